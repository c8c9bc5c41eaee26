/*
 * Response whose obj holds two lists, fundtypeList and hospflgList, of name and value pairs.
 * Entries in both lists share one type.
 */
package modulebase.net.res.check;

import java.util.ArrayList;

public class GetDrugPersonTypeListRes {
    public int code;
    public String msg;
    public DrugPersonTypeObj obj;

    public static class DrugPersonTypeObj {
        public ArrayList<DrugPersonType> fundtypeList;
        public ArrayList<DrugPersonType> hospflgList;
    }

    public static class DrugPersonType {
        public String name;
        public String value;
    }
}
