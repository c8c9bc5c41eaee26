package modulebase.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.common.IdCardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


/**
 * Unknown fields are ignored on parse. kh is private and holds the selected record number. It is
 * reached only through the methods below.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IllPatRes implements Serializable {
    /**
     * id	String	非必选	id	id
     * userCommonPatId	String	非必选	用户真实身份信息标识	关联userCommonPatId
     * userCommonPatRecords	List	非必选	常用病历号	常用病历号
     */
    public String id;

    public String userCommonPatId;

    public List<UserCommonPatRecord> userCommonPatRecords;
    public String creatorId;
    public Date modifyTime;
    /**
     * modifierId	String	非必选	修改人Id	修改人Id
     * modifierType	String	非必选	修改人类型	修改人类型
     * modifyTime	Date	非必选	修改时间	修改时间
     * realNameAuthStatus	String	非必选	开启实名认证标识	开启实名认证标识.状态：UnAuth(默认)、Authed
     */
    public String modifierId;
    public String modifierType;
    public String realNameAuthStatus;
    public String creatorType;
    public String commpatMobile;


    /**
     * areaName	String	非必选	居住地区	居住地区
     * commpatIdcard	String	非必选	身份证	身份证
     * commpatIdcardType	String	非必选	证件类型	证件类型	/非必选	证件类型
     * commpatName	String	非必选	就诊人姓名	就诊人姓名
     * createTime	Date	非必选	创建时间	创建时间
     * creatorId	String	非必选	创建人id	创建人id
     * creatorType	String	非必选	创建人用户类型	创建人用户类型
     * hosCount	int	非必选	当前所绑定的医院便重数量	当前所绑定的医院便重数量
     * id	String	非必选	id	id
     * patId	String	非必选	关联patId	关联patId
     * self	boolean	非必选	是否默认	是否默认
     * userCommonPatRecords	List<pms.common.model.UserCommonPatRecordRes>	非必选	常用病历号	常用病历号
     * areaCode	String	非必选	所在地区code	所在地区code
     * commpatGender	String	非必选	性别	性别
     * relationship	String	非必选	与本人关系	与本人关系
     */
    public String areaName;
    public String commpatIdcard;
    public String commpatIdcardType;
    public String commpatName;
    public Date createTime;
    public int hosCount;
    public String patId;
    public boolean self;
    public String areaCode;
    public String commpatGender;
    public String relationship;
    public String isDefault;
    private String kh;
    public String compatId;

    /**
     * An empty id card gives an empty string. Otherwise the age from KeyboardUtil is returned as
     * text, for example "30".
     */
    public String getPatAge() {
        String age = "";
        if (TextUtils.isEmpty(commpatIdcard))
            return age;
        age = IdCardUtil.getAge(commpatIdcard) + "";
        return age;
    }

    /**
     * An empty id card gives an empty string. Otherwise the gender is derived from the id card.
     */
    public String getPatGender() {
        String sex = "";
        if (TextUtils.isEmpty(commpatIdcard))
            return sex;
        sex = IdCardUtil.getGender(commpatIdcard);
        return sex;
    }

    /**
     * Clears both the selected number and the record list. The list ends up empty, not null.
     */
    @JsonIgnore
    public void onCardClear() {
        kh = "";
        userCommonPatRecords = new ArrayList<>();
    }

    /**
     * The list is created on first use, because parsing can leave it null.
     */
    @JsonIgnore
    public void updatePatRecord(UserCommonPatRecord record) {
        if (userCommonPatRecords == null)
            userCommonPatRecords = new ArrayList<>();
        userCommonPatRecords.add(record);
    }

    @JsonIgnore
    public void onClearRecord() {
        userCommonPatRecords = new ArrayList<>();
    }


    /**
     * A number is selected automatically only when there is exactly one record. With zero or
     * several records, kh is left as it was.
     */
    @JsonIgnore
    public void onDefaultKh() {
        if (userCommonPatRecords == null)
            userCommonPatRecords = new ArrayList<>();
        if (userCommonPatRecords.size() == 1)
            kh = userCommonPatRecords.get(0).compatRecord;
    }

    /**
     * If kh is set, it is returned. Otherwise the first record's number is taken and stored in kh,
     * so later calls skip the list. With no records this returns 暂未绑定病案号 and kh stays empty.
     * Because there is no JsonIgnore, writing to JSON runs this method and may set kh.
     */
    public String getDefaultKhShow() {
        if (!TextUtils.isEmpty(kh))
            return kh;

        if (userCommonPatRecords == null)
            userCommonPatRecords = new ArrayList<>();
        String show = "暂未绑定病案号";

        if (userCommonPatRecords.size() == 0) return show;

        kh = userCommonPatRecords.get(0).compatRecord;
        show = kh;
        return show;
    }

    @JsonIgnore
    public void setOptionKh(String kh) {
        this.kh = kh;
    }

    @JsonIgnore
    public String getOptionKh() {
        return kh;
    }

    /**
     * True when at least one record exists. A null list is first replaced by an empty one.
     */
    @JsonIgnore
    public boolean isOptionKh(){
        if (userCommonPatRecords == null)
            userCommonPatRecords = new ArrayList<>();
        return userCommonPatRecords.size() > 0;
    }

    /**
     * This relies on the server's hosCount, not the size of the record list.
     */
    @JsonIgnore
    public boolean isBindRecord() {
        return hosCount > 0;
    }

    /**
     * hosCount 0 gives 暂未绑定病案号, 1 gives the first record's number, and 3 gives 已绑定3家医院. A negative
     * count gives an empty string. When hosCount is 1, the record list must be non-null and
     * non-empty, or this throws.
     */
    @JsonIgnore
    public String getHosCountHint() {
        String hint = "";
        hint = hosCount == 0 ? "暂未绑定病案号" : hint;
        hint = hosCount == 1 ? userCommonPatRecords.get(0).compatRecord : hint;
        hint = hosCount > 1 ? "已绑定" + hosCount + "家医院" : hint;
        return hint;
    }


    @Override
    public String toString() {
        return "IllPatRes{" +
                "areaCode='" + areaCode + '\'' +
                ", areaName='" + areaName + '\'' +
                ", commpatGender='" + commpatGender + '\'' +
                ", commpatIdcard='" + commpatIdcard + '\'' +
                ", commpatIdcardType='" + commpatIdcardType + '\'' +
                ", commpatMobile='" + commpatMobile + '\'' +
                ", commpatName='" + commpatName + '\'' +
                ", createTime=" + createTime +
                ", creatorId='" + creatorId + '\'' +
                ", creatorType='" + creatorType + '\'' +
                ", id='" + id + '\'' +
                ", modifierId='" + modifierId + '\'' +
                ", modifierType='" + modifierType + '\'' +
                ", modifyTime=" + modifyTime +
                ", patId='" + patId + '\'' +
                ", self=" + self +

                ", userCommonPatRecords=" + userCommonPatRecords +
                ", relationship='" + relationship + '\'' +
                ", hosCount=" + hosCount +
                ", kh='" + kh + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", compatId='" + compatId + '\'' +
                ", userCommonPatId='" + userCommonPatId + '\'' +
                ", realNameAuthStatus='" + realNameAuthStatus + '\'' +
                '}';
    }
}
