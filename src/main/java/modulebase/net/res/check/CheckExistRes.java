/*
 * Response with code, msg and obj, where obj.isVisitRecord is a string flag.
 */
package modulebase.net.res.check;

public class CheckExistRes {
    public int code;
    public String msg;
    public CheckExistObj obj;

    public static class CheckExistObj {
        /** "0" 没有就诊记录 */
        public String isVisitRecord;
    }
}
