/*
 * Groups entries of one shared DrugPreObj shape into three lists; through the annotation, Jackson
 * skips JSON properties that have no matching field instead of failing.
 */
package brirolin.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDrugPreRes  {
    public ArrayList<DrugPreObj> singleDoseList;//单次剂量
    public ArrayList<DrugPreObj> useFrequencyList;//使用频率
    public ArrayList<DrugPreObj> drugUsageList;//药品用法

    public static class DrugPreObj {
        public String id;//id
        public String dicCode;//字典编码
        public String dicName;//字典名称
        public String dicType;//类型
    }
}
