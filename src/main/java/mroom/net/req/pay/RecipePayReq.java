/*
 * Prescription payment request naming the payment record, patient and visit; service and paymode
 * come preset.
 */
package mroom.net.req.pay;

import modulebase.net.req.MBaseReq;

public class RecipePayReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiInvoiceService.newPay";
    public String payId;//	付款信息
    public String paymode = "1";//	支付方式：0：银联，1：微信，2：支付宝
    public String couponnumber;// 优惠券id
    public String patid;//	病人id
    public String patvisitid;//	病人就诊id
}
