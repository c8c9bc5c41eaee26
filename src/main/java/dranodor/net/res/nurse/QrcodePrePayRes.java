/*
 * Plain public-field response; nothing in it validates or converts the values.
 */
package dranodor.net.res.nurse;

/**
 * 预结算：code 为 0 时 orderSettlementEntity 给出缴费码和金额
 */
public class QrcodePrePayRes {
    public int code;
    public String msg;
    public QrcodePrePayObj orderSettlementEntity;

    public static class QrcodePrePayObj {
        public String paycode;
        /**
         * 总金额、医保统筹支付、个人自付（元）
         */
        public String feeall;
        /**
         * fund and cash also hold amounts as strings; nothing here parses them or checks them
         * against feeall.
         */
        public String fund;
        public String cash;
    }
}
