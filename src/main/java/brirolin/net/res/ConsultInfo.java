/*
 * Holds one consult's patient details, complaint, times, fee and questionnaire data, and formats
 * the name and gender for display.
 */
package brirolin.net.res;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import modulebase.net.res.PneumoniaRes;

/*问诊信息*/
public class ConsultInfo implements Serializable {
    public String id;
    public String consulterName;
    /*M 男, F 女*/
    public String consulterGender;
    public String consulterAge;
    public String consultContent;
    public String illnessName;
    public Date consultTime;
    public Date createTime;
    public String consultStatus;
    public Integer payFee;
    /*"1" 有肺炎问卷*/
    public String pneumoniaSwitch;
    public String pneumoniaTitle;
    public PneumoniaRes.PneumoniaObj pneumoniaInfo;

    /*hide: 只显示姓*/
    public String getConsulterName(boolean hide) {
        if (!hide || TextUtils.isEmpty(consulterName)) {
            return consulterName;
        }
        // Keeps the first character and masks the rest with two stars whatever the length, so ABC
        // becomes A**, and a one-character name also gets the stars.
        return consulterName.substring(0, 1) + "**";
    }

    public String getGender() {
        if ("M".equals(consulterGender)) {
            return "男";
        }
        if ("F".equals(consulterGender)) {
            return "女";
        }
        // Any other code, including null, gives an empty string.
        return "";
    }
}
