/*
 * Price response; obj carries the amount to display in changeMoney and a second amount in money.
 */
package com.elvitec.pat.msupportworker.net.res;

/**
 * 服务价格
 */
public class ServicePriceRes {
    public int code;
    public String msg;
    public PriceObj obj;

    public static class PriceObj {
        //显示金额
        public String changeMoney;
        public String money;
    }
}
