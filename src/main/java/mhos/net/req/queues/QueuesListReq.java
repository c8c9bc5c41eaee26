/*
 * Paged request for the queue positions of the ID card holder.
 */
package mhos.net.req.queues;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：我的排队
 */
public class QueuesListReq extends MBasePageReq {
    public String service = "smarthos.yygh.ApiWfCallService.myCall";
    public String idcard;
}
