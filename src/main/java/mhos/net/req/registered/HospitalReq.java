/*
 * Request for the list of hospitals in the city given by cityid.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：医院列表
 */
public class HospitalReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiHospitalService.list.source";
    private static final long serialVersionUID = 1L;
    public String cityid;//	城市id
}
