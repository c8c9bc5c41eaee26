/*
 * Response holding one string, userSig, with no code or msg fields.
 */
package modulebase.net.res.im;

/**
 * 即时通讯登录签名
 */
public class GetImConfigRes {
    public String userSig;
}
