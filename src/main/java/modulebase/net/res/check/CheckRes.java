/*
 * Response carrying only code and msg, with no data object.
 */
package modulebase.net.res.check;

/**
 * code：0 通过，1 需确认后继续，其他为卡号有误
 */
public class CheckRes {
    public int code;
    public String msg;
}
