/*
 * Body that names only the login user, for listing that user's addresses or served patients.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 按用户查询（地址、服务对象）
 */
public class AddressReq extends MBaseReq {
    public String service;
    private String loginUserId;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
