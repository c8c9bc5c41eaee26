/*
 * Shows one doctor's schedule as text rows. onCreate sends the schedule query for the doctor id in
 * arg1; the hospital and department arguments are not read here. onRequestBack turns each entry
 * into a row and sets the title to the doctor's name.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.manager.HosRequest;
import mhos.net.res.registered.DocScheduleRes;
import modulebase.ui.base.BaseActivity;

/**
 * 医生挂号：医生的排班；参数 {医院id, 医生id, 科室id}
 */
public class HosRegisterDocActivity extends BaseActivity {
    private HosRequest request;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医生排班");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        request = new HosRequest(this);
        request.setDocWork(getStringArg("arg1"));
        loadingStart();
        doRequest();
    }

    @Override
    public void doRequest() {
        request.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        // Only 802 counts as the schedule answer; any other code shows the load error.
        if (requestCode == 802) {
            adapter.clear();
            if (result != null) {
                for (DocScheduleRes s : (List<DocScheduleRes>) result) {
                    // Runs for every entry, so the title ends up as the last entry's doctor name;
                    // with no entries it keeps the default title.
                    setBarTvText(1, s.docName);
                    // An ampm of "1" reads as morning and any other value as afternoon. For
                    // example, ampm "2", regfee "10" and count 5 give a row with " 下午", then
                    // "挂号费10元" and "余号5".
                    adapter.add(s.date + ("1".equals(s.ampm) ? " 上午" : " 下午") + "    " + s.deptName
                            + "    挂号费" + s.regfee + "元    余号" + s.count);
                }
            }
            // Checked on the adapter rather than the result, so a null result also shows the empty
            // view.
            if (adapter.isEmpty()) {
                showEmptyView(true, false);
            } else {
                loadingSucceed();
            }
        } else {
            loadingFailed();
        }
        super.onRequestBack(requestCode, result, msg, other);
    }
}
