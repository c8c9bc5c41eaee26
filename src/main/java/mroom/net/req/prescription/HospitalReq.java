/*
 * Hospital list query filtered by cityid, with the service name fixed at construction.
 */
package mroom.net.req.prescription;

import modulebase.net.req.MBaseReq;

public class HospitalReq extends MBaseReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.yygh.ApiHospitalService.list.source";
    public String cityid;//城市id
}
