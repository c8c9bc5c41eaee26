package com.example.mdrugs.net.res;

/**
 * 描述:购物车商品数量
 */
public class DrugGetAllAmountRes extends DrugBaseRes<Integer> {
}
