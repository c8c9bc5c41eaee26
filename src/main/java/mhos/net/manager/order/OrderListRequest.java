/*
 * Lists a user's orders by reusing the parent's orderList call with user and hospital ids.
 */
package mhos.net.manager.order;

import com.retrofits.net.base.ApiContext;

/**
 * 用户的挂号订单列表，结果2228
 */
public class OrderListRequest extends OrderDetailsRequest {

    public OrderListRequest(ApiContext context) {
        super(context);
    }

    /**
     * @param orgId  医院id，为空时查询全部医院
     * @param userId 用户id
     */
    @Override
    public void setData(String orgId, String userId) {
        // Here the first argument is the hospital id, not the user id as in the parent's setData,
        // and orderid is left unset.
        req.id = userId;
        req.orgid = orgId;
    }
}
