/*
 * Carries a hospital pay-code check reply: msg, succ and code at the top and an obj of type
 * VarifyHosPayCode. That obj holds amounts, order and patient fields plus payment strings such as
 * qrcode and readypaynum. Unlike NurseServiceTypeRes it has no Jackson annotations, and unlike the
 * nested classes in the other two files its nested class is not static, so every VarifyHosPayCode
 * belongs to an enclosing VarifyHosPayCodeRes. Fields are only stored and returned; nothing is
 * validated or derived.
 */
package dranodor.net.res.nurse;

public class VarifyHosPayCodeRes {

    private String msg;
    private boolean succ;
    /**
     * The outer code is an int while VarifyHosPayCode has its own String code; the two are
     * separate values.
     */
    private int code;
    private VarifyHosPayCode obj;

    /**
     * With msg "ok", succ true, code 0 and no obj this gives VarifyHosPayCodeRes{msg='ok',
     * succ=true, code=0, obj=null}.
     */
    @Override
    public String toString() {
        return "VarifyHosPayCodeRes{" +
                "msg='" + msg + '\'' +
                ", succ=" + succ +
                ", code=" + code +
                ", obj=" + obj +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public VarifyHosPayCode getObj() {
        return obj;
    }

    public void setObj(VarifyHosPayCode obj) {
        this.obj = obj;
    }

    /**
     * As a non-static inner class it keeps a hidden reference to its outer object, so code outside
     * must create it as res.new VarifyHosPayCode(); neither it nor the outer class implements
     * Serializable.
     */
    public class VarifyHosPayCode{

        /**
         * Each amount is kept twice, as a double here and as text in strActualPayable and
         * strAmountPayable; the setters do not keep the pairs in step, so setting actualPayable to
         * 12.5 leaves strActualPayable unchanged.
         */
        private double actualPayable;
        private double amountPayable;
        /**
         * readypaynum, qrcode, expid and couponFlag are public as well as having accessors, so
         * they can be changed without going through the setters.
         */
        public String readypaynum;
        private String code;
        public String qrcode;
        public String expid;
        public String couponFlag;
        private String compatRecord;
        public String getReadypaynum() {
            return readypaynum;
        }

        public void setReadypaynum(String readypaynum) {
            this.readypaynum = readypaynum;
        }

        public String getExpid() {
            return expid;
        }

        public void setExpid(String expid) {
            this.expid = expid;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
        public String getCouponFlag() {
            return couponFlag;
        }

        public void setCouponFlag(String couponFlag) {
            this.couponFlag = couponFlag;
        }
        private String orderNumber;
        private String patCardId;
        private String patMobile;
        private String patName;
        private String patSex;
        private String strActualPayable;
        private String strAmountPayable;

        public double getActualPayable() {
            return actualPayable;
        }

        public void setActualPayable(double actualPayable) {
            this.actualPayable = actualPayable;
        }

        public double getAmountPayable() {
            return amountPayable;
        }

        public void setAmountPayable(double amountPayable) {
            this.amountPayable = amountPayable;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCompatRecord() {
            return compatRecord;
        }

        public void setCompatRecord(String compatRecord) {
            this.compatRecord = compatRecord;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPatCardId() {
            return patCardId;
        }

        public void setPatCardId(String patCardId) {
            this.patCardId = patCardId;
        }

        public String getPatMobile() {
            return patMobile;
        }

        public void setPatMobile(String patMobile) {
            this.patMobile = patMobile;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public String getPatSex() {
            return patSex;
        }

        public void setPatSex(String patSex) {
            this.patSex = patSex;
        }

        public String getStrActualPayable() {
            return strActualPayable;
        }

        public void setStrActualPayable(String strActualPayable) {
            this.strActualPayable = strActualPayable;
        }

        public String getStrAmountPayable() {
            return strAmountPayable;
        }

        public void setStrAmountPayable(String strAmountPayable) {
            this.strAmountPayable = strAmountPayable;
        }

        @Override
        public String toString() {
            // The string form covers the amounts, code, compatRecord, order and patient fields but
            // omits readypaynum, qrcode, expid and couponFlag.
            return "VarifyHosPayCode{" +
                    "actualPayable=" + actualPayable +
                    ", amountPayable=" + amountPayable +
                    ", code='" + code + '\'' +
                    ", compatRecord='" + compatRecord + '\'' +
                    ", orderNumber='" + orderNumber + '\'' +
                    ", patCardId='" + patCardId + '\'' +
                    ", patMobile='" + patMobile + '\'' +
                    ", patName='" + patName + '\'' +
                    ", patSex='" + patSex + '\'' +
                    ", strActualPayable='" + strActualPayable + '\'' +
                    ", strAmountPayable='" + strAmountPayable + '\'' +
                    '}';
        }
    }
}
