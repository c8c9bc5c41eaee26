/*
 * Result of a lookup by QR code: succ reports success and list holds the entries found, each with
 * patid, expid and a complete flag.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 二维码查到的待缴费订单
 */
public class GetInfoQrcodeRes {
    public boolean succ;
    public String msg;
    public ArrayList<GetInfoQrcodeObj> list;

    public static class GetInfoQrcodeObj {
        public String patid;
        public String expid;
        /**
         * "1" 已缴费
         */
        public String complete;
    }
}
