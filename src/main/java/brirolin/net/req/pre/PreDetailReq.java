/*
 * Body for the prescription-detail call, filled by PreDetailManager.setData.
 */
package brirolin.net.req.pre;

import modulebase.net.req.MBaseReq;

/*处方详情*/
public class PreDetailReq extends MBaseReq {
    public String service;
    public String consultInfoId;
    public String prescriptionId;
}
