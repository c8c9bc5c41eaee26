/*
 * Paged request that lists a patient's completed payments, identified by patient code and ID card.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：检查项目缴费-已完成缴费
 */
public class ProjectPayCompleteReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHosPayService.completePayList";
    public String patientcode;
    public String idcard;
}
