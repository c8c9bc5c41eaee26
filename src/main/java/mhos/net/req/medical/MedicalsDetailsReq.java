/*
 * Paged request for health-exam results, selected by ID card and the exam form code in
 * medicalexaminationcode.
 */
package mhos.net.req.medical;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：体检报表列表
 */
public class MedicalsDetailsReq extends MBasePageReq {
    public String service = "smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationResultList";
    public String idcard;
    public String medicalexaminationcode;//体检表码
}
