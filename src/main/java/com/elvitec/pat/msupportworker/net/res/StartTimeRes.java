/*
 * Start-time response nested three levels deep: obj holds dates, each date has a showDate and its
 * time slots, and each slot pairs the actDate to submit with the showTime to display.
 */
package com.elvitec.pat.msupportworker.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可选服务开始时间：按日期分组的时间段
 */
public class StartTimeRes {
    public int code;
    public String msg;
    public StartTimeObj obj;

    public static class StartTimeObj {
        public ArrayList<DateObj> dateList;
    }

    public static class DateObj {
        public String showDate;
        public ArrayList<TimeObj> timeList;
    }

    public static class TimeObj implements Serializable {
        //提交的时间
        public String actDate;
        //显示的时间
        public String showTime;
    }
}
