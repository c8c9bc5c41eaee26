/*
 * Shows patient messages in a list with an empty view, filled by the owning activity through
 * setDetails, which replaces the shared list in place on each call. Because the list is cleared
 * first, the activity must pass every row to show, not just the newest page. Paging is driven by
 * the activity: when scrolling stops near the end and lastPage is false, the fragment calls
 * activity.loadMore and waits for the next setDetails. Tapping a row opens the message details
 * screen with that row's id.
 */
package dranodor.ui.patientmsg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.ui.pages.TabModule;
import dranodor.R;
import dranodor.net.res.nurse.PatMessageRes;
import dranodor.ui.activity.helper.MDocMsgBoxActivity;
import dranodor.ui.activity.nurse.PatMessageDetailsActivity;
import dranodor.ui.adapter.nurse.PatMessageAdapter;

public class PatMessageFragment extends TabModule implements View.OnClickListener {

    private PatMessageAdapter adapter;
    private MDocMsgBoxActivity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private int pageIndex = 0;

    private ArrayList<PatMessageRes.PatMessageDetails> details=new ArrayList<>();
    private View emptyView;
    /**
     * Taken from the most recent setDetails call; it decides whether reaching the end asks the
     * activity for more.
     */
    private boolean isLastPage=false;

    public PatMessageFragment(Context context) {
        super(context);
    }

    /**
     * listDetails must be non-null, since both addAll and the toString in the log use it; an empty
     * list shows the empty view.
     */
    public void setDetails(ArrayList<PatMessageRes.PatMessageDetails> listDetails,boolean lastPage) {
        this.isLastPage = lastPage;
        this.details.clear();
        this.details.addAll(listDetails);
        Log.e("listDetails ", "" + listDetails.toString());
        if (details.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            //是否第一次进入该界面
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }else{
                  // Builds the adapter only when none exists; initViews normally builds it first.
                  setupRecyclerView(recyclerView);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 10 messages, stopping with index 8 or 9 fully visible meets the 10
                // - 2 threshold and triggers the request for more.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    //请求
                    if(lastVisibleItem>=details.size()-2){
                        if (!isLastPage) {
                            adapter.setLoadMore(true);
                            // The activity fetches the next page and is expected to hand back the
                            // whole list through setDetails.
                            activity.loadMore();
                         } else {
                            adapter.setLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PatMessageAdapter(details, context.getResources(), context);
        adapter.setOnItemClickListener(new PatMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the shared details list, which matches the adapter's rows
                // because both use the same instance.
                PatMessageRes.PatMessageDetails bean = details.get(position);

                // The activity serves as the intent's context and starts the screen, so
                // setActivity must have been called; the row id is sent as the consultId extra.
                Intent intent = new Intent(activity, PatMessageDetailsActivity.class);
                intent.putExtra("consultId", bean.getId());
                activity.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setActivity(MDocMsgBoxActivity activity) {
        this.activity = activity;
    }
}
