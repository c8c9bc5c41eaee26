/*
 * Request carrying paging values and a payment amount, all as strings.
 */
package modulebase.net.req.coupon;

import modulebase.net.req.MBaseReq;

public class CouponReq extends MBaseReq {
    public String service;

    public String pageNum;

    public String pageSize;

    public String payMoney;

}
