/*
 * Holds a status code, a message and a list of DrugPerson rows; each row is Serializable and has
 * an isChecked flag that DrugPersonAdapter writes for single selection.
 */
package mroom.net.res.drug_person;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代开药人列表
 */
public class GetDrugPersonListRes {
    public int code;
    public String msg;
    public ArrayList<DrugPerson> list;

    public static class DrugPerson implements Serializable {
        public String id;
        public String name;//姓名
        public String idcard;//身份证号
        public String mobile;//手机
        public boolean isChecked;
    }
}
