/*
 * Response with code and msg only; no data object is mapped.
 */
package modulebase.net.res.check;

public class DrugGuideRes {
    public int code;
    public String msg;
}
