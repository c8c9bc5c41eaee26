/*
 * Lists the logged-in user's service persons fetched from the server and lets the user pick one to
 * fill the patient part of the OrderParams passed in the intent. It also offers add, edit and
 * relation-binding actions. Picking a person writes the id and a one-line summary into the
 * OrderParams, posts it on EventBus and closes the screen. A successful relation bind posts an
 * OrderSavedEvent. This activity subscribes to that event and reruns the same person request, so
 * the list refreshes. It registers on EventBus in onCreate and unregisters in onDestroy.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.activity.AppApplication;
import dranodor.R;
import dranodor.net.disease.PersonListTask;
import dranodor.net.manager.nurse.RelationBindTask;
import dranodor.net.res.nurse.PersonRes;
import dranodor.net.res.nurse.RelationshipRes;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.adapter.nurse.PersonAdapter;
import dranodor.ui.event.OrderParams;
import dranodor.ui.event.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择服务人员
 */
public class ChooseServicePersonActivity extends BaseVideoActivity {

    private RecyclerView personRecycler;
    private PersonAdapter personAdapter;
    private PersonListTask personRequest;
    /**
     * The adapter is built on this same list instance, so updates clear and refill it in place and
     * then notify the adapter, rather than assigning a new list.
     */
    private ArrayList<PersonRes.PersonDetails> persons = new ArrayList<>();
    private RelationBindTask relationshipRequest;
    private OrderParams orderParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service_person);
        // Callers must put an OrderParams under "bean", because the item click writes the patient
        // id and text straight into this object.
        orderParams = (OrderParams) getIntent().getSerializableExtra("bean");

        setBarColor();
        setBarBack();
        setBarTvText(1, "患者信息");
        // The views must be built before loadPersons, since the request's success callback
        // notifies personAdapter, which initViews creates.
        initViews();

        application = (AppApplication) getApplication();
        loadPersons(application.getUserPat().id);
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * The task is created once and kept, so onBack can call doRequest again with the same user id
     * and listener. A null response or a null list leaves the shown list as it was, and an error
     * only hides the loading indicator.
     */
    private void loadPersons(String userId) {
        if (personRequest == null)
            personRequest = new PersonListTask(this);
        personRequest.getRequest().setLoginUserId(userId);
        personRequest.setListener(new PersonListTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                PersonRes personRes = (PersonRes) data;
                if (personRes != null) {
                    ArrayList<PersonRes.PersonDetails> list = personRes.getList();
                    if (list != null) {
                        // The list is replaced rather than appended to, so reruns after an
                        // OrderSavedEvent do not duplicate entries.
                        persons.clear();
                        persons.addAll(list);
                        personAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
            }
        });
        personRequest.doRequest();
        showLoading();
    }

    private void initViews() {
        findViewById(R.id.tv_add_person).setOnClickListener(this);

        personRecycler = findViewById(R.id.rc_person);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        personRecycler.setLayoutManager(manager);
        personAdapter = new PersonAdapter(persons, getResources(), this);
        personRecycler.setAdapter(personAdapter);
        personAdapter.setOnItemListener(new PersonAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position indexes persons directly, because the adapter shows this
                // same list.
                PersonRes.PersonDetails person = persons.get(position);
                int age = person.getAge();
                String name = person.getName();
                String sexCode = person.getSex();
                String relationShip = person.getDictionariesName();
                String sex;
                // Any sex code other than "1", null included, takes the else label.
                if (TextUtils.equals("1", sexCode))
                    sex = "男";
                else sex = "女";
                String patientId = person.getId();
                String phone = person.getPhone();

                orderParams.setPatientId(patientId);
                //判断是否为 福利用户
                if (TextUtils.equals("1",person.getIsWelfareUser())) {
                    //是 福利用户
                    PersonRes.WelfareNumberResultVo welfareNumber = person.getWelfareNumberResultVo();
                    // A welfare user is expected to carry a WelfareNumberResultVo. surplusNumber
                    // fills the %s, so a value of 3 puts 3 into the second line.
                    String welfareText = String.format("剩余基金救助次数：%s次", welfareNumber.surplusNumber);
                    // The summary is name, sex label, age, relation name and phone separated by
                    // single spaces. Welfare users get the remaining-count line after a newline.
                    orderParams.setPatientText(name + " " + sex + " " + age + " " + relationShip + " " + phone + "\n" + welfareText);
                } else {
                    //不是 福利用户
                    orderParams.setPatientText(name + " " + sex + " " + age + " " + relationShip + " " + phone);
                }
                //Eventbus 通知
                EventBus.getDefault().post(orderParams);
                //关闭页面
                finish();
            }

            @Override
            public void onEditClick(int position) {
                //传递数据去添加
                ActivityNavigator.startActivity(AddPersonActivity.class, persons.get(position));
            }

            @Override
            public void onRelationClick(int position) {
                String patientId = persons.get(position).getId();

                bindRelationship(patientId);
            }
        });
    }

    /**
     * The bind task is reused across clicks with only the patient id changed. Only a response with
     * code 0 and isSucc true posts OrderSavedEvent, which makes onBack reload the list.
     */
    private void bindRelationship(String patientId) {
        if (relationshipRequest == null)
            relationshipRequest = new RelationBindTask(this);

        relationshipRequest.getReq().setPatientId(patientId);
        relationshipRequest.setCallback(new RelationBindTask.Callback() {
            @Override
            public void onSuccess(Object bean) {
                RelationshipRes relationshipRes = (RelationshipRes) bean;
                if (relationshipRes != null) {
                    int code = relationshipRes.getCode();
                    boolean succ = relationshipRes.isSucc();
                    if (code == 0 && succ) {
                        //成功后刷新列表
                        EventBus.getDefault().post(new OrderSavedEvent());
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        relationshipRequest.doRequest();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_person) {//增加服务人员
            ActivityNavigator.startActivity(AddPersonActivity.class);
        } else {
            // Clicks on views other than the add button go to the base activity's handler.
            super.onClick(v);
        }
    }

    /**
     * 处理EventBus通知，再次查询信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSavedEvent orderSaved) {
        //刷新列表
        if (personRequest != null) personRequest.doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in onCreate, so a destroyed activity no longer
        // receives OrderSavedEvent.
        EventBus.getDefault().unregister(this);
    }
}
