/*
 * One registration order as returned by the server, with every field kept as a string. The getters
 * turn these codes into display text or numbers with fixed fallbacks, so screens can show them
 * without null checks of their own.
 */
package mhos.net.res.registered;

import android.text.TextUtils;

import com.library.baseui.utils.string.IntentActionParser;

import java.io.Serializable;

/**
 * 挂号订单
 */
public class GhBespeakList implements Serializable {
    public String id;//订单id
    public String orderState;//0：待支付，1：已挂号，2：已就诊，3：已逾期，4：已退号，5：挂号失败，6：挂号异常，7：已取消
    public String remainTime;//剩余支付秒数
    public String paystate;//0：未支付，1：支付中，2：已支付
    public String ordertype;//1：当日挂号，2：预约挂号
    public String couponmoney;
    public String couponnumber;
    public String orgid;
    public String hospitalname;
    public String deptid;
    public String deptname;
    public String docid;
    public String docname;
    public String numdate;//就诊日期
    public String ampm;//1：上午，2：下午
    public String numtime;//就诊时间
    public String regfee;
    public String referral;//1：转诊
    public String patid;//病案号
    public String patname;
    public String idcard;
    public String mobileno;
    public String qhmm;//取号密码

    public String getAMPM() {
        // A null date becomes empty, so ampm "1" with no date gives " 上午", and an ampm other than
        // "1" or "2" adds nothing.
        String value = numdate == null ? "" : numdate;
        if ("1".equals(ampm)) {
            value += " 上午";
        } else if ("2".equals(ampm)) {
            value += " 下午";
        }
        return value;
    }

    public String getHospitalname() {
        return hospitalname == null ? "" : hospitalname;
    }

    public String getDocname() {
        // An empty or null doctor name is shown as 普通号.
        return TextUtils.isEmpty(docname) ? "普通号" : docname;
    }

    public boolean isOrderDayType() {
        return "1".equals(ordertype);
    }

    public int getOrderStatus() {
        // parseInt is given -1 as its fallback, a value outside the 0 to 7 state codes.
        return IntentActionParser.parseInt(orderState, -1);
    }

    //剩余支付秒数，不小于0
    public int getTime() {
        // Negative values are clamped, so "-30" gives 0 while "900" gives 900.
        return Math.max(IntentActionParser.parseInt(remainTime, 0), 0);
    }
}
