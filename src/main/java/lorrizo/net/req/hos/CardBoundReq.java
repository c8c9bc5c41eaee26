/*
 * Plain public fields, on top of MBaseReq, that carry a service name and the patient, card and
 * hospital identifiers for one request.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * Describe:绑定患者实体
 */
public class CardBoundReq extends MBaseReq {
    public String service;

    public String patvisitId;
    public String HosPatid;
    public String address;
    public String hzid;
    public String idcard;
    public String medcardno;
    public String hosId;
    public String newCardNo;
}
