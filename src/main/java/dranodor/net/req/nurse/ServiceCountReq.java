/*
 * Body keyed by one classification detail id, shared by the area, service time and service type
 * tasks.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 按服务查询（套餐、开关、协议）
 */
public class ServiceCountReq extends MBaseReq {
    public String service;
    private String classificationDetailId;

    public void setClassificationDetailId(String classificationDetailId) {
        this.classificationDetailId = classificationDetailId;
    }
}
