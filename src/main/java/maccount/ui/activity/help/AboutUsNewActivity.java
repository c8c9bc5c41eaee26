/*
 * Shows a list of about-us entries fetched by AboutUsListRequest and opens the chosen one in a web
 * page screen. An entry with an h5Url opens that URL directly. Such an entry uses
 * MBaseWebFlyActivity2 when disAgreement is set and MBaseWebFlyActivity otherwise. An entry
 * without an h5Url triggers AboutUsDetailsRequest, and the reply is shown as HTML under the tapped
 * entry's title. Both requests report back through onRequestBack and are told apart by request
 * code. While the activity lives it listens on the default EventBus and closes itself on a
 * BackEvent.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import maccount.R;
import maccount.net.help.AboutUsDetailsRequest;
import maccount.net.manager.help.AboutUsListRequest;
import maccount.net.res.user.AboutUsDetailsRes;
import maccount.net.res.user.AboutUsRes;
import maccount.ui.adapter.about.AboutUsAdapter;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.activity.MBaseWebFlyActivity2;
import modulebase.ui.web.WebPageParams;
import modulebase.ui.event.BackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutUsNewActivity extends BaseActivity {

    /**
     * Entries received so far. The adapter is built over this list, click positions index into it,
     * and list replies are appended to it with addAll.
     */
    ArrayList<AboutUsRes> items=new ArrayList<>();

    private RecyclerView recyclerView;
    private AboutUsAdapter adapter;

    /**
     * Entry whose details were last requested; the detail reply takes its page title from here,
     * not from the reply.
     */
    private AboutUsRes selectedRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_new);
        setBarTvText(1, "关于我们");
        setBarBack();
        setBarColor();

        recyclerView=findViewById(R.id.rc_data);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // The list request goes out before the adapter is created, so the adapter must be assigned
        // by the time the reply reaches onRequestBack, which notifies it.
        AboutUsListRequest request=new AboutUsListRequest(this);
        request.doRequest();

        showLoading();


        adapter=new AboutUsAdapter(items,getResources(),this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AboutUsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AboutUsRes res=items.get(position);
                // Without an h5Url the content is fetched by the entry id, and the reply is
                // handled under code 808.
                if(TextUtils.isEmpty(res.h5Url)){
                    AboutUsDetailsRequest req=new AboutUsDetailsRequest(AboutUsNewActivity.this);
                    selectedRes=items.get(position);
                    req.setId(selectedRes.id);
                    req.doRequest();
                }else {
                    WebPageParams params=new WebPageParams();
                    params.url=res.h5Url;
                    params.title=res.title;
                    // Type 1 marks a URL page; the detail-reply path uses type 2 for raw HTML.
                    params.type=1;
                    if(res.disAgreement){
                        ActivityNavigator.startActivity(MBaseWebFlyActivity2.class,params);
                    }else {
                        ActivityNavigator.startActivity(MBaseWebFlyActivity.class,params);
                    }
                }
            }
        });

        // Registered last and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRequestBack(int requestCode, Object result, String msg, String other) {
        switch (requestCode){
            // List reply: a null list leaves items unchanged, but the adapter is still refreshed.
            case 801:
                List<AboutUsRes> list=(List<AboutUsRes>)result;
                if(list!=null){
                    items.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
            // Detail reply: the content is passed as HTML (type 2) and titled with the entry
            // remembered at tap time.
            case 808:
                AboutUsDetailsRes res=(AboutUsDetailsRes)result;
                WebPageParams params=new WebPageParams();
                params.htmlCode=res.content;
                params.type=2;
                params.title=selectedRes.title;
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class,params);
                break;
        }

        // Runs for every request code, including codes not matched above, before the reply is
        // handed to the base class.
        hideLoading();
        super.onRequestBack(requestCode,result,msg,other);
    }

    /**
     * Any BackEvent posted on the default bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
