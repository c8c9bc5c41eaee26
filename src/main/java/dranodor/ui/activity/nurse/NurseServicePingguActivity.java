/*
 * Shows one nursing service under two tabs, details and evaluations, swapping a single container
 * between the two pages. The service arrives as the serialized "bean" extra, and its name becomes
 * the bar title. The details page is built in onCreate. The evaluation page is created only on its
 * first selection and kept for later switches.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.view.ViewGroup;

import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.res.nurse.NurseServiceTypeRes.AllService.ServiceDetails;
import dranodor.ui.nurseorder.ServiceDetailsFragment;
import dranodor.ui.nurseorder.ServiceEvaluationFragment;

/**
 * 服务页：服务详情、服务评价两个标签
 */
public class NurseServicePingguActivity extends BaseActivity {

    private ServiceDetails details;
    private ViewGroup pageLayout;
    private ServiceDetailsFragment detailsPage;
    private ServiceEvaluationFragment evaluationPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_service_pinggu);
        details = (ServiceDetails) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, details.getServiceName());
        pageLayout = findViewById(R.id.fl_page);
        findViewById(R.id.tv_tab_details).setOnClickListener(this);
        findViewById(R.id.tv_tab_evaluation).setOnClickListener(this);
        detailsPage = new ServiceDetailsFragment(this);
        detailsPage.setActivity(this);
        detailsPage.setDetails(details);
        // Calling the click handler directly selects the details tab at start. This way the tab
        // highlight and the container content are set up through the same path as a user tap.
        onViewClick(R.id.tv_tab_details);
    }

    @Override
    protected void onViewClick(int id) {
        findViewById(R.id.tv_tab_details).setSelected(id == R.id.tv_tab_details);
        findViewById(R.id.tv_tab_evaluation).setSelected(id == R.id.tv_tab_evaluation);
        // The container holds one page at a time, so it is emptied before either page's view is
        // added back.
        pageLayout.removeAllViews();
        if (id == R.id.tv_tab_details) {
            pageLayout.addView(detailsPage.getView());
        } else if (id == R.id.tv_tab_evaluation) {
            if (evaluationPage == null) {
                evaluationPage = new ServiceEvaluationFragment(this);
                evaluationPage.setActivity(this);
                pageLayout.addView(evaluationPage.getView());
                // The classification id is handed over only on first creation, after the view is
                // attached. Later switches reuse the same page without setting it again.
                evaluationPage.setClassificationId(details.getId());
            } else {
                pageLayout.addView(evaluationPage.getView());
            }
        }
    }
}
