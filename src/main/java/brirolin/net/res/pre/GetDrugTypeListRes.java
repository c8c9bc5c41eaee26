/*
 * Carries a list of DrugTypeObj entries, each with id, name, amout and a selected flag, plus an
 * overall totalSelected count.
 */
package brirolin.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDrugTypeListRes {
    public ArrayList<DrugTypeObj> list;
    public int totalSelected;

    public static class DrugTypeObj {
        public String id;
        public String name;
        public int amout;
        public boolean selected;
    }
}
