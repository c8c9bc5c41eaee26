/*
 * The environment comes from the system property api.environment, read once at class load and
 * defaulting to 1; a non-numeric value makes class loading fail. The token goes through
 * StoredData, so setToken(null) removes it.
 */
package modulebase.net.base;

import modulebase.common.utils.StoredData;

/**
 * 网络环境与会话 token（token 保存在本地，重启后仍在）
 */
public class NetConfig {
    private static final String KEY_TOKEN = "net_token";
    /** 1 正式环境，0 测试环境 */
    private static int environment = Integer.parseInt(System.getProperty("api.environment", "1"));

    public static int getEnvironment() {
        return environment;
    }

    public static String getToken() {
        return StoredData.get(KEY_TOKEN);
    }

    public static void setToken(String token) {
        StoredData.put(KEY_TOKEN, token);
    }
}
