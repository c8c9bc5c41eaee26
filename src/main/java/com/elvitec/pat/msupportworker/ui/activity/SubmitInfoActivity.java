/*
 * Inflates start_activity_plain and sets up the title bar's colour, back button and title text.
 * Nothing else is loaded or sent.
 */
package com.elvitec.pat.msupportworker.ui.activity;

import android.os.Bundle;

import com.elvitec.pat.msupportworker.R;
import modulebase.ui.base.BaseActivity;

/**
 * 护工服务: shows its bar title only.
 */
public class SubmitInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_plain);
        setBarColor();
        setBarBack();
        setBarTvText(1, "护工服务");
    }
}
