/*
 * Only the nested DiseaseDetail carries data: an id and a name, exposed read-only through getters.
 */
package dranodor.net.res.nurse;

/**
 * 病种
 */
public class DiseaseRes {

    public static class DiseaseDetail {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
