/*
 * Returns the drug users as a list on the response itself rather than in obj, whose type is just
 * Object. Each entry is Serializable, as it is handed to other screens.
 */
package com.example.mdrugs.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:用药人列表
 */
public class DrugGetUserListRes extends DrugBaseRes<Object> {
    public ArrayList<DrugUseInfoObj> list;

    public static class DrugUseInfoObj implements Serializable {
        public String id;
        public String patAge;
        public String patName;
        public String patSex;
        public String relationship;
        public String patIdcard;
    }
}
