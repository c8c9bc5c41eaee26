/*
 * Holds one appointment order as Jackson deserializes it, skipping any JSON property the class
 * does not declare. Most getters write "" back into a null or empty field, so later direct field
 * reads also see "". The display helpers build a date plus half-day label from hyrq and yylx, and
 * a patient line from patname and zjhm. getOrderStateType turns ddzt into a number and reports a 0
 * state as 7 once getTimeInt reaches zero.
 */
package mroom.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.common.IdCardUtil;
import com.library.baseui.utils.string.IntentActionParser;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GhBespeakList implements Serializable {

    public String id;
    public String zjhm;
    public String patname;
    public String yyid;
    public String yymc;
    public String yylx;//1 上午  2 下午
    public String ksid;
    public String ksmc;
    public String ysid;
    public String ysxm;
    public String czr;
    public String czsj;
    public String orderid;
    public String hzid;
    public String yyxh;//预约序号
    public String hysj;
    public String jzrq;//就诊日期
    public String jzsj;
    public String fundtype;//医保类型
    public String sjh;//手机号
    public int ycount;//余号
    public String ghf;//挂号费
    public String jzkh;//就诊卡号
    public String expid;
    public String qhzt;// 挂号状态
    public String qhsj;//挂号时间
    public String qhmm;
    public String shippingName;
    public String shippingMobile;
    public String shippingAddress;
    public String isMedicinePat;// 是否为代取药病人订单；isMedicinePat是否代取药
    public String hisOrderId;
    public String estimatedTime;//预计就诊时间
    public String callingNo;
    public String remainTime;//剩余分钟
    public String pbid;
    public String hyrq;//会诊日期
    public String couponmoney;
    public String couponnumber;//优惠卷
    public String treatfeeStr;//诊疗费
    public String bookType;
    public String visitId;
    public String regamtStr;
    public String regfeeStr;//挂号费
    public String ddid;//订单id
    public String ddzt;//预约挂号状态（1.待就诊 2，医生验证中 3待支付 4待处方 5待取药 6已完成 7未就诊 8已取消 9已退款）
    public String treatfee;//诊疗费
    public String regamt;//总额
    public String regfee;//挂号费
    public String yhxm;//用户姓名
    public String yyqd;
    public String zfzt;//支付状态(0-未支付,1-已支付)
    public String hospflag;

    /**
     * Like the similar getters below, this writes "" into the field when it is null or empty, so
     * the returned value is never null.
     */
    public String getSjh() {
        if (TextUtils.isEmpty(sjh)) {
            sjh = "";
        }
        return sjh;
    }

    public String getZjhm() {
        if (TextUtils.isEmpty(zjhm)) {
            zjhm = "";
        }
        return zjhm;
    }

    public String getJzkh() {
        if (TextUtils.isEmpty(jzkh)) {
            jzkh = "";
        }
        return jzkh;
    }

    public String getYyxh() {
        if (TextUtils.isEmpty(yyxh)) {
            yyxh = "";
        }
        return yyxh;
    }

    public String getHysj() {
        if (TextUtils.isEmpty(hysj)) {
            hysj = "";
        }
        return hysj;
    }

    public String getKsmc() {
        if (TextUtils.isEmpty(ksmc)) {
            ksmc = "";
        }
        return ksmc;
    }

    /**
     * Despite the getter name, this reads and normalizes ysxm.
     */
    public String getYsmc() {
        if (TextUtils.isEmpty(ysxm)) {
            ysxm = "";
        }
        return ysxm;
    }

    public String getYymc() {
        if (TextUtils.isEmpty(yymc)) {
            yymc = "";
        }
        return yymc;
    }

    public String getHyrq() {
        if (TextUtils.isEmpty(hyrq)) {
            hyrq = "";
        }
        return hyrq;
    }
    /**
     * Remaining minutes from remainTime, with any negative result clamped to 0: "-5" gives 0 and
     * "12" gives 12.
     */
    public int getTimeInt(){
        int minutes=IntentActionParser.parseInt(remainTime,0);
        if (minutes<0)minutes=0;
        return minutes;
    }

    /**
     * Starts from hyrq and replaces it with 今天 when it equals curDate, then appends four spaces
     * and 上午 or 下午 for yylx "1" or "2". For example, hyrq equal to curDate with yylx "2" gives "今天
     * 下午". curDate must use exactly hyrq's format to match.
     */
    @JsonIgnoreProperties
    public String getTime(String curDate){
        String value = "";
        if (!TextUtils.isEmpty(getHyrq())) {
            value= getHyrq();
        }
        if (value.equals(curDate)) {
            value = "今天" ;
        }
        if ("1".equals(yylx)) {
            value += "    上午";
        }
        if ("2".equals(yylx)) {
            value += "    下午";
        }
        return value;
    }
    /**
     * Same half-day mapping as getTime but without the date or spacing; any yylx other than "1" or
     * "2" returns "".
     */
    public String getAmPm(){
        String value = "";

        if ("1".equals(yylx)) {
            value +="上午";
        }
        if ("2".equals(yylx)) {
            value +="下午";
        }
        return value;
    }
    /**
     * Appends the gender and age that IdCardUtil derives from zjhm; with no zjhm, only patname is
     * returned, and it may be null.
     */
    @JsonIgnoreProperties
    public String getPatInfo(){
        if (!TextUtils.isEmpty(zjhm)){
            return patname + "  " + IdCardUtil.getGender(zjhm)
                    + "  " + IdCardUtil.getAge(zjhm) + "岁";
        }else {
            return patname;
        }
    }

    /**
     * Treats null, empty and the literal text "null" all as a fee of "0"; any other text is
     * returned as is.
     */
    public String getGhf() {
        if (!TextUtils.isEmpty(ghf)){
            if (ghf.equals("null")) return  "0";
            return ghf;
        }else
            return  "0";
    }

    /**
     * Only null is replaced here; an empty orderid stays empty.
     */
    public String getOrderid() {
        if (orderid==null)orderid="";
        return orderid;
    }

    public String getDdzt() {
        return ddzt;
    }
    /**
     * Parses ddzt with -1 as the fallback. A 0 state is reported as 7 when getTimeInt is 0, so
     * ddzt "0" with remainTime "-3" gives 7, while remainTime "15" keeps 0.
     */
    @JsonIgnoreProperties
    public int getOrderStateType(){
        int value= IntentActionParser.parseInt(getDdzt(),-1);
        if (value==0) {
            if (getTimeInt() == 0) value = 7;
        }
        return value;
    }
    /**
     * True when czsj contains hyrq as a substring; if either value is empty, the result is false.
     */
    @JsonIgnoreProperties
    public boolean isTodayRegistration(){
        if (TextUtils.isEmpty(czsj) || TextUtils.isEmpty(hyrq)) return false;
        return czsj.contains(hyrq);
    }



}
