/*
 * Holds a scanned QR code and hospital id; the caller sets service.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 二维码参数
 */
public class GetInfoQrcodeReq extends MBaseReq {
    public String service;
    public String hosId;

    public String qrcode; //二维码字段
}
