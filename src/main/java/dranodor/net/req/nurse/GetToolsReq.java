/*
 * Body asking for the supplies and transport of a package detail for a given number of uses.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 按套餐次数查询耗材与转运
 */
public class GetToolsReq extends MBaseReq {
    public String service;
    private int count;
    private String detailId;

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
