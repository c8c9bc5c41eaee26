/*
 * Paged request for the cost lines of one completed payment, picked by invoice number together
 * with patient code and ID card.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：检查项目缴费-已完成缴费详情
 */
public class ProjectPayCompleteDetailsReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHosPayService.queryPayCostList";
    public String patientcode;
    public String idcard;
    public String invoicenumber;
}
