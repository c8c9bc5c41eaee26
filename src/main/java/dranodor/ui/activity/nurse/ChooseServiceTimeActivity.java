/*
 * Requests the available service start times and shows up to seven dates as radio buttons, with
 * the chosen date's time slots in a four-column grid. The server reply fills dates. Checking a
 * date button copies that date's slots into times, which the TimeAdapter shares, and clears the
 * adapter's selection. Confirming reads the adapter's selected index and writes door date, display
 * text and price into the OrderParams taken from the intent. It then posts that object on EventBus
 * and closes the screen.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import modulebase.common.utils.ToastUtil;

import dranodor.R;
import dranodor.net.manager.nurse.ServiceTimeTask;
import dranodor.net.res.nurse.AcceptServiceTimeRes;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.adapter.nurse.TimeAdapter;
import dranodor.ui.event.OrderParams;
import dranodor.ui.view.TimeItemDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务时间选择
 */
public class ChooseServiceTimeActivity extends BaseVideoActivity {

    private RecyclerView timeRecycler;
    private RadioButton dateButton1, dateButton2, dateButton3, dateButton4, dateButton5, dateButton6, dateButton7;
    private TimeAdapter timeAdapter;
    private TimeItemDecoration itemDecoration;
    private ServiceTimeTask timeTask;
    private OrderParams orderParams;
    /**
     * Holds the dates from the single request in onCreate. Button i (counting from 0) shows and
     * selects entry i.
     */
    private ArrayList<AcceptServiceTimeRes.TimeResObj.TimeDate> dates = new ArrayList<>();
    /**
     * The adapter holds this same list. Each date change clears and refills it in place, and the
     * adapter's selected index points into it.
     */
    private ArrayList<AcceptServiceTimeRes.TimeResObj.TimeDate.TimeDetails> times = new ArrayList<>();
    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service_time);
        // Callers must put an OrderParams under "bean", because confirm writes the chosen slot
        // into it.
        orderParams = (OrderParams) getIntent().getSerializableExtra("bean");

        setBarColor();
        setBarBack();
        setBarTvText(1, "选择服务开始时间");
        // The views and adapter must exist before the request starts, because the success callback
        // sets button text and notifies timeAdapter.
        initViews();

        timeTask = new ServiceTimeTask(this);
        timeTask.setCallback(new ServiceTimeTask.Callback() {
            @Override
            public void onSuccess(Object bean) {
                hideLoading();
                AcceptServiceTimeRes res = (AcceptServiceTimeRes) bean;
                // The reply is expected to carry an obj. Only a null time list is tolerated here,
                // and it leaves dates empty.
                ArrayList<AcceptServiceTimeRes.TimeResObj.TimeDate> timeList = res.getObj().getTimeList();
                if (timeList != null) {
                    // Appending is enough because the request is sent once per activity instance.
                    dates.addAll(timeList);
                }
                // Labels can only be set once dates arrive. The earlier call from initViews found
                // an empty list and did nothing.
                bindDateLabels();

                //默认第一个
                dateButton1.setChecked(true);
                //触发选择
                selectDate(true, 0);
                timeAdapter.notifyDataSetChanged();
                tipsText.setText(res.getObj().getTooltip());
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
            }
        });
        timeTask.doRequest();
        showLoading();
    }

    private void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        timeRecycler = findViewById(R.id.rc_time);
        dateButton1 = findViewById(R.id.rb1);
        dateButton2 = findViewById(R.id.rb2);
        dateButton3 = findViewById(R.id.rb3);
        dateButton4 = findViewById(R.id.rb4);
        dateButton5 = findViewById(R.id.rb5);
        dateButton6 = findViewById(R.id.rb6);
        dateButton7 = findViewById(R.id.rb7);
        tipsText = findViewById(R.id.tv_tips);

        // Four columns laid out vertically, so slots flow left to right in rows of four.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        timeRecycler.setLayoutManager(manager);
        // The adapter also receives the RecyclerView, alongside the shared times list.
        timeAdapter = new TimeAdapter(times, getResources(), this, timeRecycler);
        timeRecycler.setAdapter(timeAdapter);
        itemDecoration = new TimeItemDecoration(this);
        timeRecycler.addItemDecoration(itemDecoration);

        // dates is still empty here, so this call leaves the buttons with their layout text.
        bindDateLabels();

        //接受日期选择事件
        dateButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 0);
            }
        });
        dateButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 1);
            }
        });
        dateButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 2);
            }
        });
        dateButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 3);
            }
        });
        dateButton5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 4);
            }
        });
        dateButton6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 5);
            }
        });
        dateButton7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectDate(isChecked, 6);
            }
        });
    }

    /**
     * Loads the slots of date index only on a check and only when that index exists. For example,
     * with five dates, checking the sixth button (index 5) keeps the previously shown slots.
     */
    private void selectDate(boolean isChecked, int index) {
        // A date the server did not send (a null or empty list) has no slots to show.
        if (isChecked && index < dates.size()) {
            AcceptServiceTimeRes.TimeResObj.TimeDate timeDate = dates.get(index);
            times.clear();
            times.addAll(timeDate.getTimeList());
            timeAdapter.notifyDataSetChanged();
            // The selection is cleared after the list is replaced, so an index chosen under the
            // previous date cannot point into the new slot list.
            timeAdapter.resetSelection();
        }
    }

    /**
     * Each button shows the date name above the date, split by a newline.
     */
    private void bindDateLabels() {
        if (dates.size() > 0) {
            dateButton1.setText(dates.get(0).getDateName() + "\n" + dates.get(0).getDate());
            dateButton2.setText(dates.get(1).getDateName() + "\n" + dates.get(1).getDate());
            dateButton3.setText(dates.get(2).getDateName() + "\n" + dates.get(2).getDate());
            dateButton4.setText(dates.get(3).getDateName() + "\n" + dates.get(3).getDate());
            dateButton5.setText(dates.get(4).getDateName() + "\n" + dates.get(4).getDate());
            dateButton6.setText(dates.get(5).getDateName() + "\n" + dates.get(5).getDate());
            dateButton7.setText(dates.get(6).getDateName() + "\n" + dates.get(6).getDate());
        }
    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // Only results tagged 800 are handled, and they are just logged. The service times
        // themselves arrive through the task callback set in onCreate.
        if (what == 800) {
            AcceptServiceTimeRes acceptServiceTimeRes = (AcceptServiceTimeRes) result;
            Log.e("obj ", result.toString());
            Log.e("acceptServiceTimeRes ", acceptServiceTimeRes.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. Only the confirm button gets extra handling here.
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            int index = timeAdapter.getSelectedIndex();
            // The adapter reports -1 when no slot is selected, so confirm only shows a toast.
            if (index == -1) {
                ToastUtil.showToast("请选择具体时间");
            } else {
                orderParams.setDoorDate(times.get(index).getActDate());
                orderParams.setTimeText(times.get(index).getShowTime());
                // The fee arrives as text. A value that does not parse as a number throws
                // NumberFormatException here.
                double fee = Double.parseDouble(times.get(index).getFee());
                // A fee of "0" keeps the plain time text. A fee such as "20" appends the slot's
                // message in parentheses.
                if (fee > 0) {
                    orderParams.setTimeText(times.get(index).getShowTime() + "(" + times.get(index).getMessage() + ")");
                }
                // The parsed fee is stored as the time price even when it is zero.
                orderParams.setTimePrice(fee);
                //Eventbus 通知
                EventBus.getDefault().post(orderParams);
                //关闭页面
                finish();
            }
        }
    }
}
