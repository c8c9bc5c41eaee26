/*
 * Request body for the daily inpatient cost list, keyed by card, patient, id card and hospital
 * number plus one cost date.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：住院预缴金缴费-住院费用清单
 */
public class HospitalizedPriceReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiPrepaidInpatientGoldService.queryDailyHospitalizationList";
    public String patientmedicalcardnumber;
    public String patientmedicalcardtype;
    public String patientid;
    /**
     * costdate is one date string, not a bdate and edate range like the report requests use.
     */
    public String costdate;
    public String idcard;
    public String idcardtype;
    public String hospitalno;
}
