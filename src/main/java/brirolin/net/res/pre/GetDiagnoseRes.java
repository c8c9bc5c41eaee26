/*
 * Holds a deserialized response: a list of GetDiagnoseObj entries with dicCode, dicName and id,
 * plus amout and a lastPage flag.
 */
package brirolin.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDiagnoseRes {
    public ArrayList<GetDiagnoseObj> list;
    public int amout;
    public boolean lastPage;

    public static class GetDiagnoseObj {
        public String dicCode;
        public String dicName;
        public String id;
    }
}
