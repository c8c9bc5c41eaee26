/*
 * Public fields for a QR-code pre-payment request; all of them start null, service included.
 */
package dranodor.net.req.nurse;

import modulebase.net.req.MBaseReq;

public class QrcodePrePayReq extends MBaseReq {
    public String service;

    public String patid; //二维码中参数
    public String qrcode; //二维码
    public String readypaynum; //授权id  即预授权流水号
    public String expid; //预授权id
}
