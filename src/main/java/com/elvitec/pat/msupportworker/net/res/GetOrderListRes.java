/*
 * Order-detail response. obj holds a single order, and SaveOrderRes reuses the same nested type.
 */
package com.elvitec.pat.msupportworker.net.res;

import java.io.Serializable;

/**
 * 护工月嫂订单
 */
public class GetOrderListRes {
    public int code;
    public String msg;
    public SupportOrderDetails obj;

    /**
     * Serializable, so an order can be put into an Intent or Bundle.
     */
    public static class SupportOrderDetails implements Serializable {
        public String id;
        public String serviceName;
        public String orderStatusName;
        public String orderPrice;
        public int month;
        public String serviceTime;
        public String expectDateStr;
        public String patientName;
        public String completeAddress;
        public String remark;
    }
}
