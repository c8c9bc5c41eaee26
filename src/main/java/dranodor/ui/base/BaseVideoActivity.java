package dranodor.ui.base;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import modulebase.net.manager.base.BaseLoader;
import modulebase.ui.base.BaseActivity;
import dranodor.R;

/**
 * 护理与问诊页面的基类：标题栏右侧按钮交给 onTitleOptionClick；
 * 处方单、输液单两行点击后选图，选中的图片由 getImageUrls 取出
 */
public class BaseVideoActivity extends BaseActivity {

    private static final int REQUEST_IMAGE = 901;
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

    protected ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    protected void onViewClick(int id) {
        if (id == R.id.bar_right_tv) {
            onTitleOptionClick();
        } else if (id == R.id.rv_pri || id == R.id.rv_drug) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && uri != null) imageUrls.add(uri.toString());
    }
}
