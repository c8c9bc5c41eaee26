package mroom.net.req.drug_person;

import modulebase.net.req.MBaseReq;

/**
 * Carries the same shipping and order fields as UpdateOrderAddressReq.
 */
public class GetDrugPersonListReq222 extends MBaseReq {
    public String shippingAddress;
    public String shippingMobile;
    public String shippingName;
    public String orderid;
}
