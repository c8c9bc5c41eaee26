/*
 * Models the confirm-order reply as succ, msg and code around a ConfirmOrder payload. The payload
 * reuses CartSummary, FreightDetail and ShoppingCartInfos from DrugAddToCenterRes, so changing
 * those classes changes this reply as well. ConfirmPreTask reads replies through MBaseResultObject
 * and keeps only the ConfirmOrder, so this outer class is not the type that task parses.
 */
package com.example.mdrugs.net.res;

import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.CartSummary;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.FreightDetail;
import com.example.mdrugs.net.res.DrugAddToCenterRes.AddToCenter.ShoppingCartInfos;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *描述:确认订单返回
 */
public class ConfirmOrderRes {

    /**
     * Envelope fields; obj stays null when the reply carries no payload.
     */
    private boolean succ;
    private String msg;
    private int code;
    private ConfirmOrder obj;

    @Override
    public String toString() {
        return "ConfirmOrderRes{" +
                "succ=" + succ +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", obj=" + obj +
                '}';
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ConfirmOrder getObj() {
        return obj;
    }

    public void setObj(ConfirmOrder obj) {
        this.obj = obj;
    }

    /**
     * Unknown JSON properties are skipped when Jackson binds this class, so extra server fields
     * don't stop parsing; the outer class carries no such annotation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConfirmOrder implements Serializable{
        private CartSummary cartSummary;
        private FreightDetail freightDetail;
        /**
         * Named cartDetails here, while AddToCenter calls a list of the same element type
         * shoppingCartInfos, so the two replies use different keys for it.
         */
        private ArrayList<ShoppingCartInfos> cartDetails;
        private String freightCollectSwitch;//是否允许部分配送
        /**
         * Public, with no accessors, and left out of toString; as a boolean it reads false when
         * the reply omits it.
         */
        public boolean otcFlag;//处方单和单药标识

        public CartSummary getCartSummary() {
            return cartSummary;
        }

        public void setCartSummary(CartSummary cartSummary) {
            this.cartSummary = cartSummary;
        }

        public FreightDetail getFreightDetail() {
            return freightDetail;
        }

        public void setFreightDetail(FreightDetail freightDetail) {
            this.freightDetail = freightDetail;
        }

        public ArrayList<ShoppingCartInfos> getCartDetails() {
            return cartDetails;
        }

        public String getFreightCollectSwitch() {
            return freightCollectSwitch;
        }

        public void setFreightCollectSwitch(String freightCollectSwitch) {
            this.freightCollectSwitch = freightCollectSwitch;
        }

        @Override
        public String toString() {
            return "ConfirmOrder{" +
                    "cartSummary=" + cartSummary +
                    ", freightDetail=" + freightDetail +
                    ", cartDetails=" + cartDetails +
                    ", freightCollectSwitch='" + freightCollectSwitch + '\'' +
                    '}';
        }

        public void setCartDetails(ArrayList<ShoppingCartInfos> cartDetails) {
            this.cartDetails = cartDetails;
        }
    }
}
