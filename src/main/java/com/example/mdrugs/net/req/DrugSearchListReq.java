/*
 * Search body for searchDrugs that combines keyword, classification, sort order and page. Each
 * setter only assigns its own field.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:药品搜索
 */
public class DrugSearchListReq extends MBaseReq {
    public String service;
    public String qKey;//关键词
    public String classificationId;//分类id
    /**
     * Works with sortType; for example, price with asc orders results by rising price.
     */
    public String sortName;//price 价格 amout 销量
    public String sortType;//asc desc
    /**
     * Starts at 0 unless setPageNum is called.
     */
    public int pageNum;
    public String loginUserId;

    public void setqKey(String qKey) {
        this.qKey = qKey;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
