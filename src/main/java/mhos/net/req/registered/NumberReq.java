/*
 * Request for the remaining slot count of one schedule (schid) in one time period.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：号源剩余数量
 */
public class NumberReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryNumberService.selectNum";
    public String schid;//班次ID
    public String sfSsPb;// 0挂号1输液
    public String ampm;//时间段
}
