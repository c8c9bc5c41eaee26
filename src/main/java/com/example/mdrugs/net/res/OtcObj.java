/*
 * OTC medication record attached to an order: the user's details, the symptom text with its
 * pictures, and the audit status and refusal reason.
 */
package com.example.mdrugs.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:订单的OTC用药信息
 */
public class OtcObj implements Serializable {
    public String patName;
    public String patSex;
    public String patAge;
    public String relationship;
    public String auditStatusDesc;//审核状态
    public String refuseReason;
    public String symptom;
    public ArrayList<String> symptomPicList;
}
