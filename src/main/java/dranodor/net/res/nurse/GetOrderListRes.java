/*
 * Two-level order list: each OrderList is one order with an id and a service name, and its
 * homeOrderDetailVoList holds the SunOrderList entries for the individual services.
 * NurseOrderActivity hands getList() to NurseOrderFragment only when code is 0 and the list is not
 * null. Both nested levels are Serializable, so a whole order and its details can be written out
 * as one object graph.
 */
package dranodor.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 护理订单列表：每个订单下有若干服务明细
 */
public class GetOrderListRes {
    private int code;
    private String msg;
    private ArrayList<OrderList> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OrderList> getList() {
        return list;
    }

    public static class OrderList implements Serializable {
        private String id;
        private String serviceName;
        /**
         * May be null; the getter returns this same list object, so changes made through it affect
         * this order.
         */
        private ArrayList<SunOrderList> homeOrderDetailVoList;

        public String getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public ArrayList<SunOrderList> getHomeOrderDetailVoList() {
            return homeOrderDetailVoList;
        }

        public static class SunOrderList implements Serializable {
            private String id;
            private int status;
            private String statusName;
            private String serviceName;
            private String doorDate;
            private String patientName;
            private String serviceAddress;
            private String actualPayableChange;
            /**
             * An int, so it reads as 0 when it was never set.
             */
            private int remainingSeconds;
            private String isWelfareUser;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getDoorDate() {
                return doorDate;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getServiceAddress() {
                return serviceAddress;
            }

            public String getActualPayableChange() {
                return actualPayableChange;
            }

            public int getRemainingSeconds() {
                return remainingSeconds;
            }

            public String getIsWelfareUser() {
                return isWelfareUser;
            }
        }
    }
}
