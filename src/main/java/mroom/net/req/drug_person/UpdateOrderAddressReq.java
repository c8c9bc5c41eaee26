/*
 * Request body carrying a new shipping name, phone and address for one order, keyed by orderid.
 */
package mroom.net.req.drug_person;

import modulebase.net.req.MBaseReq;

public class UpdateOrderAddressReq extends MBaseReq {
    public String shippingName;///收货人
    public String shippingMobile;//手机
    public String shippingAddress;//收货地址
    public String orderid;//订单id
}
