/*
 * Carries one order's payment details between screens; Serializable so it can travel as an Intent
 * extra.
 */
package mhos.ui.bean;

import java.io.Serializable;

/**
 * 挂号支付参数
 */
public class PayParams implements Serializable {
    public String orgId;//医院id
    public String orderId;//订单id
    public String fee;//费用
    public int time;//剩余支付秒数
    public String couponNumber;//优惠券编码
    public String couponMoney;//优惠金额
}
