/*
 * Result of submitting an order; obj holds the created order with its payable amounts, expiry
 * seconds and free-order fields, all read through getters.
 */
package dranodor.net.res.nurse;

/**
 * 提交订单结果
 */
public class SaveOrderRes {
    private int code;
    private String msg;
    private ResDetails obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResDetails getObj() {
        return obj;
    }

    public static class ResDetails {
        private String id;
        /**
         * Both payable amounts are strings; nothing here converts between them.
         */
        private String actualPayable;
        private String actualPayableChange;
        /**
         * An int, so it reads as 0 when absent.
         */
        private int invalidSeconds;
        /**
         * freeFlag is a string, not a boolean, so callers compare its text.
         */
        private String freeFlag;
        private String freePrice;
        private String freeMsg;
        private String isWelfareUser;

        public String getId() {
            return id;
        }

        public String getActualPayable() {
            return actualPayable;
        }

        public String getActualPayableChange() {
            return actualPayableChange;
        }

        public int getInvalidSeconds() {
            return invalidSeconds;
        }

        public String getFreeFlag() {
            return freeFlag;
        }

        public String getFreePrice() {
            return freePrice;
        }

        public String getFreeMsg() {
            return freeMsg;
        }

        public String getIsWelfareUser() {
            return isWelfareUser;
        }
    }
}
