/*
 * Body for the cart endpoint, used both to add a drug and to list the cart. Each setter only
 * assigns its public field, and amout stays 0 unless set.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:加入购物车
 */
public class DrugAddToCenterReq extends MBaseReq {
    public String service;
    public int amout;//数量
    public String operType;//1加入
    public String loginUserId;
    public String drugId;

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }
}
