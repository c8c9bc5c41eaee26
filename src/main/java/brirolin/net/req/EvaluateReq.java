/*
 * Request body shared by consult and prescription evaluations; docId is null for prescriptions.
 */
package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/*评价*/
public class EvaluateReq extends MBaseReq {
    public String service;
    public String docId;
    public String consultId;
    public int star;
    public String content;
}
