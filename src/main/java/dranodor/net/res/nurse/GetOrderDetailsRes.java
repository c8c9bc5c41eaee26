/*
 * Order detail response, also returned when an order is deleted; code, msg and obj are private and
 * read only through getters. GetOrderDetails is Serializable, so serializing it also needs its
 * ServiceDetails field to be serializable at runtime, or Java throws NotSerializableException.
 */
package dranodor.net.res.nurse;

import java.io.Serializable;

/**
 * 订单详情（删除订单也回这个）
 */
public class GetOrderDetailsRes {
    private int code;
    private String msg;
    private GetOrderDetails obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GetOrderDetails getObj() {
        return obj;
    }

    public static class GetOrderDetails implements Serializable {
        /**
         * Nothing in this class assigns these fields; they stay null or zero unless filled from
         * outside.
         */
        private NurseServiceTypeRes.AllService.ServiceDetails homeClassificationDetailVo;
        private int amount;
        private String patientName;
        private String addressId;
        private String description;

        public NurseServiceTypeRes.AllService.ServiceDetails getHomeClassificationDetailVo() {
            return homeClassificationDetailVo;
        }

        public int getAmount() {
            return amount;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getDescription() {
            return description;
        }
    }
}
