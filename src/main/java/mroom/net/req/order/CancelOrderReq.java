/*
 * Request fields for cancelling an order; every field is a string with no default.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

public class CancelOrderReq extends MBaseReq {
    public String orderid;//	订单id
    public String visitdate;//	就诊日期
    public String oper;//	操作人id
    public String pass;//	是否通过

}
