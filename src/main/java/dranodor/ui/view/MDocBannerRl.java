/*
 * Shows one ad title at a time, centred in white over the whole layout. setData starts at the
 * first ad, and each tap on the layout moves to the next one, wrapping back to the first after the
 * last. An empty or null list blanks the title.
 */
package dranodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import modulebase.net.res.code.SysNews;
import modulebase.ui.activity.AppApplication;

/**
 * The home page's advertising banner: shows the ads' titles; a tap shows the next one.
 */
public class MDocBannerRl extends RelativeLayout {
    private final TextView titleView;
    private List<SysNews> ads;
    private int index;
    private AppApplication app;

    public MDocBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The click relies on the modulo in show to wrap around. For example, with 3 ads a tap on
        // index 2 calls show(3), which lands on index 0.
        setOnClickListener(v -> show(index + 1));
    }

    public void setContent(AppApplication app) {
        this.app = app;
    }

    public void setData(List<SysNews> ads) {
        this.ads = ads;
        show(0);
    }

    private void show(int i) {
        if (ads == null || ads.isEmpty()) {
            titleView.setText("");
            return;
        }
        index = i % ads.size();
        titleView.setText(ads.get(index).title);
    }
}
