/*
 * Body that carries only its service name, for the staff reward amount.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 医护奖励金额
 */
public class MoneyReq extends MBaseReq {
    public String service;

}
