/*
 * Body carrying a login user id and a code; VarifyHosPayCodeManager sends it to verify a hospital
 * pay code.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 订单列表
 */
public class GetOrderListReq extends MBaseReq {
    public String service;
    private String loginUserId;
    private String code;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
