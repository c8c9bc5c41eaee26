/*
 * Paged request to take a number for a booked schedule slot (schid, numid), preset to the
 * prePayment service and carrying patient ids and card number.
 */
package mhos.net.req.order;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：取号 排号
 */
public class OrderTakeReq extends MBasePageReq {
    public String orderid;
    public String numid;
    public String schid;//排班ID
    public String patvisitid;
    public String patid;
    public String jzkh;
    public String service="smarthos.yygh.apiOrderService.prePayment";
    public String isWlmz;//是否是网络门诊,是（1）否（0）
}
