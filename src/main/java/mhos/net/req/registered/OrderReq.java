/*
 * Booking request for a schedule slot and a patient; service starts null, so the caller must set
 * it.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：预约
 */
public class OrderReq extends MBaseReq {
    public String service;
    public String schid;//排班ID
    public String numid;//预约唯一号
    public String patnumid;
    public String patid;
    public String patvisitid;
    public String jzkh;
}
