/*
 * Identifies the order, by orderNumber, and the user for a cancel call.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:取消订单
 */
public class DrugCancelReq extends MBaseReq {
    public String service;
    public String orderNumber;
    public String loginUserId;
}
