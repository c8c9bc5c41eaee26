/*
 * Routes every click it receives to onViewClick with the view's id; the default onViewClick does
 * nothing.
 */
package modulebase.ui.base;

import android.view.View;

import modulebase.ui.activity.SessionBaseActivity;

/**
 * 页面基类：点击交给 onViewClick
 */
public class BaseActivity extends SessionBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v.getId());
    }

    protected void onViewClick(int id) {
    }
}
