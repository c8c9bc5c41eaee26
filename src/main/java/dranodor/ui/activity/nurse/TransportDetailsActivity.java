/*
 * Loads the page whose URL is passed as arg0 and offers a single 需要转运 button. When the button is
 * pressed, the OrderParams from the "bean" extra gets transport set to 1 and is posted on the
 * default EventBus, then the screen closes. Leaving with the back button posts nothing.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.ui.event.OrderParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 转运服务说明：确认需要转运后把下单信息发回
 */
public class TransportDetailsActivity extends BaseActivity {

    private OrderParams orderParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        setBarColor();
        setBarBack();
        setBarTvText(1, "转运服务");
        orderParams = (OrderParams) getIntent().getSerializableExtra("bean");
        ((WebView) findViewById(R.id.wb_service)).loadUrl(getStringArg("arg0"));
        // The layout's next button is relabelled and reused as the confirm action.
        TextView next = findViewById(R.id.tv_next);
        next.setText("需要转运");
        next.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_next) {
            orderParams.setTransport(1);
            EventBus.getDefault().post(orderParams);
            finish();
        }
    }
}
