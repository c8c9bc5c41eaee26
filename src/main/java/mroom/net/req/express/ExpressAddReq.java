/*
 * Request body that sends a patient's card number, a delivery recipient, their phone and address,
 * and a service name, through MBaseReq.
 */
package mroom.net.req.express;

import modulebase.net.req.MBaseReq;

/**
 * 续方的配送地址
 */
public class ExpressAddReq extends MBaseReq {
    public String service;
    public String patid;//病人id
    public String jzkh;//就诊卡号
    public String shippingName;//收货人
    public String shippingMobile;//手机
    public String shippingAddress;//收货地址
}
