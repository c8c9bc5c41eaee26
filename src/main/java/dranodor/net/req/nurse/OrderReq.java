/*
 * Request holder for order actions, covering the order id and number, payment provider, a pickup
 * code, a parent order id, QR-code pre-authorization data, a coupon, a record number and a reward
 * order id. Six fields are private behind accessors and the rest are public, and no field has a
 * default value. An instance carries only what the caller sets, so each use fills in the subset
 * its endpoint reads.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 描述：订单页请求请求数据
 */
public class OrderReq extends MBaseReq {
    /**
     * Unlike SearchDocListReq or HospitalReq, no service value is preset here, so each caller must
     * name the endpoint.
     */
    public String service;

    /**
     * 服务包订单
     */
    private String orderId;

    private String loginUserId;

    /**
     * 支付方式
     */
    private String payProvider;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 验证码/取药码
     */
    private String code;

    /**
     * 父订单ID
     */
    private String id;


    /**
     * 家庭功能（轻功能）二维码参数
     */
    public String qrcode;

    /**
     * 家庭授权id
     */
    public String readyPayNum;

    /**
     * 支付方式
     */
    public String expid;

    /**优惠券id*/
    public String couponId;

    /**病历号*/
    public String compatRecord;

    /**
     * 陪诊费用订单id
     */
    public String rewardOrderId;

    /**
     * Nothing in the class fills loginUserId, so it stays null until setLoginUserId is called.
     */
    public String getLoginUserId() {
        return loginUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getPayProvider() {
        return payProvider;
    }

    public void setPayProvider(String payProvider) {
        this.payProvider = payProvider;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * rewardOrderId is public and also has accessors; both routes read and write the same field.
     */
    public String getRewardOrderId() {
        return rewardOrderId;
    }

    public void setRewardOrderId(String rewardOrderId) {
        this.rewardOrderId = rewardOrderId;
    }

    @Override
    public String toString() {
        // Only the private fields are listed. qrcode, readyPayNum, expid, couponId, compatRecord
        // and rewardOrderId never show in this output.
        return "OrderReq{" +
                "orderId=\'" + orderId + "\'" +
                ", loginUserId=\'" + loginUserId + "\'" +
                ", payProvider=\'" + payProvider + "\'" +
                ", orderNumber=\'" + orderNumber + "\'" +
                ", code=\'" + code + "\'" +
                ", id=\'" + id + "\'}";
    }

}
