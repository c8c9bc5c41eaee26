/*
 * Body for the prescription review call, which CheckPreTask exposes through getReq for callers to
 * fill.
 */
package brirolin.net.req.pre;

import modulebase.net.req.MBaseReq;

/*审核处方: result "0" 拒绝*/
public class CheckPreReq extends MBaseReq {
    public String service;
    public String result;
    public String reason;
    public String consultInfoId;
    public String prescriptionId;
    public String pharmacistId;
}
