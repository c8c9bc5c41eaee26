/*
 * Lists help topics and opens the chosen one as a web page. The string argument arg0 picks the
 * list: "1" loads the about list and "2" the usage-guide list, both through HelpCategoryRequest,
 * whose reply (code 300) fills HelpAdapter. Tapping an item with an h5Url opens it directly.
 * Otherwise HelpDetailsRequest is loaded by id, or by title when the id is empty, and its reply
 * (code 800) opens either the source URL or the HTML content. Any other reply code marks loading
 * as failed.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import maccount.R;
import maccount.net.help.HelpCategoryRequest;
import maccount.net.help.HelpDetailsRequest;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.adapter.help.HelpAdapter;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.activity.MBaseWebFlyActivity2;
import modulebase.ui.web.WebPageParams;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    private HelpCategoryRequest helpListRequest;
    private HelpDetailsRequest helpDetailRequest;
    private HelpAdapter helpAdapter;
    //帮助信息页面类型1 关于页面、2.使用指南页面
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();
        listView = findViewById(R.id.lv);
        helpAdapter = new HelpAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(helpAdapter);

        //帮助信息列表
        helpListRequest = new HelpCategoryRequest(this);
        //帮助信息详情
        helpDetailRequest = new HelpDetailsRequest(this);
        pageType = getStringArg("arg0");

        // Any value other than "1" or "2" leaves the title unset and loads nothing.
        if ("1".equals(pageType)) {
            setBarTvText(1, "关于");
            // Chooses which list the shared request fetches; doRequest then sends it.
            helpListRequest.loadAboutUsList();
            doRequest();
        }

        if ("2".equals(pageType)) {
            setBarTvText(1, "使用指南");
            helpListRequest.loadCommGuideList();
            doRequest();
        }
    }

    /**
     * Sends only the list request, with whichever list onCreate configured; the detail request is
     * sent from onItemClick.
     */
    @Override
    public void doRequest() {
        helpListRequest.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        HelpRes res = helpAdapter.getItem(position);
        String newsId = res.id;

        // Items without an h5Url need their content fetched through the detail request.
        if (TextUtils.isEmpty(res.h5Url)) {
            // Prefers the id; the title is the lookup key only when the id is empty.
            if (!TextUtils.isEmpty(newsId)) {
                helpDetailRequest.loadNewsById(newsId);
            } else {
                helpDetailRequest.loadNewsByTitle(res.title);
            }

            // The loading indicator is shown only for detail lookups; the list uses loadingSucceed
            // and loadingFailed instead.
            showLoading();
            helpDetailRequest.doRequest();
        } else {
            WebPageParams params = new WebPageParams();
            params.url = res.h5Url;
            params.title = res.title;
            params.type = 1;
            if (res.disAgreement) {
                ActivityNavigator.startActivity(MBaseWebFlyActivity2.class, params);
            } else {
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class, params);
            }
        }


    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {

        // Hidden for every reply, including list replies that never showed it.
        hideLoading();
        switch (requestCode) {
            case 800:
                HelpDetailsRes res = (HelpDetailsRes) result;
                WebPageParams params = new WebPageParams();
                // A null detail reply only shows a toast and opens nothing.
                if (res == null) {
                    ToastUtil.showToast("暂无信息");
                } else {
                    // A newsType of "URL" opens sourceUrl as a URL page (type 1); any other value
                    // renders content as HTML (type 2).
                    if ("URL".equals(res.newsType)) {
                        params.url = res.sourceUrl;
                        params.title = res.title;
                        params.type = 1;
                    } else {
                        params.htmlCode = res.content;
                        params.type = 2;
                        params.title = res.title;
                    }

                    ActivityNavigator.startActivity(MBaseWebFlyActivity.class, params);
                }
                break;
            case 300:
                List<HelpRes> list = (List<HelpRes>) result;
                // Replaces the adapter's data with the reply list, then marks loading succeeded.
                helpAdapter.setData(list);
                loadingSucceed();
                break;
            // Every other code, including failures of either request, marks loading failed.
            default:
                loadingFailed();
                break;
        }

        super.onRequestBack(requestCode, result, msg, other);
    }
}
