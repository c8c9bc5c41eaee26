/*
 * Save-order response; obj reuses the order detail type.
 */
package com.elvitec.pat.msupportworker.net.res;

/**
 * 下单结果
 */
public class SaveOrderRes {
    public int code;
    public String msg;
    public GetOrderListRes.SupportOrderDetails obj;
}
