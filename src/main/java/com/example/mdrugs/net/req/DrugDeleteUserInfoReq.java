/*
 * Names the patient record, by userInfoId, and the logged-in user for a deletion.
 */
package com.example.mdrugs.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 描述:删除患者
 */
public class DrugDeleteUserInfoReq extends MBaseReq {
    public String service;
    public String userInfoId;
    public String loginUserId;
}
