/*
 * Both values are read once at class load; BANK_URL copies baseUrl at that moment, so later
 * changes to baseUrl do not reach it.
 */
package modulebase.net.api;

/**
 * 接口地址：由系统属性 api.base.url 设置（运行和测试把它指向本机的服务）
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8090/");
    public static String BANK_URL = System.getProperty("api.bank.url", baseUrl);
}
