/*
 * Request body for the query of prepaid inpatient deposit recharge records; the service field
 * names the server operation, and the paging fields come from MBasePageReq.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：住院预缴金缴费-缴费记录
 */
public class HospitalizedPayRecordReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiPrepaidInpatientGoldService.queryRechargeRecord";
    /**
     * These six patient, card and admission fields match HospitalizedPayReq, so one source can
     * fill both requests.
     */
    public String patientcode;
    public String patientidentitycardnumber;
    public String patientidentitycardtype;
    public String patientmedicalcardnumber;
    public String patientmedicalcardtype;
    public String inhospitalrecordnumber;
}
