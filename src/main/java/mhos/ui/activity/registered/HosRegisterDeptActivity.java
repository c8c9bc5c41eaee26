/*
 * Lists the doctors of one department and, on a tap, opens that doctor's schedule screen. onCreate
 * builds the list and sends the query, onRequestBack fills the rows from the answer, and
 * onItemClick passes {hospital id, doctor id, department id} on. The argument getters can be
 * overridden, so a subclass can read the same values from other positions.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.manager.HosRequest;
import modulebase.common.utils.ActivityNavigator;
import modulebase.net.res.doc.DocRes;
import modulebase.ui.base.BaseActivity;

/**
 * 科室挂号：科室的医生，点击进入医生排班；参数 {医院id, 科室id}
 */
public class HosRegisterDeptActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Built once in onCreate and reused by doRequest, so a reload sends the same department query
     * again.
     */
    private HosRequest request;
    /**
     * Holds the doctors in the same order as the adapter's rows, so a tapped position indexes
     * straight into it. It starts empty, so there is nothing to tap before the answer arrives.
     */
    private List<DocRes> docs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, getBarTitle());
        ListView lv = findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        request = new HosRequest(this);
        // The department id must be set before doRequest so the query is built for it; it comes
        // from the overridable getDeptId.
        request.setDeptDocs(getDeptId());
        loadingStart();
        doRequest();
    }

    protected String getBarTitle() {
        return "科室挂号";
    }

    protected String getOrgId() {
        return getStringArg("arg0");
    }

    protected String getDeptId() {
        return getStringArg("arg1");
    }

    @Override
    public void doRequest() {
        request.doRequest();
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        // Only 801 is treated as the doctor list answer; any other code, including a failure,
        // shows the load error.
        if (requestCode == 801) {
            // A null result becomes an empty list, so the loop and the empty check below need no
            // null test.
            docs = result == null ? new ArrayList<DocRes>() : (List<DocRes>) result;
            // Clearing first makes a reload replace the rows instead of appending to them.
            adapter.clear();
            for (DocRes doc : docs) {
                adapter.add(doc.docName + "    " + doc.deptName);
            }
            if (docs.isEmpty()) {
                showEmptyView(true, false);
            } else {
                loadingSucceed();
            }
        } else {
            loadingFailed();
        }
        super.onRequestBack(requestCode, result, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid because docs and the adapter were filled together in the same order.
        DocRes doc = docs.get(position);
        ActivityNavigator.startActivity(HosRegisterDocActivity.class,
                new String[]{getOrgId(), doc.docId, getDeptId()});
    }
}
