/*
 * Department schedule query: a preset service, deptId, and the isSspb flag passed through as
 * given.
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 根据科室获取预排班
 */
public class DeptWorkReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.ptpbinfo";
    public String deptId;// 科室id,
    public String isSspb;// 是否是首视排班
}
