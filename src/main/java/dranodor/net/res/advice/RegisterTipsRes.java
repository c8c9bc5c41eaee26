/*
 * Holds a reply made of a status code, a message, a success flag and obj, which splits booking
 * tips into a future part and a today part. Each TipsRes carries reminder texts, an unavailable
 * message and an availability flag. The toString methods nest, so printing the outer object also
 * prints both TipsRes parts.
 */
package dranodor.net.res.advice;

public class RegisterTipsRes {

    private int code;
    private String msg;
    private boolean succ;

    /**
     * obj is public and also has accessors; when it is null, toString prints obj=null.
     */
    public AllTipsRes obj;


    @Override
    public String toString() {
        return "RegisterTipsRes{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", succ=" + succ +
                ", obj=" + obj +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public AllTipsRes getObj() {
        return obj;
    }

    public void setObj(AllTipsRes obj) {
        this.obj = obj;
    }

    public static class TipsRes {
        public String reminder;
        public String unavailableMsg;
        public String bookReminder;
        /**
         * availabe is a primitive boolean, so it reads false when it was never set.
         */
        public boolean availabe;

        @Override
        public String toString() {
            return "TipsRes{" +
                    "reminder='" + reminder + '\'' +
                    ", unavailableMsg='" + unavailableMsg + '\'' +
                    ", bookReminder='" + bookReminder + '\'' +
                    ", availabe=" + availabe +
                    '}';
        }
    }

    public static class AllTipsRes {
        public TipsRes future;
        public TipsRes today;

        @Override
        public String toString() {
            return "AllTipsRes{" +
                    "future=" + future +
                    ", today=" + today +
                    '}';
        }
    }
}
