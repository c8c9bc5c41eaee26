/*
 * Tab page whose content is the mdoc_page_consult layout, set in initViews.
 */
package dranodor.ui.pages.main;

import android.content.Context;

import dranodor.R;
import modulebase.ui.pages.TabModule;

/**
 * The "我的医生" tab.
 */
public class ConsultFragment extends TabModule {

    public ConsultFragment(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.mdoc_page_consult);
    }
}
