/*
 * Body shared by the buy-now confirm and cart-settle requests, carrying the drug, quantity and
 * user. Each setter only assigns its field, and amout stays 0 unless set.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:立即购买
 */
public class DrugBuyNowReq extends MBaseReq {
    public String service;
    public int amout;
    public String loginUserId;
    public String drugId;

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }
}
