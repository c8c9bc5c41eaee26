/*
 * Response model for a paid item, bound by Jackson, which skips unknown JSON keys. Besides the
 * plain payment fields, it builds a barcode image on demand and caches it, and it maps the raw
 * execution status code to a display label.
 */
package mhos.net.res.pay;

import android.content.Context;
import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utils.image.BarcodeUtil;

/**
 * 介绍：缴检查项目单详情确认缴费
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmPayInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Marked transient, so Java serialization skips it; after deserialization it is null and is
     * rebuilt on the next getCodeBitmap call.
     */
    private transient Bitmap codeBit;
    public String costname;//费用名称
    public String totalcost;//费用合计
    public String costdate;//收费时间
    public String cashierclerk;//收费人
    public String invoicenumber;//发票号码
    public String patientname;//病人姓名
    public String executionstatus;//状态（0为已付款、1为已取药、2为已执行）
    public String remark;//取药地点
    public String jzkh;//就诊卡号

    /**
     * Builds the barcode only on the first call and caches it. Later calls return that same bitmap
     * even if url, codeW or codeH differ.
     */
    public Bitmap getCodeBitmap(Context context, String url, int codeW, int codeH) {
        if (codeBit == null) {
            codeBit = BarcodeUtil.createBarcode(context, url, codeW, codeH, false);
        }
        return codeBit;
    }

    /**
     * Maps status codes to labels; for example "1" gives "（已取药）". Null or any other code yields an
     * empty string.
     */
    public String getExecutionstatus() {
        String str = "";
        if ("0".equals(executionstatus)) {
            str = "（已付款）";
        }
        if ("1".equals(executionstatus)) {
            str = "（已取药）";
        }
        if ("2".equals(executionstatus)) {
            str = "（已执行）";
        }
        return str;
    }
}
