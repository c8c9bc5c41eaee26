/*
 * Both lookups ignore sub and return the same empty string for every channel.
 */
package modulebase.common.utils;

/**
 * WeChat Pay merchant settings by payment channel (sub); no merchant is configured here.
 */
public class WxPayConfig {
    public static String getAppId(int sub) {
        return "";
    }

    public static String getPartnerId(int sub) {
        return "";
    }
}
