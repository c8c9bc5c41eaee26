/*
 * Paged pre-settlement request for clinic item payment, identified by patient code and the
 * identificationNumbers string.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：检查项目缴费-费用结算
 */
public class ProjectPayAccountReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHosPayService.clinicPayPreSettlement";
    public String patientcode;
    public String identificationNumbers;
}
