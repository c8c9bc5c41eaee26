/*
 * Body for PatMessageListTask. pageNum, userType and msgType are all Strings, so page numbers go
 * as text, unlike the int page of ServiceEvaluationReq.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * A page of one user's messages of one type.
 */
public class PatMessageReq extends MBaseReq {
    public String service;
    private String loginUserId;
    private String pageNum;
    private String userType;
    private String msgType;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
