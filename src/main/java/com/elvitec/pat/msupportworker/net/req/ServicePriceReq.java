/*
 * Price request body. service is public so ServicePriceRequest can set it. The other fields are
 * private and write-only through setters, and any that are not set stay null.
 */
package com.elvitec.pat.msupportworker.net.req;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 服务价格
 */
public class ServicePriceReq extends MBaseReq {
    public String service;
    private String detailId;
    private String month;
    private String maternityLevelId;
    private String selfCareId;
    private ArrayList<String> demandList;

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMaternityLevelId(String maternityLevelId) {
        this.maternityLevelId = maternityLevelId;
    }

    public void setSelfCareId(String selfCareId) {
        this.selfCareId = selfCareId;
    }

    public void setDemandList(ArrayList<String> demandList) {
        this.demandList = demandList;
    }
}
