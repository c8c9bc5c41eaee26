/*
 * Paged order-list query that takes its paging fields from MBasePageReq and filters by id, hzid,
 * orderid and orderState.
 */
package mroom.net.req.order;

import modulebase.net.req.MBasePageReq;

public class MyOrdersReq extends MBasePageReq {
    public String service = "smarthos.yygh.apiOrderService.wlmzOrderList";
    ///用户id
    public String id;
    public String hzid;
    public String orderid;
    public String orderState;
}
