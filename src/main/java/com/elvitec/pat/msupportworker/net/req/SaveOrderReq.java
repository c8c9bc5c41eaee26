/*
 * Body for placing an order. It is Serializable, so the whole object, including the display-only
 * fields, can be put into an Intent or Bundle while the order is being filled in.
 */
package com.elvitec.pat.msupportworker.net.req;

import com.elvitec.pat.msupportworker.net.res.PatientListRes;
import com.elvitec.pat.msupportworker.net.res.SupportServiceDetailsRes;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 护工月嫂下单
 */
public class SaveOrderReq extends MBaseReq implements Serializable {
    /**
     * SaveOrderRequest.initRequest sets this to the save service name.
     */
    public String service;
    //下单页面传入（不提交）
    public SupportServiceDetailsRes.DetailVo detailVo;
    public PatientListRes.PatientDetails patientDetails;
    public String serviceAddressTypeName;

    public String serviceAddressType;
    public String completeAddress;
    public String deptName;
    public String deptId;
    public String carerHospitalId;
    public String carerHospitalName;
    public String detailId;
    public ArrayList<String> demandList;
    public ArrayList<String> illnessList;
    public String selfCareId;
    public String loginUserId;
    /**
     * This is an int here, while ServicePriceReq sends month as a String.
     */
    public int month;
    public String companyId;
    public String expectDateStr;
    public String maternityLevelId;
    public ArrayList<String> skillList;
    public String serviceTime;
    public String remark;
    public String patientId;
}
