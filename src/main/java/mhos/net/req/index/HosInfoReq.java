/*
 * Paged request for hospital information; only the service name is preset.
 */
package mhos.net.req.index;

import modulebase.net.req.MBasePageReq;

/**
 * 介绍：院内导航
 */
public class HosInfoReq extends MBasePageReq {
    public String service = "smarthos.system.hos.info";
}
