/*
 * Request for doctor schedules by one or more doctor codes, filtered by doctor level.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：按医生排班
 */
public class DocWorkReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.yspbinfo";
    public String docId;//医生编码,多个则以逗号隔开
    public String ysType;//医生级别，1为按（专家）医生查询，0为（普通）医生查询
}
