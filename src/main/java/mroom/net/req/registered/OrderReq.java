package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

public class OrderReq extends MBaseReq {
    /**
     * service has no default here, unlike most requests, so the caller must set it before sending.
     */
    public String service;
    public String schid;// 班表id,
    public String patid;// 病人id,
    public String patnumid;//家庭成员id（医保前置使用）
    public String numid;// 号码数据id,
    public String hospflag;// 医院标识,
    public String fundtype;// 基金类型 1 自费  2 医保,
    public String expid;// 挂号方式,
    public String patvisitid;// 就诊号码,
    public String jzkh;// 就诊卡号,
    public String bookType;//预约类型 1：提前挂号 0：普通挂号

    //以下为在线续方资料
    public String isWlmz = "0";
    public String isSubstituteMedicine;//是否代取药 1 是 0 否
    //若为代取药则病人必须实名验证
    public String substituteMedicineId;//病人id
    public String shippingName;//收货人
    public String shippingMobile;//手机
    public String shippingAddress;//收货地址
    public String prescribDemand;//处方要求,
    public String diseaseDescription;//病情描述,
    public String medicalCardPic;//就诊卡照片
    public String medicalHistroyRecipePic;//病历、处方照片
}
