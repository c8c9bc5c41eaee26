/*
 * Request for a patient's examination list, filtered by ID card, medical card number and a bdate
 * to edate range.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：就诊记录-检查报告
 */
public class CheckReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectExamList";
    public String idcard;
    public String medcardno;
    public String bdate;
    public String edate;
}
