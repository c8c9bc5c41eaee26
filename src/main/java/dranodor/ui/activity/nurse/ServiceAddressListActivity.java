/*
 * Lists the user's saved service addresses and lets one be chosen for an order. The chosen
 * address's id, fee, note and text are written into the OrderParams passed as the "bean" extra,
 * which is then posted on the default EventBus before the screen closes. Adding and editing happen
 * in AddServiceAddressActivity. An OrderSavedEvent from there, or a finished delete, calls
 * doRequest, which reloads the whole list. The activity stays registered on EventBus from onCreate
 * until onDestroy.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.AddressDeleteApi;
import dranodor.net.disease.AddressListApi;
import dranodor.net.res.nurse.AddressListRes;
import dranodor.net.res.nurse.AddressListRes.AddressDetails;
import dranodor.ui.event.OrderParams;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务地址列表：点选一条地址写入下单信息并发回；可新增、编辑、删除
 */
public class ServiceAddressListActivity extends BaseActivity {

    /**
     * Received from the opener and changed in place by choose before being posted back. It must be
     * present for a tap on a row to work.
     */
    private OrderParams orderParams;
    /**
     * Backing list of the adapter. It is cleared and refilled on each successful load, so repeated
     * refreshes never duplicate rows.
     */
    private ArrayList<AddressDetails> addresses = new ArrayList<>();
    private AddressListApi addressListApi;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_address_list);
        orderParams = (OrderParams) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "服务地址");
        findViewById(R.id.tv_add).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rc_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        addressListApi = new AddressListApi(this);
        addressListApi.setListener(new AddressListApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                AddressListRes res = (AddressListRes) obj;
                addresses.clear();
                if (res.getList() != null) addresses.addAll(res.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        doRequest();
        // Registration lets onBack receive OrderSavedEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        // The login user id is set again on every call, so each refresh uses the id of the user
        // held by the application at that moment.
        addressListApi.getRequest().setLoginUserId(application.getUserPat().id);
        addressListApi.doRequest();
        showLoading();
    }

    @Override
    protected void onViewClick(int id) {
        // The new address comes back through OrderSavedEvent, not through a result.
        if (id == R.id.tv_add) ActivityNavigator.startActivity(AddServiceAddressActivity.class);
    }

    /**
     * Joins province, city, county and street with spaces. The detail address is appended without
     * a separator only when the order's distanceFlag is set. For example, province P, city C,
     * county X, street S and detail D give "P C X SD" with the flag and "P C X S" without it.
     */
    private void choose(AddressDetails details) {
        orderParams.setAddressId(details.getId());
        orderParams.setAddressMoney(details.getMoney());
        orderParams.setAddressNote(details.getMessage());
        String address = details.getProvinceName() + " " + details.getCityName() + " " + details.getCountryName() + " " + details.getStreet();
        orderParams.setAddress(orderParams.distanceFlag ? address + details.getDetailAddress() : address);
        EventBus.getDefault().post(orderParams);
        finish();
    }

    /**
     * Deletes on the server and then reloads the list even when the response code is non-zero,
     * showing the server message in that case. A network error only shows a toast and leaves the
     * list as it is.
     */
    private void delete(AddressDetails details) {
        AddressDeleteApi deleteApi = new AddressDeleteApi(this);
        deleteApi.getRequest().setAddressId(details.getId());
        deleteApi.setListener(new AddressDeleteApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                AddressListRes res = (AddressListRes) obj;
                if (res.getCode() != 0) ToastUtil.showToast(res.getMsg());
                doRequest();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        });
        deleteApi.doRequest();
    }

    /**
     * 新增或修改地址后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSavedEvent event) {
        // Reloads the list in full rather than patching the changed row.
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows each address as one line joined without separators. Each row has three actions:
     * tapping the row chooses the address, edit opens AddServiceAddressActivity with it, and
     * delete calls delete.
     */
    class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nurse_address, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Declared final so the three click listeners refer to the address bound to this row
            // at this moment.
            final AddressDetails details = addresses.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_name)).setText(details.getProvinceName() + details.getCityName()
                    + details.getCountryName() + details.getStreet() + details.getDetailAddress());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(details);
                }
            });
            view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(AddServiceAddressActivity.class, details);
                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(details);
                }
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
