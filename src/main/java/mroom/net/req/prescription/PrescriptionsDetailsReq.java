/*
 * Detail query for one prescription, identified by invID together with the patient's idcard, jzkh,
 * patid and patvisitid; service is preset.
 */
package mroom.net.req.prescription;

import modulebase.net.req.MBaseReq;

/**
 * 我的处方详情的发送
 */
public class PrescriptionsDetailsReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiInvoiceService.detail";
    public String invID;//发票号
    public String idcard;//就诊人身份证号
    public String jzkh;// 就诊卡号,
    public String patid;// 病人id,
    public String patvisitid;// 就诊id
}
