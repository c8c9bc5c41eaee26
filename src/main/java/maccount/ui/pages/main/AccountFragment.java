/*
 * Shows the current user's name and phone on a tab; with no user it shows 未登录 and an empty phone,
 * and reset simply redraws from the current user.
 */
package maccount.ui.pages.main;

import android.content.Context;
import android.widget.TextView;

import maccount.R;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.pages.TabModule;

/**
 * The "我的" tab: the logged-in user's name and phone.
 */
public class AccountFragment extends TabModule {
    private TextView nameTv, phoneTv;

    public AccountFragment(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.maccount_page_account);
        nameTv = findView(R.id.account_name_tv);
        phoneTv = findView(R.id.account_phone_tv);
        refreshAccount();
    }

    @Override
    public void onSelected() {
        getView();
    }

    public void refreshAccount() {
        // The text views are null until initViews has run, so an earlier reset or refresh does
        // nothing.
        if (nameTv == null) return;
        UserPat user = application.getUserPat();
        nameTv.setText(user == null ? "未登录" : user.patName);
        phoneTv.setText(user == null ? "" : user.getHintPhone());
    }

    @Override
    public void reset() {
        refreshAccount();
    }
}
