package com.example.mdrugs.net.res;

import lorrizo.net.res.express.ExpressAddrRes;

/**
 * 描述:收货地址
 */
public class ExpressAddrsRes extends ExpressAddrRes {
}
