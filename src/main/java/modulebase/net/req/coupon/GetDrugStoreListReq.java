package modulebase.net.req.coupon;

import modulebase.net.req.MBaseReq;

/**
 * @功能:获取药店列表，根据经纬度获取
 */
public class GetDrugStoreListReq extends MBaseReq {
    public String service;

    /**
     * 经纬度	String	选填	经纬度示例116，29	长度50
     */
    public String lanAndLat;

}
