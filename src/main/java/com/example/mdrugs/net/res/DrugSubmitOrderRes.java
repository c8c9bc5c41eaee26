/*
 * Describes an order as the server returns it, and the same type serves the submit-order reply,
 * each entry of the order list and the order details. DrugSubmitOrderDetails holds status, payment
 * time left, cart summary, grouped items, invoice, delivery address, coupon and OTC information.
 * DrugsInvoice and UserPatAddress are its invoice and address parts. All three are Serializable so
 * a whole order can be passed to another screen, as DrugEvaluateActivity reads one back from an
 * Intent extra.
 */
package com.example.mdrugs.net.res;

import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.CartSummary;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.ShoppingCartInfos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:提交订单返回，也是订单列表和订单详情的订单
 */
public class DrugSubmitOrderRes extends DrugBaseRes<DrugSubmitOrderRes.DrugSubmitOrderDetails> {

    public static class DrugSubmitOrderDetails implements Serializable {
        private String orderNumber;
        private int invalidSeconds;//剩余支付秒数
        private String status;//0待支付 1待发货 2待收货 3待评价 4已完成 5已取消 6已退款 10待审核
        private String title;
        private String createTime;
        private String freightCollectFlag;//1到付
        private boolean refund;//可申请退款
        /**
         * The totals and the grouped items reuse the shopping cart types from DrugAddToCenterRes,
         * so an order's items have the same shape as cart items.
         */
        private CartSummary orderSummary;
        private ArrayList<ShoppingCartInfos> orderGroup;
        private DrugsInvoice drugsInvoice;
        private UserPatAddress userPatAddress;
        public int couponMoney;
        public String couponMoneyChange;
        public boolean otcFlag;
        /**
         * OTC medication record of this order (see OtcObj), next to the otcFlag marker.
         */
        public OtcObj orderOtcInfo;

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getInvalidSeconds() {
            return invalidSeconds;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFreightCollectFlag() {
            return freightCollectFlag;
        }

        public boolean isRefund() {
            return refund;
        }

        public CartSummary getOrderSummary() {
            return orderSummary;
        }

        public ArrayList<ShoppingCartInfos> getOrderGroup() {
            return orderGroup;
        }

        public DrugsInvoice getDrugsInvoice() {
            return drugsInvoice;
        }

        public UserPatAddress getUserPatAddress() {
            return userPatAddress;
        }
    }

    /**
     * Invoice settings as stored on the order; invoiceRise and invoiceType hold the values noted
     * beside them, and the company fields apply to a company title.
     */
    public static class DrugsInvoice implements Serializable {
        private String invoiceRise;//个人 公司
        private String invoiceType;//纸质发票 电子发票
        private String invoiceStatus;
        private String email;
        private String companyName;
        private String identificationNumber;

        public String getInvoiceRise() {
            return invoiceRise;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public String getEmail() {
            return email;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getIdentificationNumber() {
            return identificationNumber;
        }
    }

    /**
     * Delivery contact of the order: the recipient's name, mobile number and address, each as a
     * single string.
     */
    public static class UserPatAddress implements Serializable {
        private String name;
        private String mobile;
        private String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
