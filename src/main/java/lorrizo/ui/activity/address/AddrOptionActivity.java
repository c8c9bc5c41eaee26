/*
 * Address picker screen built on AddrBaseActivity. The adapter's item actions open the edit page,
 * set a default, delete an address, or pick one; picking posts an AddrEvent whose type is parsed
 * from the arg0 source value and then closes the screen. Every list change comes back through
 * handleResult, which updates the adapter and shows the add row only when the list is empty.
 */
package lorrizo.ui.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.library.baseui.utils.string.IntentActionParser;

import java.util.List;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.AddrEvent;
import lorrizo.ui.express.ExpressAddrAdapter;

import modulebase.common.utils.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import patcard.res.R;

/**
 * 选择收货地址：arg0 为请求码，选中后以 AddrEvent{type, bean} 返回
 */
public class AddrOptionActivity extends AddrBaseActivity {

    private ExpressAddrAdapter adapter;
    private View addLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_addr, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择收货地址");
        // Read before any click can happen, so openAddrCreate and the edit page both receive this
        // source value.
        sourceType = getStringArg("arg0");
        addLayout = findViewById(R.id.addr_add_ll);
        addLayout.setOnClickListener(this);
        adapter = new ExpressAddrAdapter();
        adapter.enableEditMode();
        adapter.setListener(new ExpressAddrAdapter.AddrItemListener() {
            @Override
            public void onAction(int action, int position) {
                ExpressAddrRes item = adapter.getItem(position);
                switch (action) {
                    case 1:
                        ActivityNavigator.startActivity(AddrCreateActivity.class, item, sourceType);
                        break;
                    case 2:
                        // The loading view shown here is hidden in the base class's onRequestBack
                        // once the result arrives.
                        showLoading();
                        addrManager.setDefaultAddr(item, true);
                        break;
                    case 3:
                        showLoading();
                        addrManager.deleteAddr(item.id);
                        break;
                    case 111:
                        AddrEvent event = new AddrEvent();
                        // The arg0 value given at launch comes back as the event type.
                        event.type = IntentActionParser.parseInt(sourceType);
                        event.bean = item;
                        EventBus.getDefault().post(event);
                        finish();
                        break;
                }
            }
        });
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        // Runs after the adapter is attached, so the list result has an adapter to fill.
        loadData();
    }

    @Override
    protected void loadData() {
        addrManager.loadPatAddrs();
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.addr_add_ll) {
            openAddrCreate();
        }
    }

    @Override
    protected void handleResult(int type, String id, Object data) {
        switch (type) {
            case 0:
                adapter.setData((List<ExpressAddrRes>) data);
                break;
            case 1:
                adapter.addAddress((ExpressAddrRes) data);
                break;
            case 2:
                adapter.removeById(id);
                break;
            case 3:
                adapter.setDefaultAddress(id);
                break;
            case 4:
                adapter.updateAddress((ExpressAddrRes) data);
                break;
        }
        // Recomputed after every result type, including edits and defaults, so the add row always
        // follows the adapter's size.
        addLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
