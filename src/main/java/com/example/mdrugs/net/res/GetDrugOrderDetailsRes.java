package com.example.mdrugs.net.res;

/**
 * 描述:订单详情
 */
public class GetDrugOrderDetailsRes extends DrugBaseRes<DrugSubmitOrderRes.DrugSubmitOrderDetails> {
}
