/*
 * Holds a status code and a message, with obj carrying the isOpen switch as a string.
 */
package mroom.net.res.drug_person;

/**
 * 在线挂号开关
 */
public class GetIsOpenRes {
    public int code;
    public String msg;
    public GetIsOpenObj obj;

    public static class GetIsOpenObj {
        public String isOpen;//0：关闭
    }
}
