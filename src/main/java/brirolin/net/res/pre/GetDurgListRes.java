/*
 * The drug list of a prescription, each entry giving the drug, its amount, its specification and
 * how it is taken, with all values arriving as strings.
 */
package brirolin.net.res.pre;

import java.io.Serializable;
import java.util.ArrayList;

/*处方药品*/
public class GetDurgListRes implements Serializable {
    public ArrayList<DrugObj> drugList;

    public static class DrugObj implements Serializable {
        public String drugId;
        public String drugName;
        /*规格*/
        public String drugSpec;
        public String drugAmount;
        /*单次剂量*/
        public String singleDose;
        /*使用频率*/
        public String useFrequency;
        /*药品用法*/
        public String drugUsage;
    }
}
