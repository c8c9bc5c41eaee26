/*
 * Holds a patient's profile read from JSON, with helpers that derive gender, age, and masked ID
 * card, phone and name text for display. The mobile and ID card setters copy their value into the
 * linked IllPatRes only when patRecord is already set. So setPatRes must run first for that copy
 * to happen. Both record setters replace null with an empty IllPatRes.
 */
package modulebase.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.common.IdCardUtil;

import java.io.Serializable;


@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPat implements Serializable {

    //id	String	id		id
    public String id;

    //patName	String	患者姓名		患者姓名
    public String patName;

    //patNickname	String	患者昵称		患者昵称
    public String patNickname;

    //patAvatar	String	患者头像		患者头像
    public String patAvatar;

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    //patGender	String	患者性别		患者性别
    public String patGender;

    //patStatus	String	患者状态		患者状态
    public String patStatus;

    //channel	String	渠道		渠道
    public String channel;

    //areaCode	String	区域编码		区域编码
    public String areaCode;

    //patIdcard	String	患者身份证		患者身份证

    @JsonIgnore
    public String patIdcard;

    @JsonIgnore
    public String getPatIdcard() {
        if (TextUtils.isEmpty(patIdcard))
            return "";
        return patIdcard;
    }

    /**
     * Also writes patRecord.commpatMobile when a record is linked; otherwise only this object
     * changes.
     */
    public void setPatMobile(String patMobile) {
        this.patMobile = patMobile;
        if (patRecord != null)
            patRecord.commpatMobile = patMobile;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * 更新身份信息
     *
     * @param patIdcard
     */
    public void setPatIdcard(String patIdcard) {
        // Mirrors into patRecord.commpatIdcard under the same rule as setPatMobile.
        this.patIdcard = patIdcard;
        if (patRecord != null)
            patRecord.commpatIdcard = patIdcard;
    }

    @JsonIgnore
    public IllPatRes patRecord;

    /**
     * 更新身份信息
     *
     * @param res
     */
    public void setPatRes(IllPatRes res) {
        // After this call patRecord is never null, so later mobile and ID card updates reach it.
        if (res == null)
            res = new IllPatRes();
        patRecord = res;
    }

    //默认信息主题
    @JsonIgnore
    public IllPatRes defaultPatRecord;

    /**
     * The default record is not touched by the mobile or ID card setters.
     */
    public void setDefaultPatRes(IllPatRes res) {
        if (res == null)
            res = new IllPatRes();
        defaultPatRecord = res;
    }

    //loginTime	string	登录时间
    @JsonIgnore
    public String loginTime;

    //areaName	String	就诊地区名字		就诊地区名字
    //commpatIdcard	String	身份证号码		身份证号码
    //commpatName	String	真实姓名		真实姓名
    //isDefault	String	是否默认身份		是否默认身份
    //userCommonPatRecords	List	用户就诊记录
    //userCommonPatId	String	用户常用就诊人ID		用户常用就诊人ID

    @JsonIgnore
    public String patMobile;

    public String invitationCode;

    @JsonIgnoreProperties
    public String getPatMobile() {
        if (TextUtils.isEmpty(patMobile))
            return "";
        return patMobile;
    }

    @JsonIgnoreProperties
    public String getInvitationCode() {
        if (TextUtils.isEmpty(invitationCode))
            return "";
        return invitationCode;
    }

    @JsonIgnoreProperties
    public String[] getUserInfo() {
        String[] data = new String[2];
        // Without an ID card both slots are empty; otherwise slot 0 is the gender and slot 1 is
        // the age plus 岁.
        if (TextUtils.isEmpty(patIdcard))
            return new String[]{"", ""};
        data[0] = IdCardUtil.getGender(patIdcard);
        data[1] = IdCardUtil.getAge(patIdcard) + "岁";
        return data;
    }

    @JsonIgnoreProperties
    public String getHintCard(){
        if (TextUtils.isEmpty(patIdcard))
            return "缺失";
        // Keeps the first 3 and last 4 characters with length minus 10 asterisks between them, so
        // 18 characters give 3 + 8 + 4 = 15. Ten or fewer characters get no asterisks, and seven
        // or fewer lose the tail.
        int length = patIdcard.length();
        String startStr = "";
        String endStr = "";
        if (length > 3) {
            startStr = patIdcard.substring(0, 3);
        }
        if (length > 7) {
            endStr = patIdcard.substring(length - 4, length);
        }
        for (int i = 0; i < length - 10; i++) {
            startStr += "*";
        }
        return startStr + endStr;
    }

    @JsonIgnoreProperties
    public String getHintPhone(){
        // Null or empty input is returned as is, so the result can be null.
        if (TextUtils.isEmpty(patMobile))
            return patMobile;
        // Keeps the first 3 and last 3 characters with length minus 6 asterisks between them, so
        // 11 digits give 3 + 5 + 3. Four to six characters keep only the first 3.
        int length = patMobile.length();
        String startStr = "";
        String endStr = "";
        if (length > 3) {
            startStr = patMobile.substring(0, 3);
        }
        if (length > 6) {
            endStr = patMobile.substring(length - 3, length);
        }
        for (int i = 0; i < length - 6; i++) {
            startStr += "*";
        }
        return startStr + endStr;
    }

    /**
     * Gender and id card are both needed; otherwise three empty strings are returned. The age
     * comes from IdCardUtil.getAge, as in getUserInfo.
     */
    @JsonIgnore
    public String[] getData() {
        if (TextUtils.isEmpty(patGender) || TextUtils.isEmpty(getPatIdcard())) {
            return new String[]{"", "", ""};
        }
        String[] userData = new String[3];

        // M maps to 男, F to 女, and any other code to 未知.
        String sex = "男";
        sex = "M".equals(patGender) ? sex : "未知";
        sex = "F".equals(patGender) ? "女" : sex;
        userData[0] = sex;

        int age = 0;
        //有效身份证
        age = IdCardUtil.getAge(getPatIdcard());
        userData[1] = age + "岁";

        // Empty when no record is linked, else the record's area name.
        if (null == patRecord || patRecord.equals("null")) {
            userData[2] = "";
        } else {
            userData[2] = patRecord.areaName;
        }
        return userData;
    }

    @JsonIgnore
    public String getPatNameHint() {
        StringBuffer nameBuffers = new StringBuffer();
        // Null is replaced in the field itself, not just locally.
        if (null == patName)
            patName = "";

        // The first character is kept and every later one is masked, so a three-character name
        // becomes its first character and two asterisks.
        for (int i = 0; i < patName.length(); i++) {
            if (i == 0) {
                nameBuffers.append(patName.charAt(0));
            } else {
                nameBuffers.append("*");
            }
        }
        return nameBuffers.toString();
    }


    @JsonIgnore
    public String getPatName(boolean isHide) {
        // Masking is written back into patName, so later calls, even with false, return the masked
        // name.
        if (isHide)
            return patName = getPatNameHint();
        return patName;
    }


    @Override
    public String toString() {
        return "UserPat{" +
                "id='" + id + '\'' +
                ", patName='" + patName + '\'' +
                ", patNickname='" + patNickname + '\'' +
                ", patAvatar='" + patAvatar + '\'' +
                ", patGender='" + patGender + '\'' +
                ", patStatus='" + patStatus + '\'' +
                ", channel='" + channel + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", patIdcard='" + patIdcard + '\'' +

                ", patRecord=" + patRecord +
                ", loginTime='" + loginTime + '\'' +
                ", patMobile='" + patMobile + '\'' +
                ", invitationCode='" + invitationCode + '\'' +

                '}';
    }
}
