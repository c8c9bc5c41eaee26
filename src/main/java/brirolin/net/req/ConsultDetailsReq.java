/*
 * Request body for the consult-details call; consultId selects the consult.
 */
package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/*问诊详情*/
public class ConsultDetailsReq extends MBaseReq {
    public String service;
    public String consultId;
}
