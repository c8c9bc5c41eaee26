/*
 * Unwrapped response of the history list call, where obj holds the prescriptions and succ, code
 * and msg give the outcome.
 */
package brirolin.net.res.pre;

import java.util.ArrayList;

/*处方详情记录*/
public class PreHistoryListRes {
    /**
     * This class has no ignoreUnknown annotation, so unknown fields follow the parser's own
     * configuration.
     */
    public boolean succ;
    public int code;
    public ArrayList<GetPreHistoryRes> obj;
    public String msg;
}
