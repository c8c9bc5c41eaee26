/*
 * List of people a service can be for, each a Serializable PersonDetails, so AddPersonActivity can
 * receive one through its "bean" intent extra and open in edit mode.
 */
package dranodor.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务对象（患者）列表
 */
public class PersonRes {
    private int code;
    private String msg;
    private ArrayList<PersonDetails> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<PersonDetails> getList() {
        return list;
    }

    public static class PersonDetails implements Serializable {
        private String id;
        private String name;
        /**
         * AddPersonActivity treats "1" as male and any other value as female.
         */
        private String sex;
        /**
         * An int, so AddPersonActivity turns it into text with "" + age.
         */
        private int age;
        private String phone;
        private String dictionariesName;
        private String isWelfareUser;
        /**
         * WelfareNumberResultVo must also be Serializable, or serializing a PersonDetails that
         * holds one fails.
         */
        private WelfareNumberResultVo welfareNumberResultVo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getDictionariesName() {
            return dictionariesName;
        }

        public String getIsWelfareUser() {
            return isWelfareUser;
        }

        public WelfareNumberResultVo getWelfareNumberResultVo() {
            return welfareNumberResultVo;
        }
    }

    public static class WelfareNumberResultVo implements Serializable {
        public String surplusNumber;
    }
}
