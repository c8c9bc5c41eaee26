/*
 * Plain HTTP settings with no certificates or password; getUrl reads ApiConfig.baseUrl on every
 * call, so it follows later changes.
 */
package modulebase.net.api;

import com.retrofits.net.client.ServiceParams;

import java.io.InputStream;

/**
 * 默认参数：不加自带证书，地址为 ApiConfig.baseUrl
 */
public class DefaultServiceParams implements ServiceParams {
    @Override
    public boolean isHttpsEnabled() {
        return false;
    }

    @Override
    public String getUrl() {
        return ApiConfig.baseUrl;
    }

    @Override
    public InputStream[] getCertificates() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }
}
