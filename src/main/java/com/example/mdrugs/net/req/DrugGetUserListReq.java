/*
 * Query for the buyer list; defaultFlag starts at "1", so a request shows the default user unless
 * a caller sets it to "0".
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:获取购药人列表
 */
public class DrugGetUserListReq extends MBaseReq {
    public String service;
    public String loginUserId;
    public String userInfoId;
    public String relationship;
    public String patName;
    public String defaultFlag = "1";//（0不显示默认用户） (1显示默认)
    public String patIdcard;//身份证号码
}
