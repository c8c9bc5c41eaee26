/*
 * One page of messages: obj.datas holds the entries and obj.lastPage tells MDocMsgBoxActivity
 * whether more pages follow.
 */
package dranodor.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the user's messages.
 */
public class PatMessageRes {
    private int code;
    private String msg;
    private PatMessageObj obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PatMessageObj getObj() {
        return obj;
    }

    public static class PatMessageObj {
        private ArrayList<PatMessageDetails> datas;
        /**
         * Public while datas is private; when it is never set it reads as false, so more pages are
         * assumed.
         */
        public boolean lastPage;

        public ArrayList<PatMessageDetails> getDatas() {
            return datas;
        }
    }

    public static class PatMessageDetails implements Serializable {
        private String id;
        public String title;

        public String getId() {
            return id;
        }

        /**
         * Returns title, so any view that renders items through toString shows the title, and a
         * null title yields null.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
