/*
 * Paged request for health-exam records, filtered by ID card, phone number and the bdate to edate
 * range.
 */
package mhos.net.req.medical;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：体检记录列表
 */
public class MedicalsReq extends MBasePageReq {
    public String service = "smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationRecordList";
    public String idcard;
    public String bdate;
    public String edate;
    public String phone;
}
