/*
 * Hospital list query filtered by cityid, with its service name preset.
 */
package dranodor.net.req.hos;

import modulebase.net.req.MBaseReq;

public class HospitalReq extends MBaseReq {

    private static final long serialVersionUID = 1L;

    public String cityid;

    public String service = "smarthos.yygh.ApiHospitalService.list.source";
}
