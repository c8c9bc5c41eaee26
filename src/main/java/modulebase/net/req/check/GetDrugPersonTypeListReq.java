/*
 * Body carrying only the service name for the medication user type list call.
 */
package modulebase.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 获取用药人类型
 */
public class GetDrugPersonTypeListReq extends MBaseReq {
    public String service;
}
