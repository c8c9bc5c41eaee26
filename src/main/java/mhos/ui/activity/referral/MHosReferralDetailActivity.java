/*
 * Shows one referral record, passed as the bean extra, as a block of labelled lines with formatted
 * dates and a status word.
 */
package mhos.ui.activity.referral;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utils.date.DateFormatter;

import mhos.R;
import mhos.net.res.referral.ReferralRecord;
import modulebase.ui.base.BaseActivity;

/**
 * 转诊详情
 */
public class MHosReferralDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_text);
        setBarColor();
        setBarBack();
        setBarTvText(1, "转诊详情");
        ReferralRecord record = (ReferralRecord) getObjectExtra("bean");
        String[] states = {"待转诊", "已挂号", "已过期"};
        // "0" and "1" map to their own words and every other value, null included, maps to index
        // 2, 已过期, so the array index always stays in range.
        int status = "0".equals(record.status) ? 0 : "1".equals(record.status) ? 1 : 2;
        // A missing doctor name is printed as empty text.
        String text = "患者姓名：" + record.patName
                + "\n转诊科室：" + record.appointHisDeptName
                + "\n转诊医生：" + (record.appointHisDocName == null ? "" : record.appointHisDocName)
                + "\n转诊日期：" + DateFormatter.format(record.appointDate, DateFormatter.DISPLAY_FORMAT)
                + "\n申请时间：" + DateFormatter.format(record.createTime, DateFormatter.DISPLAY_FORMAT)
                + "\n状态：" + states[status];
        ((TextView) findViewById(R.id.tv_text)).setText(text);
    }
}
