/*
 * Paged request that lists inpatient admissions for prepayment, identified by ID card number and
 * its type code.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：住院预缴金缴费-住院列表
 */
public class HospitalizedReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiPrepaidInpatientGoldService.zyryxx";
    public String idcard;
    public String idcardtype;
}
