/*
 * Shows groups of orders in a list inside a tab page, with an empty view swapped in when there are
 * no groups. The owning activity pushes data through setOrders, which refills the one shared
 * orders list in place, so the adapter built in initViews keeps reading the same list. Adapter
 * callbacks pick an item by group and item position. Depending on the callback and the item's
 * status, they open the detail, pay, evaluate or change screen, or hand the item id back to the
 * activity given through setActivity.
 */
package dranodor.ui.nurseorder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.pages.TabModule;
import dranodor.R;
import dranodor.net.res.nurse.GetOrderListRes.OrderList;
import dranodor.net.res.nurse.GetOrderListRes.OrderList.SunOrderList;
import dranodor.ui.activity.nurse.ChangeOrderActivity;
import dranodor.ui.activity.nurse.NurseOrderActivity;
import dranodor.ui.activity.nurse.NursePayActivity;
import dranodor.ui.activity.nurse.NurseServiceEvaluateActivity;
import dranodor.ui.activity.nurse.OrderDetailsActivity;
import dranodor.ui.adapter.nurse.NurseOrderAdapter;

/**
 * 标签fragment
 */
public class NurseOrderFragment extends TabModule implements View.OnClickListener {

    private NurseOrderAdapter adapter;
    private NurseOrderActivity activity;
    private RecyclerView recyclerView;

    private int pageIndex = 0;

    /**
     * The one list instance handed to the adapter; it is cleared and refilled, never reassigned,
     * so notifyDataSetChanged shows the new content.
     */
    private ArrayList<OrderList> orders=new ArrayList<>();
    private View emptyView;

    public NurseOrderFragment(Context context) {
        super(context);
    }

    /**
     * listDetails must be non-null, since both addAll and the toString in the log use it; an empty
     * list shows the empty view and hides the list.
     */
    public void setOrders(ArrayList<OrderList> listDetails) {
        orders.clear();
        orders.addAll(listDetails);
        Log.e("listDetails ", "" + listDetails.toString());
        if (orders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //是否第一次进入该界面
            if (this.adapter != null) {
                adapter.notifyDataSetChanged();
            }else{
                // Builds the adapter and listener only when none exists yet; after that,
                // refreshing the shared list is enough.
                setupRecyclerView(recyclerView);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onProgress(int what, String result, String error, long id, long netTime) {
    }

    @Override
    public void loadData() {


    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pager_nurse_orders);
        recyclerView = findView(R.id.rc_data);
        emptyView = findView(R.id.rv_nurse_none);


        setupRecyclerView(recyclerView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new NurseOrderAdapter(orders, context.getResources(), context);
        recyclerView.setAdapter(adapter);

        adapter.setOnOrderActionListener(new NurseOrderAdapter.OnOrderActionListener() {
            @Override
            public void onItemClick(int parentPosition, int position) {
                // parentPosition picks the group in orders and position picks the item within that
                // group's getHomeOrderDetailVoList, the same lookup used by all three callbacks.
                OrderList parentBean = orders.get(parentPosition);

                SunOrderList bean = parentBean.getHomeOrderDetailVoList().get(position);

                ActivityNavigator.startActivity(OrderDetailsActivity.class, bean);
            }

            @Override
            public void onStatusClick(int parentPosition, int position) {
                OrderList parentBean = orders.get(parentPosition);

                SunOrderList bean = parentBean.getHomeOrderDetailVoList().get(position);

                int status = bean.getStatus();
                // Only statuses 0, 3 and 8 open a screen; any other status ignores the tap. The
                // pay screen gets amount, id, remaining seconds as text and the welfare flag, in
                // that order.
                if (status == 0) {
                    //支付
                    ActivityNavigator.startActivity(NursePayActivity.class, new String[]{bean.getActualPayableChange(), bean.getId(), bean.getRemainingSeconds() + "", bean.getIsWelfareUser()});

                } else if (status == 3) {
                    ActivityNavigator.startActivity(NurseServiceEvaluateActivity.class, new String[]{bean.getId(), "1"});
                } else if (status == 8) {
                    ActivityNavigator.startActivity(ChangeOrderActivity.class, new String[]{bean.getId()});
                }
            }

            @Override
            public void onActionClick(int parentPosition, int position) {
                OrderList parentBean = orders.get(parentPosition);

                SunOrderList bean = parentBean.getHomeOrderDetailVoList().get(position);

                // Relies on setActivity having been called; the activity handles the action by
                // item id only.
                activity.handleOrderAction(bean.getId());
            }
        });
    }

    public void setActivity(NurseOrderActivity activity) {
        this.activity = activity;
    }
}
