/*
 * Body for the prescription history list, filled by PreHistoryTask.setParams.
 */
package brirolin.net.req.pre;

import modulebase.net.req.MBaseReq;

/*处方记录: userId 身份证号, keyword 处方状态*/
public class PreHistoryReq extends MBaseReq {
    public String service;
    public String userId;
    public String keyword;
}
