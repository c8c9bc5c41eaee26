/*
 * Request for one examination's details, keyed by assayno, with the service preset to
 * selectExamInfo.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：就诊记录-检查报告
 */
public class CheckDetailReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";
    public String assayno;
}
