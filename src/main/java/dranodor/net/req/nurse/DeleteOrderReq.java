/*
 * Body that deletes the single order whose id is set here.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 删除订单
 */
public class DeleteOrderReq extends MBaseReq {
    public String service;
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
