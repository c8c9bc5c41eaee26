/*
 * Bare answer read through getters only. code and msg describe the outcome, and obj holds a list
 * of days. Each day has its own list of time slots carrying the shown time, a fee and a message.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 可预约的服务时间
 */
public class AcceptServiceTimeRes {
    /**
     * There is no MBaseResultObject wrapper here, so the outcome fields sit on this class itself.
     */
    private int code;
    private String msg;
    private TimeResObj obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TimeResObj getObj() {
        return obj;
    }

    public static class TimeResObj {
        /**
         * These are days, not slots. Each TimeDate has its own timeList of TimeDetails, so two
         * levels share one field name.
         */
        private ArrayList<TimeDate> timeList;
        private String tooltip;

        public ArrayList<TimeDate> getTimeList() {
            return timeList;
        }

        public String getTooltip() {
            return tooltip;
        }

        public static class TimeDate {
            private String dateName;
            private String date;
            private ArrayList<TimeDetails> timeList;

            public String getDateName() {
                return dateName;
            }

            public String getDate() {
                return date;
            }

            public ArrayList<TimeDetails> getTimeList() {
                return timeList;
            }

            public static class TimeDetails {
                private String actDate;
                private String showTime;
                /**
                 * The fee is kept as the received text; parse it before doing any arithmetic.
                 */
                private String fee;
                private String message;

                public String getActDate() {
                    return actDate;
                }

                public String getShowTime() {
                    return showTime;
                }

                public String getFee() {
                    return fee;
                }

                public String getMessage() {
                    return message;
                }
            }
        }
    }
}
