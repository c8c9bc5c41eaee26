/*
 * Base activity for the nursing and consultation pages, handling the shared title-bar button,
 * image picking and patient choice. onViewClick sends the title-bar right button to
 * onTitleOptionClick, and the two picker rows to the system content chooser. onActivityResult
 * appends each returned image URI string to imageUrls until initPhotoView clears it. selectPatient
 * offers the user's own and default patient records in a dialog and passes the chosen one to
 * onPatientSelected. Subclasses override the empty hooks.
 */
package dranodor.ui.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.base.BaseLoader;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.base.BaseActivity;
import dranodor.R;

/**
 * 护理与问诊页面的基类：标题栏右侧按钮交给 onTitleOptionClick；
 * 处方单、输液单两行点击后选图，选中的图片由 getImageUrls 取出
 */
public class BaseVideoActivity extends BaseActivity {

    /**
     * A request code for recognising the picker's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 901;
    /**
     * Picked images build up across picks in the order they were chosen.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    protected void onTitleOptionClick() {
    }

    protected void onLoaderInit(BaseLoader baseLoader) {
    }

    /**
     * 重新开始选图
     */
    protected void initPhotoView() {
        imageUrls.clear();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect later picks too.
     */
    protected ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.bar_right_tv) {
            onTitleOptionClick();
        } else if (id == R.id.rv_pri || id == R.id.rv_drug) {
            // Each launch returns at most one image, so each successful pick adds exactly one
            // entry.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the user cancels, so the URI is read only when data exists.
        Uri uri = data == null ? null : data.getData();
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && uri != null) imageUrls.add(uri.toString());
    }

    /**
     * 页面建好后：选图的行点击交给 onViewClick，再限制输入
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has set its layout. A layout without one of these
        // rows gets a null from findViewById and is skipped.
        for (int id : new int[]{R.id.rv_pri, R.id.rv_drug}) {
            View row = findViewById(id);
            if (row != null) row.setOnClickListener(this);
        }
        setupEditFilters();
    }

    protected void setupEditFilters() {
    }

    protected void initData() {
    }

    /**
     * 选就诊人（本人或默认就诊人），选中的交给 onPatientSelected
     */
    protected void selectPatient() {
        // The candidates are the user's own record and the default patient record, in that order.
        UserPat user = application.getUserPat();
        final List<IllPatRes> pats = new ArrayList<>();
        for (IllPatRes pat : new IllPatRes[]{user.patRecord, user.defaultPatRecord}) {
            // A record is skipped if it is null, has an empty name, or is already in the list by
            // equals. For example, if both fields hold the same record, the dialog shows one name.
            if (pat != null && !TextUtils.isEmpty(pat.commpatName) && !pats.contains(pat)) pats.add(pat);
        }
        String[] names = new String[pats.size()];
        for (int i = 0; i < names.length; i++) names[i] = pats.get(i).commpatName;
        // names was filled in the same order as pats, so the tapped index which selects the
        // matching record. If there are no candidates, the dialog shows no items.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> onPatientSelected(pats.get(which))).show();
    }

    protected void onPatientSelected(IllPatRes patient) {
    }
}
