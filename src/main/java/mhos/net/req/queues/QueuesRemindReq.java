/*
 * Request that sends the remind value for one queued visit, identified by registration number,
 * department, doctor, user and visit date.
 */
package mhos.net.req.queues;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：我的排队-提醒
 */
public class QueuesRemindReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiWfCallService.callRemind";
    public String remind;
    public String ghnumber;
    public String deptid;//科室编码
    public String docid;//医生编码
    public String idcard;//最多15个，以逗号隔开
    public String type;//0挂号列表1手术列表2胃镜列表
    public String userid;
    public String visitdate;
}
