/*
 * Department schedule list request for one date; isPb starts at "0", which asks for scheduled
 * doctors by default.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：科室排班列表
 */
public class DeptDocReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.pblist";
    public String deptId;//科室编码
    public String isPb = "0";//是否排班（0：是，1：否）
    public String isSspb;//是否输液（0：排班，1：输液）
    public String date;//日期
}
