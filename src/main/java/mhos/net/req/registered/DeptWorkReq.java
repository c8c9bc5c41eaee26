/*
 * Request for a department's schedule, with isSspb choosing between infusion and regular
 * schedules.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：按科室排班
 */
public class DeptWorkReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.ptpbinfo";
    public String deptId;//科室编码
    public String isSspb;//是否输液排班（0：是，1：否）
}
