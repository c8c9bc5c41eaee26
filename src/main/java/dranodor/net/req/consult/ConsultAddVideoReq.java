/*
 * Holds the fields of a video consultation; every field is public and starts null, service
 * included, so the caller fills in what the endpoint needs. Compared with ConsultIssueReq it adds
 * hopeTime and has no deptId or payFee.
 */
package dranodor.net.req.consult;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.PneumoniaRes;

/**
 * 视频问诊
 */
public class ConsultAddVideoReq extends MBaseReq {
    public String service;
    public String allergyFlag;
    public List<String> attaIdList;
    public String consultContent;
    public String consulterAge;
    public String consulterGender;
    public String consulterIdcard;
    public String consulterMobile;
    public String consulterName;
    public String couponId;//优惠券id
    public String docId;
    public String hopeTime; //预约时间
    public String illnessName;
    public String isPay;
    public ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaAnswers;
}
