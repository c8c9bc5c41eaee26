/*
 * Request body whose only field, service, picks the server action it reaches.
 */
package dranodor.net.req.physical_examination;

import modulebase.net.req.MBaseReq;

/**
 * 体检可预约时间请求
 */
public class PhysicalExaminationListReq extends MBaseReq {
    public String service;

}
