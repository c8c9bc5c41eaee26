/*
 * Holds the fields of a picture-and-text consultation; every field is public and starts null,
 * service included. payFee is its only numeric field and is a nullable Integer, and deptId does
 * not appear in ConsultAddVideoReq.
 */
package dranodor.net.req.consult;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.PneumoniaRes;

/**
 * 图文问诊
 */
public class ConsultIssueReq extends MBaseReq {
    public String service;
    public String allergyFlag;
    public List<String> attaIdList;
    public String consultContent;
    public String consulterAge;
    public String consulterGender;
    public String consulterIdcard;
    public String consulterMobile;
    public String consulterName;
    public String couponId;
    public String deptId;
    public String docId;
    public String illnessName;
    public String isPay;
    public Integer payFee;
    public ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaAnswers;
}
