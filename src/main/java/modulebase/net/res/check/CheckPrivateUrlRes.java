/*
 * Response whose obj holds two agreement entries, privacy and user, each wrapping one url string.
 */
package modulebase.net.res.check;

public class CheckPrivateUrlRes {
    public int code;
    public String msg;
    public CheckPriUrlObj obj;

    public static class CheckPriUrlObj {
        public PriUrlObj privacyAgreementInfo;
        public PriUrlObj userAgreementInfo;
    }

    public static class PriUrlObj {
        public String url;
    }
}
