/*
 * Doctor schedule query by deptId and docId; service is preset, and wlmzState defaults to "1".
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 根据医生获取预排班
 */
public class DocWorkReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.yspbinfo";
    public String deptId;//科室id
    public String docId;//医生id
    public String wlmzState = "1";//如果值为1 意为查询正常科室的
    public String isSspb;//仅在线挂号排班
}
