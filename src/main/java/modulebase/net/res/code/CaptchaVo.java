/*
 * Serializable pair of strings, cid and value, read straight from a response obj.
 */
package modulebase.net.res.code;

import java.io.Serializable;

/**
 * 验证码：cid 标识本次发送，value 为用户输入的码
 */
public class CaptchaVo implements Serializable {
    public String cid;
    public String value;
}
