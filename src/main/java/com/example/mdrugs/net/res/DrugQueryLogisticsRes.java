/*
 * Models an order's shipment: carrier and tracking number, plus a list of timed trace entries that
 * the logistics screen turns into text lines.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:物流信息
 */
public class DrugQueryLogisticsRes extends DrugBaseRes<DrugQueryLogisticsRes.Logistics> {

    public static class Logistics {
        public String expressCompany;
        public String expressNo;
        public ArrayList<Trace> traces;
    }

    public static class Trace {
        public String time;
        public String content;
    }
}
