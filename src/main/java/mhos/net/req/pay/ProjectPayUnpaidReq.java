/*
 * Paged request for pending payments; the patient is given by one of three identifiers, and type
 * tells which one applies.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：检查项目缴费-待缴费
 */
public class ProjectPayUnpaidReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHosPayService.queryPendPayList";
    //type=0传病人编码，type=1传身份证，type=2传就诊卡
    public String patvisitid;
    public String patid;
    public String jzkh;
    public String type;
}
