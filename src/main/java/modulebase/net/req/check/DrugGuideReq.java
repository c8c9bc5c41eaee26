/*
 * Body carrying only the service name for the medication guide call.
 */
package modulebase.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 获取服药指引
 */
public class DrugGuideReq extends MBaseReq {
    public String service;
}
