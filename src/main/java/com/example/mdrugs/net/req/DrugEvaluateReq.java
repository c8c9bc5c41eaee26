/*
 * Body for evaluating an order: the order, the user, a star count and free text, all set directly
 * since there are no setters.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:评价订单
 */
public class DrugEvaluateReq extends MBaseReq {
    public String service;
    public String loginUserId;
    public String orderNumber;
    public int star;
    public String content;
}
