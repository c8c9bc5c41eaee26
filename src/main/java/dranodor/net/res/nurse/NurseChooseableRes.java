/*
 * Response listing the areas that can be served, as a tree of ProvinceDe nodes kept in obj.
 */
package dranodor.net.res.nurse;

import java.util.ArrayList;

/**
 * 可服务的省市区
 */
public class NurseChooseableRes {
    private int code;
    private String msg;
    private ArrayList<ProvinceDe> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ProvinceDe> getObj() {
        return obj;
    }

    /**
     * 一级地区，children 为下一级（省 → 市 → 区）
     */
    public static class ProvinceDe {
        public String code;
        public String name;
        /**
         * Recursive: each child is another ProvinceDe, and a leaf may have a null or empty
         * children list.
         */
        public ArrayList<ProvinceDe> children;
    }
}
