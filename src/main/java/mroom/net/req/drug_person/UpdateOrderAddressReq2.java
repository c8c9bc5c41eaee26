package mroom.net.req.drug_person;

import modulebase.net.req.MBaseReq;

/**
 * Same fields as UpdateOrderAddressReq, with no service name declared here.
 */
public class UpdateOrderAddressReq2 extends MBaseReq {
    public String shippingName;///收货人
    public String shippingMobile;//手机
    public String shippingAddress;//收货地址
    public String orderid;//订单id
}
