/*
 * General body for many drug services, from drug details and evaluations to payment, receipt and
 * addresses. Each task fills only the fields its service needs and leaves the rest at their
 * defaults.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;
import modulebase.ui.activity.AppApplication;

/**
 * 描述:药品详情/订单号/评价分页等通用请求
 */
public class DrugDetailsReq extends MBaseReq {
    public String service;
    /**
     * Read from AppApplication.channel when the object is created, so a later change to the
     * channel does not reach an existing request.
     */
    public String source = AppApplication.channel;//渠道
    public String loginUserId;
    public String orderNumber;
    public String drugId;
    /**
     * Starts at 0 unless setPageNum is called.
     */
    public int pageNum;
    public String status;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
