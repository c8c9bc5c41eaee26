/*
 * Response carrying a code, a message and the notice text in obj.
 */
package dranodor.net.res.nurse;

/**
 * 服务协议提示
 */
public class ServiceTipRes {
    public int code;
    public String msg;
    public String obj;
}
