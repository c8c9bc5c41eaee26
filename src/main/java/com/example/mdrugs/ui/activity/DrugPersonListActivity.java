/*
 * Lists the drug users of the logged-in account so that one can be picked for the confirm-order
 * screen. Selecting or changing a row posts that DrugUseInfoObj on the EventBus and closes this
 * screen. Editing or adding a user opens DrugAddUserActivity. After a save there, a
 * DrugUserSavedEvent makes this screen fetch the list again and replace its rows.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.UserListApi;
import com.example.mdrugs.net.res.DrugGetUserListRes;
import com.example.mdrugs.ui.adapter.DrugUserListAdapter;
import com.example.mdrugs.ui.event.DrugUserSavedEvent;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择用药人：选中后把用药人发回确认订单
 */
public class DrugPersonListActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter by reference; it is refilled in place, and
     * notifyDataSetChanged then shows the change.
     */
    private ArrayList<DrugGetUserListRes.DrugUseInfoObj> users = new ArrayList<>();
    private DrugUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_person_list);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择用药人");
        RecyclerView recyclerView = findViewById(R.id.rc_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DrugUserListAdapter(users, getResources(), this, recyclerView);
        adapter.setListener(new DrugUserListAdapter.OnUserActionListener() {
            @Override
            public void onUserSelected(int position) {
                // The chosen user object itself is the event, so every subscriber for
                // DrugUseInfoObj receives it.
                EventBus.getDefault().post(users.get(position));
                finish();
            }

            @Override
            public void onUserChange(int position) {
                // Changing a user is handled exactly like selecting one.
                onUserSelected(position);
            }

            @Override
            public void onUserEdit(int position) {
                ActivityNavigator.startActivity(DrugAddUserActivity.class, users.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(this);
        // Registered before the first load and released in onDestroy, so saves made on the add or
        // edit screen reach this one while it stays open underneath.
        EventBus.getDefault().register(this);
        loadUsers();
    }

    private void loadUsers() {
        UserListApi api = new UserListApi(this);
        api.getRequest().loginUserId = application.getUserPat().id;
        api.setListener(new UserListApi.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                DrugGetUserListRes res = (DrugGetUserListRes) result;
                // This reply carries its list beside code and msg rather than in obj.
                if (res.code != 0) {
                    ToastUtil.showToast(res.msg);
                    return;
                }
                // Clearing before adding means a reload after a save shows the server's list
                // without duplicates; a null list leaves the screen empty.
                users.clear();
                if (res.list != null) {
                    users.addAll(res.list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        api.doRequest();
        showLoading();
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.tv_add) {
            ActivityNavigator.startActivity(DrugAddUserActivity.class);
        } else {
            super.onViewClick(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DrugUserSavedEvent event) {
        loadUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
