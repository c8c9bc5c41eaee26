/*
 * Request body for adding or editing a served patient and for binding a relation, as
 * RelationBindTask does. Every field but service is write-only, and age is a String like the
 * others.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 新增、修改服务对象，绑定关系
 */
public class AddPatientReq extends MBaseReq {
    public String service;
    private String patientId;
    private String loginUserId;
    private String name;
    private String sex;
    private String age;
    private String phone;
    private String dictionariesName;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDictionariesName(String dictionariesName) {
        this.dictionariesName = dictionariesName;
    }
}
