/*
 * Gathers everything an order submission carries: user, delivery address, drug and amount,
 * prescription, consult and coupon ids, optional invoice details, buyer notes keyed by hosId, and
 * symptom text and pictures. Some fields are public and set directly, while others are private
 * behind getters and setters. amount is both public and wrapped by accessors, so either path
 * writes the same value. The class and its nested BuyerMessage both implement Serializable, so a
 * filled request, including its ArrayList of messages, can go through Java serialization whole.
 */
package com.example.mdrugs.net.req;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.net.req.MBaseReq;
import modulebase.ui.activity.AppApplication;

/**
 *描述:提交订单
 */
public class DrugSubmitOrderReq extends MBaseReq implements Serializable {
    public String service;
    /**
     * Copied from the static AppApplication.channel when the object is built, so later changes to
     * that field do not reach an existing request.
     */
    public String source = AppApplication.channel;//渠道
    /**
     * Starts as "0" and changes only through setIsInvoice; the invoice fields below are set
     * separately and stay null otherwise.
     */
    private String isInvoice = "0";//是否开发票
    private String loginUserId;//用户id


    /*------------------以下为发票参数---------------*/
    private String invoiceType;//发票类型
    private String invoiceRise;
    private String riseContent;//发票抬头


    private String companyName;//单位名称
    private String invoiceContent;//发票内容
    private String identificationNumber;//识别号码
    /*------------------以上为发票参数---------------*/


    private String patAddressId;//配送地址id
    private String drugId;//药品id
    private String freightCollectFlag;//是全部配送还是部分配送
    private String email;//电子邮箱
    /**
     * As an int it reads 0 if never set, unlike the String fields, which stay null.
     */
    public int amount;//购买数量
    public String drugUserInfoId;
    public String seekMedicalFlag;//是否续方
    public String consultInfoId;
    public String couponId;//优惠券id
    public String prescriptionId;//处方单id
    /**
     * Each entry pairs a hosId with a message; the list stays null until set.
     */
    public ArrayList<BuyerMessage> buyerMessages;//	购买者留言
    public String symptom;//患者症状
    public ArrayList<String> symptomPicList;//症状图片

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public String getFreightCollectFlag() {
        return freightCollectFlag;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Covers the invoice, address, drug, amount and message fields but leaves out service, source,
     * drugUserInfoId, seekMedicalFlag, consultInfoId, couponId, prescriptionId, symptom and
     * symptomPicList, so these never appear in its output.
     */
    @Override
    public String toString() {
        return "DrugSubmitOrderReq{" +
                "isInvoice='" + isInvoice + '\'' +
                ", loginUserId='" + loginUserId + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", invoiceRise='" + invoiceRise + '\'' +
                ", riseContent='" + riseContent + '\'' +
                ", companyName='" + companyName + '\'' +
                ", invoiceContent='" + invoiceContent + '\'' +
                ", identificationNumber='" + identificationNumber + '\'' +
                ", patAddressId='" + patAddressId + '\'' +
                ", drugId='" + drugId + '\'' +
                ", freightCollectFlag='" + freightCollectFlag + '\'' +
                ", email='" + email + '\'' +
                ", amount=" + amount +
                ", buyerMessages=" + buyerMessages +
                '}';
    }

    public void setFreightCollectFlag(String freightCollectFlag) {
        this.freightCollectFlag = freightCollectFlag;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceRise() {
        return invoiceRise;
    }

    public void setInvoiceRise(String invoiceRise) {
        this.invoiceRise = invoiceRise;
    }

    public String getRiseContent() {
        return riseContent;
    }

    public void setRiseContent(String riseContent) {
        this.riseContent = riseContent;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getPatAddressId() {
        return patAddressId;
    }

    public void setPatAddressId(String patAddressId) {
        this.patAddressId = patAddressId;
    }

    public ArrayList<BuyerMessage> getBuyerMessages() {
        return buyerMessages;
    }

    public void setBuyerMessages(ArrayList<BuyerMessage> buyerMessages) {
        this.buyerMessages = buyerMessages;
    }

    /**
     * One buyer note tied to a hosId. It must be Serializable too, or serializing the outer
     * request with a non-empty buyerMessages list would throw NotSerializableException.
     */
    public static class BuyerMessage implements Serializable{
        private String hosId;
        private String message;

        /**
         * Prints as BuyerMessage{hosId='…', message='…'}, which is also how each element of
         * buyerMessages shows up in the outer toString.
         */
        @Override
        public String toString() {
            return "BuyerMessage{" +
                    "hosId='" + hosId + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }

        public String getHosId() {
            return hosId;
        }

        public void setHosId(String hosId) {
            this.hosId = hosId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
