/*
 * Request body for paying an inpatient deposit, with patient, card and admission ids, the amount
 * and the pay mode, sent under the prepaidRecharge service name with MBasePageReq's paging fields.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：住院预缴金缴费-立即缴费
 */
public class HospitalizedPayReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiPrepaidInpatientGoldService.prepaidRecharge";
    public String patientcode;
    public String patientidentitycardnumber;
    public String patientidentitycardtype;
    public String patientmedicalcardnumber;
    public String patientmedicalcardtype;
    public String inhospitalrecordnumber;
    /**
     * payamount is a string, so the amount goes as given with no numeric check here.
     */
    public String payamount;
    /**
     * payChannelId and notify have defaults; every other field starts null.
     */
    public String payChannelId = "APP";//支付渠道ID
    public String paymode;//1.银行卡;2.微信;3支付宝
    public String notify="支付成功";

    /**
     * patid and patvisitid are extra to the six ids shared with HospitalizedPayRecordReq.
     */
    public String patid;
    public String patvisitid;
}
