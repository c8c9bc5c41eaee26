/*
 * Asks for a delivery fee given an address id, a user id and the order total, with the total kept
 * as a String rather than a number. Only service is public; the other three fields are private and
 * reached through their accessors.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

public class GetTransportFeeReq extends MBaseReq {
    public String service;
    private String patAddressId;//配送地址id
    private String loginUserId;//用户id
    private String orderTotalPrice;//订单总价

    public String getPatAddressId() {
        return patAddressId;
    }

    public void setPatAddressId(String patAddressId) {
        this.patAddressId = patAddressId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }


    /**
     * Prints only the three private fields and leaves service out.
     */
    @Override
    public String toString() {
        return "GetTransportFeeReq{" +
                "patAddressId='" + patAddressId + '\'' +
                ", loginUserId='" + loginUserId + '\'' +
                ", orderTotalPrice='" + orderTotalPrice + '\'' +
                '}';
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }
}
