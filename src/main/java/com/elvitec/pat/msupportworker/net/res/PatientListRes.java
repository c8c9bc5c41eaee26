/*
 * Wraps PatientDetails, the Serializable record of the person receiving care that SaveOrderReq
 * carries.
 */
package com.elvitec.pat.msupportworker.net.res;

import java.io.Serializable;

/**
 * 被护理人
 */
public class PatientListRes {

    public static class PatientDetails implements Serializable {
        public String id;
        public String name;
        public String phone;
        public String dictionaryName;
        public String remark;
    }
}
