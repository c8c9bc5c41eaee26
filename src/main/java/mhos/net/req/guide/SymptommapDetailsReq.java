/*
 * Paged request for symptom details; partId selects the body part and symId carries the symptom.
 */
package mhos.net.req.guide;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：导诊一级(人体部位/症状)
 */
public class SymptommapDetailsReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.appointment.part.symptom.detail";
    public String partId;
    public String symId;//症状包含
}
