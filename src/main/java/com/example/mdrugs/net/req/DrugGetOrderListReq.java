/*
 * Body for a page of the user's order list, filled through public fields.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:订单列表
 */
public class DrugGetOrderListReq extends MBaseReq {
    public String service;
    public String loginUserId;
    public int pageNum;
}
