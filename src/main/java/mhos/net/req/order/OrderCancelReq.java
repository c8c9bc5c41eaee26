/*
 * Appointment cancellation request; service has no default, so callers must assign it.
 */
package mhos.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：取消预约
 */
public class OrderCancelReq extends MBaseReq {
    public String orderid;
    public String visitdate;
    public String pass;//卡密码
    public String oper;//操作者（医生，护士）
    public String service;
}
