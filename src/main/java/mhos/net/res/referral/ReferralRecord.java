/*
 * One referral record as the server returns it; status is a code string that the detail screen
 * turns into a word.
 */
package mhos.net.res.referral;

import java.io.Serializable;

/**
 * 转诊记录
 */
public class ReferralRecord implements Serializable {
    public String id;
    public String createTime;//申请时间
    public String appointDate;//转诊日期
    public String patName;
    public String appointHisDeptId;
    public String appointHisDeptName;
    public String appointHisDocName;
    public String status;//0：待转诊，1：已挂号，2：已过期
}
