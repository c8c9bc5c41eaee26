/*
 * Registration history query for one patientid, using a preset service name.
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

public class RegistrationRecordReq extends MBaseReq {
    public String service = "smarthos.yygh.apiOrderService.getHisOrder";
    ///用户id
    public String patientid;
}
