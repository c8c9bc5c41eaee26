/*
 * Holds one page of orders in obj; lastPage tells the order list whether a further page exists.
 */
package com.example.mdrugs.net.res;

import java.util.ArrayList;

/**
 * 描述:订单列表
 */
public class DrugGetOrderListRes extends DrugBaseRes<DrugGetOrderListRes.OrderPage> {

    public static class OrderPage {
        public ArrayList<DrugSubmitOrderRes.DrugSubmitOrderDetails> list;
        public boolean lastPage;
    }
}
