/*
 * Lists a patient's prescription records under four tabs, each backed by its own PreHistoryPage in
 * a pager: all records, then the status codes "0", "1" and "2". onCreate reads the patient from
 * the "bean" extra, wires the four tab rows, builds the pages and opens the first tab. Each tab
 * click moves the pager, restyles the tab strip and asks that tab's page to search with its status
 * code and the patient's commpatIdcard. A LoginEvent received on the main thread returns to the
 * first tab and reruns its search, and EventBus registration lasts from the end of onCreate to
 * onDestroy.
 */
package brirolin.ui.activity.pre;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import brirolin.R;
import brirolin.ui.prehistory.PreHistoryPage;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.adapter.MainPagerAdapter;
import modulebase.ui.event.LoginEvent;
import modulebase.ui.pages.TabModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MPrescriptionHistoryActivity extends BaseActivity {

    private TextView allTabText, pendingTabText, assessTabText;
    private View allLine, pendingLine, assessLine;
    private ViewPagerNotSlide viewPager;
    private MainPagerAdapter pagerAdapter;
    private ArrayList<TabModule> pageList;
    private PreHistoryPage allPage, pendingPage, assessPage;

    private TextView refusedTabText;
    private View refusedLine;
    private PreHistoryPage refusedPage;

    /**
     * Set once in onCreate from the "bean" extra; every show method reads commpatIdcard from it,
     * so it must be in place before the first tab is shown.
     */
    private IllPatRes patRes;//用户信息
    public String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mprescription_history);
        setBarColor();
        setBarBack();
        setBarTvText(1, "诊疗处方记录");

        patRes = (IllPatRes) getObjectExtra("bean");
        viewPager = findViewById(R.id.vp);

        // The activity itself is the listener for all four tab rows, so their clicks arrive in
        // onClick below.
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.rl_service).setOnClickListener(this);
        findViewById(R.id.rl_assess).setOnClickListener(this);
        findViewById(R.id.rl_refused).setOnClickListener(this);

        allTabText = findViewById(R.id.tv_all);
        pendingTabText = findViewById(R.id.tv_service);
        assessTabText = findViewById(R.id.tv_assess);
        refusedTabText = findViewById(R.id.tv_refused);

        allLine = findViewById(R.id.view_all);
        pendingLine = findViewById(R.id.view_service);
        assessLine = findViewById(R.id.view_assess);
        refusedLine = findViewById(R.id.view_refused);

        // Pages and adapter have to exist before showAll runs, because it moves the pager and
        // calls search on allPage.
        pagerAdapter = new MainPagerAdapter(createPages());
        viewPager.setAdapter(pagerAdapter);
        showAll();

        // Registration comes after the first tab is shown, so a LoginEvent cannot reach onBack
        // before the views and pages are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * The order pages are added here fixes their pager positions: all 0, pending 1, assess 2,
     * refused 3. The setCurrentItem indexes in the show methods rely on this order, so reordering
     * here means changing them too.
     */
    private ArrayList<TabModule> createPages() {
        pageList = new ArrayList<>();
        allPage = new PreHistoryPage(this);
        allPage.setActivity(this);
        pageList.add(allPage);

        pendingPage = new PreHistoryPage(this);
        pendingPage.setActivity(this);
        pageList.add(pendingPage);

        assessPage = new PreHistoryPage(this);
        assessPage.setActivity(this);
        pageList.add(assessPage);

        refusedPage = new PreHistoryPage(this);
        refusedPage.setActivity(this);
        pageList.add(refusedPage);
        return pageList;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four tab rows go to the base class's click handling.
        if (view.getId() == R.id.rl_all) {
            showAll();
        } else if (view.getId() == R.id.rl_service) {
            showPending();
        } else if (view.getId() == R.id.rl_assess) {
            showAssess();
        } else if (view.getId() == R.id.rl_refused) {
            showRefused();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Each show method underlines and highlights its own tab, hides the other three and hands its
     * page the status filter. search runs on every tab press, not only the first.
     */
    private void showRefused() {
        viewPager.setCurrentItem(3);

        allLine.setVisibility(View.INVISIBLE);
        assessLine.setVisibility(View.INVISIBLE);
        pendingLine.setVisibility(View.INVISIBLE);
        refusedLine.setVisibility(View.VISIBLE);

        allTabText.setTextColor(Color.parseColor("#333333"));
        assessTabText.setTextColor(Color.parseColor("#333333"));
        pendingTabText.setTextColor(Color.parseColor("#333333"));
        refusedTabText.setTextColor(Color.parseColor("#1AA5B0"));//拒绝的状态为2

        // The refused tab searches with status "2", matching the note on its highlight colour.
        refusedPage.search("2", patRes.commpatIdcard);
    }

    private void showAssess() {
        viewPager.setCurrentItem(2);

        allLine.setVisibility(View.INVISIBLE);
        assessLine.setVisibility(View.VISIBLE);
        pendingLine.setVisibility(View.INVISIBLE);
        refusedLine.setVisibility(View.INVISIBLE);

        allTabText.setTextColor(Color.parseColor("#333333"));
        assessTabText.setTextColor(Color.parseColor("#1AA5B0"));//已审核的状态为1
        pendingTabText.setTextColor(Color.parseColor("#333333"));
        refusedTabText.setTextColor(Color.parseColor("#333333"));

        // The assess tab searches with status "1".
        assessPage.search("1", patRes.commpatIdcard);
    }

    private void showPending() {
        viewPager.setCurrentItem(1);

        allLine.setVisibility(View.INVISIBLE);
        assessLine.setVisibility(View.INVISIBLE);
        refusedLine.setVisibility(View.INVISIBLE);
        pendingLine.setVisibility(View.VISIBLE);

        allTabText.setTextColor(Color.parseColor("#333333"));
        assessTabText.setTextColor(Color.parseColor("#333333"));
        refusedTabText.setTextColor(Color.parseColor("#333333"));
        pendingTabText.setTextColor(Color.parseColor("#1AA5B0"));//待审核的状态为0

        // The pending tab searches with status "0".
        pendingPage.search("0", patRes.commpatIdcard);
    }

    private void showAll() {
        viewPager.setCurrentItem(0);

        allLine.setVisibility(View.VISIBLE);
        assessLine.setVisibility(View.INVISIBLE);
        pendingLine.setVisibility(View.INVISIBLE);
        refusedLine.setVisibility(View.INVISIBLE);

        allTabText.setTextColor(Color.parseColor("#1AA5B0"));
        assessTabText.setTextColor(Color.parseColor("#333333"));
        pendingTabText.setTextColor(Color.parseColor("#333333"));
        refusedTabText.setTextColor(Color.parseColor("#333333"));

        // The all tab passes an empty status string where the other tabs pass a code.
        allPage.search("", patRes.commpatIdcard);
    }

    /**
     * Delivered on the main thread, so it can restyle views directly; it always resets to the
     * first tab and searches again, whichever tab was open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        showAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
