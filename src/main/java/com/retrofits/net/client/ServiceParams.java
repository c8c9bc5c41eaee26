/*
 * Gives a client its base url, its https switch, and the certificates and keystore password for
 * its trust setup.
 */
package com.retrofits.net.client;

import java.io.InputStream;

/**
 * 创建 http 客户端所用的参数
 */
public interface ServiceParams {
    boolean isHttpsEnabled();

    String getUrl();

    InputStream[] getCertificates();

    String getPassword();
}
