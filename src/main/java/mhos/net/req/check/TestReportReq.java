/*
 * Request for the lab test list; the service is preset to selectCheckList, while the other fields,
 * including inspcettype and the card fields, start null for the caller to fill.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 介绍：就诊记录-检验报告
 */
public class TestReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectCheckList";
    public String idcard;
    public String bdate;
    public String edate;
    public String inspcettype;
    public String medcardno;
    public String medcardsource;
    public String patientid;
}
