/*
 * Loads the given X.509 certificate streams into an in-memory keystore, derives a trust manager
 * from it, and installs a TLS socket factory built on that trust manager into the OkHttp builder.
 * With null or no certificates the builder comes back unchanged, so OkHttp's default trust
 * applies.
 */
package com.retrofits.net.client;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 用给定的证书配置 https：只信任这些证书
 */
public class SslConfigurer {

    public OkHttpClient.Builder configure(OkHttpClient.Builder builder, InputStream[] certificates, String password) {
        if (certificates == null || certificates.length == 0) {
            return builder;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null stream makes an empty keystore; the password is used only in this call.
            keyStore.load(null, password == null ? null : password.toCharArray());
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                // Aliases run cert0, cert1 and so on; a stream that is not a valid certificate
                // throws and becomes the IllegalStateException below.
                keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[]{trustManager}, null);
            return builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
