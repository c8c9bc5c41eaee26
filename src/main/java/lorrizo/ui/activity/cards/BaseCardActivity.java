/*
 * Base for card screens, with empty initView, initData and onTitleOptionClick hooks and a click
 * handler that forwards only the bar's right text to onTitleOptionClick, dropping other ids.
 */
package lorrizo.ui.activity.cards;

import modulebase.ui.base.BaseActivity;

import patcard.res.R;

/**
 * 卡片类页面基类：标题栏右侧文字点击交给 onTitleOptionClick
 */
public class BaseCardActivity extends BaseActivity {

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onTitleOptionClick() {
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.bar_right_tv) {
            onTitleOptionClick();
        }
    }
}
