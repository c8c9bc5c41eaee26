/*
 * Registration payment request; service and paymode come preset, which leaves couponnumber and
 * ddid for the caller to fill.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

public class MRoomRegistrationReq extends MBaseReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiyGHpaymentService.ghPayment";
    public String paymode = "1";//支付方式：0：银联，1：微信，2：支付宝
    public String couponnumber;//优惠券编号
    public String ddid;//订单id
}
