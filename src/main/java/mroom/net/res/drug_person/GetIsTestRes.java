package mroom.net.res.drug_person;

/**
 * 在线挂号开关
 */
public class GetIsTestRes {
    public int code;
    public String msg;
    public GetIsTestObj obj;

    public static class GetIsTestObj {
        public String isOpen;//0：关闭
    }
}
