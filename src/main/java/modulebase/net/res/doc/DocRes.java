package modulebase.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.string.IntentActionParser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Unknown fields are ignored on parse. Getters without JsonIgnore are treated by Jackson as
 * properties, so writing this object to JSON calls them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRes implements Serializable {
    /**
     * docScoure				非必选			评分					评分
     * bookDeptId				非必选			预约科室ID				预约科室ID，只有申请预约返回
     * bookDocId				非必选			预约医生ID				预约医生ID，只有申请预约返回
     * fansNum			String			被关注数量				被关注数量（关注该用户的用户数量）
     * memLevel					非必选			会员等级					会员等级
     * isInDocNames				非必选			判断该医生是否在医生的黑名单内		判断该医生是否在医生的黑名单内
     * serveNum			String			服务人数				服务人数
     * commentNum				非必选			评价数量				评价数量
     * bookHosId				非必选			预约医院ID				预约医院ID，只有申请预约返回
     * docQrcode				非必选			二维码					二维码
     * deptName				非必选			用户所在科室名字			用户所在科室名字
     */

    /**
     * id	String	非必选	医生id	医生id
     * <p>
     * docCardPic	varchar(161)	非必选	名片图片地址	名片图片地址
     * docDegree	varchar(161)	非必选	医生学历	医生学历
     * docGender	varchar(161)	非必选	性别	性别
     * docName	varchar(161)	非必选	姓名	姓名
     * docResume	varchar(1255)	非必选	简历	简历
     * docSkill	varchar(258)	非必选	专业技能	专业技能
     * docTitle	varchar(161)	非必选	职称	职称
     * docType	varchar(41)	非必选	用户类型	用户类型
     * <p>
     * docWordsMedia	String	非必选	回复内容内容多媒体	回复内容内容多媒体
     * <p>
     * docScoure	String	非必选	评分	评分
     * commentNum	String	非必选	评价数量	评价数量
     * consultCanReplyNumber	int	非必选	正在咨询的人数	正在咨询的人数
     * <p>
     * memLevel	Integer	非必选	会员等级	会员等级
     * docWords	String	非必选	回复内容	回复内容
     */

    public String id;

    public String bookDeptId;

    public String bookDocId;

    public String bookHosId;

    private String fansNum;

    private String patNum;

    public Boolean follow;

    /**
     * deptId	非必选			科室id	科室id
     */
    public String deptId;

    /**
     * deptName	非必选			科室名字	科室名字
     */

    public String deptName;

    /**
     * hosId	非必选			总院id	总院id
     * hosName	非必选			总院名字	总院名字
     */

    public String hosId;
    public String hosName;

    /**
     * creatorId			非必选		创建人id	创建人id
     */
    public String creatorId;

    /**
     * creatorType			非必选		创建人用户类型	创建人用户类型
     */

    public String creatorType;

    /**
     * isInDocNames			非必选		判断该医生是否在黑名单	判断该医生是否在黑名单
     */

    public boolean isInDocNames;

    public boolean famous;
    public boolean hasFollow;

    /**
     * createTime			非必选		创建时间	创建时间 yyyy-MM-dd HH:mm:ss.SSS
     */
    public Date createTime;

    /**
     * docName			非必选		姓名	姓名
     * docTitle			非必选		职称	职称
     * docType			非必选		用户类型	用户类型
     * hosId			非必选		总院id	总院id
     * hosName			非必选		总院名字	总院名字
     * id			非必选		id	id
     * teamId			非必选		医生团队	医生团队
     */

    public String docName;

    public String docWordsMedia;
    public String docGender;
    public String docTitle;
    public String docId;
    public String docCardPic;
    public String docResume;

    /**
     * docDegree		非必选			医生学历		医生学历
     * docAvatar		非必选			医生头像		医生头像
     * docQrcode		非必选			二维码		二维码
     * consultCanReplyNumber		int			正在咨询的人数		正在咨询的人数
     * docStatus		非必选			状态		状态
     * commentNum		非必选			评价数量		评价数量
     * docScoure		非必选			评分		评分
     * docSkill		非必选			专业技能		专业技能
     * docWords		非必选			回复内容		回复内容
     * docType		非必选			用户身份		用户身份
     * memLevel		非必选			会员等级		会员等级
     */

    public String docDegree;
    public String docAvatar;
    public String docQrcode;
    /**
     * This is a primitive int, so an absent consultCanReplyNumber reads as 0.
     */
    public int consultCanReplyNumber;
    public String docStatus;
    public String commentNum;
    public String docScoure;
    public String docSkill;


    public String docWords;

    public String docType;

    public String memLevel;

    public String showIndex;

    public String teamId;


    //出诊时间
    public String outpatientTime;

    public List<UserDocServe> userDocServes;

    /**
     * M maps to 男 and F maps to 女. Any other value, null included, gives 未知. Calling equals on the
     * literal keeps a null docGender from throwing.
     */
    public String getGender() {
        String sex = "未知";
        sex = "M".equals(docGender) ? "男" : sex;
        sex = "F".equals(docGender) ? "女" : sex;
        return sex;
    }

    /**
     * An empty score is written back into the field as 0.0, not just returned. The hint methods
     * below read the field directly, so they see 0.0 only after this getter has run.
     */
    public String getDocScoure() {
        if(TextUtils.isEmpty(docScoure)){
            docScoure = "0.0";
        }
        return docScoure;
    }

    /**
     * A score that equals zero shows 暂无评价, with 0.0 passed as the fallback value. Any other score
     * is shown as the raw string.
     */
    @JsonIgnore
    public String getDocScoureHint(){
        return  IntentActionParser.getDouble(docScoure,0.0)==0.0?"暂无评价":docScoure;
    }

    /**
     * The hint is built before the check. With commentNum 5 it reads 5个评价, while a zero count
     * gives 暂无评价.
     */
    @JsonIgnore
    public String getEvaluateHint(){
        String hint = commentNum+"个评价";
        return IntentActionParser.getDouble(commentNum,0.0)==0.0?"暂无评价":hint;
    }

    /**
     * This getter and the two below replace an empty count with "0" in the field itself.
     */
    public String getFansNum() {
        if (TextUtils.isEmpty(fansNum))
            fansNum = "0";
        return fansNum;
    }

    public String getServeNum() {
        if (TextUtils.isEmpty(serveNum))
            serveNum = "0";
        return serveNum;
    }

    private String serveNum;

    public String getPatNum() {
        if (TextUtils.isEmpty(patNum))
            patNum = "0";
        return patNum;
    }

}
