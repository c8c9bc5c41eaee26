/*
 * Request body for card checks and referral lookups; service selects the server call, and the
 * other fields carry its parameters.
 */
package modulebase.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 校验医保卡 / 查询当前转诊记录
 */
public class CheckCardReq extends MBaseReq {
    public String service;
    public String flag;
    public String fundtype;
    public String idcard;
    public String hzid;
    public String patvisitId;
    public String medcardno;
    public String hosId;
    public String jzkh;
    public String idNumber;
}
