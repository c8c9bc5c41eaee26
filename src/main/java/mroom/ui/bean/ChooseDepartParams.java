/*
 * Serializable bundle passed as the bean extra to ChooseDepartDocActivity, which reads patRes,
 * patType and the express fields. There an empty expressAddrId means no delivery.
 */
package mroom.ui.bean;

import java.io.Serializable;

import modulebase.net.res.pat.IllPatRes;

/**
 * 选择科室医生的参数
 */
public class ChooseDepartParams implements Serializable {
    public String patType;//0：本人，1：代开药
    public String drugPersonId;
    public String fundType;
    public String isInHos;
    public String tips1;
    public String tips2;
    public String tips3;
    public String tips4;
    public String disease;
    public String expressAddrId;
    public String expressName;
    public String expressMobile;
    public String expressAddress;
    public IllPatRes patRes;
}
