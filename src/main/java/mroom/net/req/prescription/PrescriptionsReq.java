/*
 * Prescription list query for one patient; unlike the other requests here, it declares no service
 * field of its own.
 */
package mroom.net.req.prescription;

import modulebase.net.req.MBaseReq;

/**
 * 为就诊人显示处方单的信息
 */
public class PrescriptionsReq extends MBaseReq {
    public String idcard;//就诊人身份证号
    public String jzkh;// 就诊卡号,
    public String patid;// 病人id,
    public String patvisitid;//就诊号码
}
