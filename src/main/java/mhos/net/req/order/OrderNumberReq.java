/*
 * Paged appointment-history query with several patient and order id filters; service starts null
 * and must be assigned before sending.
 */
package mhos.net.req.order;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：预约历史记录（一般用于扫描二维码查询）
 */
public class OrderNumberReq extends MBasePageReq {
    public String idcard;
    public String id;
    public String hzid;
    public String patid;
    public String orderid;
    public String orderState;//1.待取号;2.就诊中;3待评价
    public String service;
    public String orgid;//医院id
}
