/*
 * Body whose only field, service, selects the agreement address call.
 */
package modulebase.net.req.check;

import modulebase.net.req.MBaseReq;

/**
 * 获取协议地址
 */
public class CheckPrivateUrlReq extends MBaseReq {
    public String service;
}
