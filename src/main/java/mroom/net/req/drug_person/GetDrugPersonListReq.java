package mroom.net.req.drug_person;

import modulebase.net.req.MBaseReq;

/**
 * Request for the drug person list. toString also prints orgid.
 */
public class GetDrugPersonListReq extends MBaseReq {
    public String service;
    public String orgid;
    public String loginUserId;//用户id
    public String userCommonPatId;//常用就诊人Id

    @Override
    public String toString() {
        return "GetDrugPersonListReq{" +
                "loginUserId='" + loginUserId + '\'' +
                ", userCommonPatId='" + userCommonPatId + '\'' +
                ", orgid='" + orgid + '\'' +
                '}';
    }
}
