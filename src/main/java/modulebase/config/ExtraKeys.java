package modulebase.config;

/**
 * 页面参数的键
 */
public class ExtraKeys {
    /*问诊详情 ConsultInfoDTO*/
    public static final String CONSULT_INFO = "consultInfo";
}
