/*
 * Body for confirming a prescription's drugs, filled through ConfirmPreDrugTask.getReq.
 */
package brirolin.net.req.pre;

import modulebase.net.req.MBaseReq;

/*确认处方购药*/
public class ConfirmPreDrugReq extends MBaseReq {
    public String service;
    public String consultInfoId;
    public String prescriptionId;
}
