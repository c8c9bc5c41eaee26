package modulebase.net.res.coupon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A missing include field parses as false, the primitive default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckAddressRes {

    /**
     * include	boolean	非必选	是否包含该地址	是否包含该地址
     */
    public boolean include;
}
