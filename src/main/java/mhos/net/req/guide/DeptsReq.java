/*
 * Paged request that maps a symptom (symId) and a list of detail ids to departments, using the
 * preset part.dept service.
 */
package mhos.net.req.guide;

import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：部位科室
 */
public class DeptsReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service = "smarthos.appointment.part.dept";
    public String symId;
    public List<String> detailId;
}
