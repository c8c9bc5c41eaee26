/*
 * Pre-payment request for a prescription: a fixed service name plus patient fields, where
 * identificationnumbers and patientidentitycardnumber are filled separately.
 */
package mroom.net.req.pay;

import modulebase.net.req.MBaseReq;

public class RecipePayReadyReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiInvoiceService.preMent";
    public String patid;//	病人id
    public String name;//	病人名称
    public String identificationnumbers;//	身份证号
    public String patientcode;//	病人门诊号
    public String patvisitid;//就诊号码
    public String patientidentitycardnumber;//	身份证号
}
