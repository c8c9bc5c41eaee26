/*
 * Package options for a service: obj gives an id, amout, a defaultValue and homeMealVolList, in
 * which each CountDetails pairs a count with actual, original and discount price strings.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 服务套餐（次数与价格）
 */
public class ServiceCountRes {
    private int code;
    private String msg;
    private ServiceCountDetails obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ServiceCountDetails getObj() {
        return obj;
    }

    public static class ServiceCountDetails {
        private String id;
        private int amout;
        /**
         * An int that reads as 0 when absent.
         */
        private int defaultValue;
        /**
         * May be null when absent; the getter returns the list itself.
         */
        private ArrayList<CountDetails> homeMealVolList;

        public String getId() {
            return id;
        }

        public int getAmout() {
            return amout;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public ArrayList<CountDetails> getHomeMealVolList() {
            return homeMealVolList;
        }

        public static class CountDetails {
            /**
             * count is an int while every price stays a string, so any arithmetic on prices needs
             * parsing by the caller.
             */
            private int count;
            private String actualPriceChange;
            private String originalPriceChange;
            private String discountPriceChange;

            public int getCount() {
                return count;
            }

            public String getActualPriceChange() {
                return actualPriceChange;
            }

            public String getOriginalPriceChange() {
                return originalPriceChange;
            }

            public String getDiscountPriceChange() {
                return discountPriceChange;
            }
        }
    }
}
