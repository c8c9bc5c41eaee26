/*
 * Paged request for payment item details, selected by identification number and prescription
 * number, with state filtering by payment status.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：检查项目缴费详情
 */
public class ProjectPayDetailsReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHosPayService.queryPayInfo";
    public String identificationnumber;
    public String state;//状态   2 待付款
    public String medicalprescription;//处方号
}
