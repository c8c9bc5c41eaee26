package modulebase.net.req.coupon;

import modulebase.net.req.MBaseReq;

/**
 * @功能:地址检验，是否可用
 */
public class CheckAddressIsUsefulReq extends MBaseReq {
    public String service;

    /**
     * addressName	String	必须	地址字符串
     */
    public String addressName;

}
