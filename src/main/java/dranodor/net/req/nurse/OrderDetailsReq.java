/*
 * Identifies one order for a detail lookup. orderDetailId and isParentOrder are private and
 * reached through their accessors, while service is a public field left null for the caller to
 * set.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 *描述：订单详情请求
 */
public class OrderDetailsReq extends MBaseReq {
    public String service;

    private String orderDetailId;

    /**
     * 是否是父单
     */
    private String isParentOrder;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getIsParentOrder() {
        return isParentOrder;
    }

    public void setIsParentOrder(String isParentOrder) {
        this.isParentOrder = isParentOrder;
    }

    /**
     * service is not part of this text, so log output shows only the two private fields; an unset
     * field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "OrderDetailsReq{" +
                "orderDetailId=\'" + orderDetailId + "\'" +
                ", isParentOrder=\'" + isParentOrder + "\'}";
    }
}
