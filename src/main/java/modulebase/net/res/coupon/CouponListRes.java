package modulebase.net.res.coupon;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponListRes {

    /**
     * couponDescribe			String			优惠券描述		优惠券描述
     applyService			String			可用服务		可用服务（格式为ALLServer默认全部，若其他单独服务用逗号拼接）
     applyServiceDescribe			String			可使用服务描述		可使用服务描述
     createTime			String			创建时间		创建时间
     couponName			String			优惠券名称		优惠券名称（将权益和优惠券名称合并展示）
     couponType			String			优惠券类型		优惠券类型
     couponStatus			String			优惠券状态		优惠券状态
     reductionMoney			Integer			优惠券金额		优惠券金额（如果为0时，则前端显示权益）
     endTime			String			优惠券过期时间		优惠券过期时间
     patId			String			使用人id		使用人id
     id			String			id		id
     couponModelId			String			优惠券模型id		优惠券模型id
     */

    public String couponDescribe;

    public String applyService;

    public String applyServiceDescribe;

    public String createTime;

    public String couponName;

    public String couponType;

    public String couponStatus;

    /**
     * This is a primitive int, so an absent amount reads as 0. Zero is also the value that means
     * the benefit is shown instead of an amount.
     */
    public int reductionMoney;

    public String endTime;

    public String patId;

    public String id;

    public String couponModelId;

    /**
     * isCheck has no entry in the field list above. When it is absent from JSON it reads as false.
     */
    public boolean isCheck;
}
