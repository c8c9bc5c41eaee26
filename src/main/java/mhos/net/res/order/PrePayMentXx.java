/*
 * Holds the treatment fee of a pre-paid order as a string.
 */
package mhos.net.res.order;

import java.io.Serializable;

/**
 * 预支付订单
 */
public class PrePayMentXx implements Serializable {
    public String treatfee;//诊疗费
}
