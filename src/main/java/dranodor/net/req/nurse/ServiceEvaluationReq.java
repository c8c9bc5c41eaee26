/*
 * Body for ServiceEvaluationManager. pageNum is an int, so it stays 0 until setPageNum runs, and
 * classificationDetailId picks the service.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 服务评价分页
 */
public class ServiceEvaluationReq extends MBaseReq {
    public String service;
    private int pageNum;
    private String classificationDetailId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setClassificationDetailId(String classificationDetailId) {
        this.classificationDetailId = classificationDetailId;
    }
}
