package modulebase.ui.event;

import java.io.Serializable;

import modulebase.net.res.pat.IllPatRes;

/**
 * 医护添加，病例选择患者结果集
 */

public class PatientInfo implements Serializable {

    /**
     * 普通用户信息
     */
    public IllPatRes patient;
    /**
     * 病例Id
     */
    public String illnessName;
    /**
     * 医生名称
     */
    public String doctorName;
}
