/*
 * Request for the sub-departments under the department code in deptcode.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：查询科室下级科室列表（公共）
 */
public class HospitalDeptsMinorReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.departmentList";
    public String deptcode;//	科室编码
}
