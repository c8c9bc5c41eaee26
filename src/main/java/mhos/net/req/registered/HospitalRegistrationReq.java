package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：提交预约，支付
 */
public class HospitalRegistrationReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiyGHpaymentService.ghPayment";
    private static final long serialVersionUID = 1L;
    /**
     * paymode defaults to "1"; these codes differ from HospitalizedPayReq, where 1 is bank card.
     */
    public String paymode = "1";//支付方式（1：支付宝，2：微信，3：银行卡，4：手机银行 ，5银行 ，6：社保卡 ）
    public String couponnumber;//优惠券编码
    public String ddid;//交易号
}
