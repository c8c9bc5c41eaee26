/*
 * Request for the first-level department list, preset to oneClassDepartmentList.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：科室列表
 */
public class HospitalOrderDeptsReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.oneClassDepartmentList";
    public String sfSsPb;//是否输液排班（0：是，1：否，传空为挂号）
}
