/*
 * Body for OrderAgainApi's repeat booking: the service address text, its address id, the visit
 * date and the package detail id. doorDate is a plain String, so it is sent in whatever format the
 * caller passes.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 再次预约
 */
public class OrderAgainReq extends MBaseReq {
    public String service;
    private String serviceAddress;
    private String addressId;
    private String doorDate;
    private String detailId;

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDoorDate(String doorDate) {
        this.doorDate = doorDate;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
