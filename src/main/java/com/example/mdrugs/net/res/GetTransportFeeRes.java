package com.example.mdrugs.net.res;

/**
 * 描述:运费，obj 为金额字符串
 */
public class GetTransportFeeRes extends DrugBaseRes<String> {
}
