/*
 * One page of service reviews: obj.dataList holds the entries and obj.lastPage marks the final
 * page.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 服务评价分页
 */
public class ServiceEvaluationRes {
    private int code;
    private String msg;
    private EvaluationPage obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EvaluationPage getObj() {
        return obj;
    }

    public static class EvaluationPage {
        public boolean lastPage;
        public ArrayList<ServiceEvaluationDetails> dataList;
    }

    public static class ServiceEvaluationDetails {
        public String patientName;
        public String content;
        /**
         * A single string, not a list, so any separator between tags is decided outside this
         * class.
         */
        public String tags;
        public String createTime;
    }
}
