/*
 * Response whose obj carries one switch string, gwyShopMallSwitch, alongside code and msg.
 */
package modulebase.net.res.tips;

/**
 * 首页开关
 */
public class TipsRes {
    public int code;
    public String msg;
    public TipsMsg obj;

    public static class TipsMsg {
        /** 药品商城开关 "0" / "1" */
        public String gwyShopMallSwitch;
    }
}
