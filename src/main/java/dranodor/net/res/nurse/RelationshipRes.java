/*
 * Carries both an int code and a boolean succ; AddPersonActivity decides success from code alone.
 */
package dranodor.net.res.nurse;

/**
 * 患者保存、修改、绑定关系的结果
 */
public class RelationshipRes {
    private int code;
    private String msg;
    private boolean succ;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucc() {
        return succ;
    }
}
