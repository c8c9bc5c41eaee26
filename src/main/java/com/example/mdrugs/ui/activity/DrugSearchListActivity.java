/*
 * Drives a drug search screen that runs in two modes inside one activity. Mode 1 shows the saved
 * search history as tags and a list of drug-name suggestions. Mode 2 shows a paged, sortable list
 * of drug results and a cart badge. The arguments arg0, arg1 and arg2 set the category id, the
 * keyword and the starting mode. Typing a search or tapping a history tag fetches suggestions, and
 * tapping a suggestion switches to mode 2 and loads drugs and the cart count. Each request reads
 * the shared fields pageNum, sortName, sortType, keyword and classificationId when it is built, so
 * callers set them before they call loadDrugList.
 */
package com.example.mdrugs.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.api.CartAmountApi;
import com.example.mdrugs.net.api.DrugAddToCenterApi;
import com.example.mdrugs.net.api.DrugSearchApi;
import com.example.mdrugs.net.api.DrugSearchListApi;
import com.example.mdrugs.net.req.DrugAddToCenterReq;
import com.example.mdrugs.net.req.DrugSearchListReq;
import com.example.mdrugs.net.res.DrugAddToCenterRes;
import com.example.mdrugs.net.res.DrugGetAllAmountRes;
import com.example.mdrugs.net.res.DrugKeySearchListRes;
import com.example.mdrugs.net.res.DrugSearchListRes;
import com.example.mdrugs.ui.adapter.DrugKeyWordAdapter;
import com.example.mdrugs.ui.adapter.DrugListAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.KeyboardUtil;
import modulebase.common.utils.StoredData;
import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;
import modulebase.ui.event.CloseBarEvent;
import modulebase.ui.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugSearchListActivity extends BaseActivity {
    private View searchResultLayout;
    private View searchHistoryLayout;
    private EditText searchEdit;
    private TextView priceText;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private TextView saleAmountText;
    private ImageView saleAmountIcon;
    private RecyclerView drugRecycler;
    private LinearLayoutManager drugLayoutManager;
    private RecyclerView keyWordRecycler;
    private View historyView;
    private TagFlowLayout tagFlowLayout;
    private TextView cartCountView;
    private DrugListAdapter drugListAdapter;
    private DrugKeyWordAdapter keyWordAdapter;
    private int pageOffset = 0;
    private String keyword;//搜索关键词
    private String classificationId;// 分类id
    /**
     * Holds the results of every page loaded so far: page 1 replaces it and later pages append to
     * it. It is handed to DrugListAdapter when that adapter is built, and afterwards it is only
     * cleared and refilled, never reassigned. Adapter positions index into it.
     */
    private ArrayList<DrugSearchListRes.DrugSearchListDetail.DrugSearchListDetailContent> drugList = new ArrayList<>();
    /**
     * These strings are sent as the sortName and sortType values of DrugSearchListReq, and onClick
     * compares them with TextUtils.equals to work out the current sort.
     */
    private String sortByPrice = "price";
    private String sortByAmount = "amout";
    private String sortAscending = "asc";
    private String sortDescending = "desc";
    /**
     * The initial sort is price, descending. Taps on rl_price flip the direction. A tap on
     * rl_sale_amount sorts by sales, descending.
     */
    private String sortName = sortByPrice;
    private String sortType = sortDescending;
    /**
     * Page number counted from 1. A value of 1 means a fresh list, so the success handler clears
     * drugList; values above 1 append and turn off the loading footer.
     */
    private int pageNum = 1;
    /**
     * Set from each successful response. While it is true, stopping near the end of the list
     * requests no further page.
     */
    private boolean lastPage = false;
    /**
     * Badge count. loadCartAmount replaces it with the server total, and addToCart raises it by
     * one after each successful add.
     */
    private int cartCount = 0;
    /**
     * Chooses which of ll_1 and ll_2 updateModeView makes visible.
     */
    public int searchMode = 1;//1是搜索历史 2是参数搜索
    /**
     * Search terms shown as tags. The list is saved to StoredData under historyKey after each
     * change, and tag positions index into it.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    private ArrayList<DrugKeySearchListRes.KeyWordDetails> keyWordList = new ArrayList<>();
    /**
     * Each API object is created on first use and then reused. Every call sets the request fields
     * and the listener again before doRequest.
     */
    DrugSearchListApi drugSearchApi;
    DrugAddToCenterApi addToCartApi;
    CartAmountApi cartAmountApi;
    DrugSearchApi keyWordSearchApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_search_list);
        setBarColor();

        // Arguments are positional strings. DrugTypeListActivity passes {category id, "", "2"} for
        // a category and {"", "", "1"} from its search box.
        classificationId = getStringArg("arg0");
        keyword = getStringArg("arg1");
        String mode = getStringArg("arg2");
        initViews();

        // An empty mode loads nothing and leaves both layouts as the layout file sets them. Mode
        // "1" restores the history, and any other value loads the result list at once.
        if (TextUtils.isEmpty(mode) == false) {
            if (TextUtils.equals("1", mode)) {
                searchMode = 1;
                // A missing or empty stored list leaves historyList empty.
                ArrayList list = (ArrayList) StoredData.get(StoredData.historyKey);
                if (list != null && list.size() > 0) {
                    historyList.addAll(list);
                }
                refreshHistory();
                // Builds keyWordAdapter on the still-empty keyWordList, so later suggestion
                // results only need notifyDataSetChanged.
                refreshKeyWordList();
                updateModeView();
            } else {
                searchMode = 2;
                loadDrugList();
                loadCartAmount();
                updateModeView();
            }
        }
        // Registration enables the LoginEvent and CloseBarEvent handlers; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // Only fills the search box with the passed keyword; it starts no search.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
        }
        setStatusBarColor(this, R.color.colorRed_c8);
    }

    public void updateModeView() {
        if (searchMode == 1) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载购物车数量
     */
    private void loadCartAmount() {
        // Sends the logged-in user's id. On code 0 the server total replaces cartCount; errors are
        // ignored and the badge stays as it was.
        if (cartAmountApi == null) cartAmountApi = new CartAmountApi(this);
        cartAmountApi.getRequest().setLoginUserId(application.getUserPat().id);
        cartAmountApi.setListener(new CartAmountApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                DrugGetAllAmountRes drugGetAllAmountRes = (DrugGetAllAmountRes) obj;
                if (drugGetAllAmountRes.getCode() == 0) {
                    cartCount = drugGetAllAmountRes.getObj();
                    updateCartCount();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        cartAmountApi.doRequest();
    }

    /**
     * 加载药品
     */
    private void loadDrugList() {
        // The request is built from the current classificationId, keyword, sort fields and
        // pageNum. An empty category is sent as an empty string, which overwrites any value left
        // in the reused request object.
        if (drugSearchApi == null) drugSearchApi = new DrugSearchListApi(this);
        DrugSearchListReq drugSearchListReq = drugSearchApi.getRequest();
        if (!TextUtils.isEmpty(classificationId)) {
            drugSearchListReq.setClassificationId(classificationId);
        } else {
            drugSearchListReq.setClassificationId("");
        }
        if (!TextUtils.isEmpty(keyword)) {
            drugSearchListReq.setqKey(keyword);
        }
        drugSearchListReq.setSortName(sortName);
        drugSearchListReq.setSortType(sortType);
        drugSearchListReq.setPageNum(pageNum);
        drugSearchListReq.setLoginUserId(application.getUserPat().id);
        drugSearchApi.setListener(new DrugSearchListApi.DrugSearchListCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugSearchListRes drugSearchListRes = (DrugSearchListRes) obj;
                if (drugSearchListRes.getCode() == 0) {
                    ArrayList<DrugSearchListRes.DrugSearchListDetail.DrugSearchListDetailContent> content = drugSearchListRes.getObj().getDrugList();
                    // lastPage is read from every response, so the scroll listener stops paging
                    // once the server reports the final page.
                    lastPage = drugSearchListRes.getObj().isLastPage();
                    // 如果是刷新则先移除数据
                    if (pageNum == 1)
                        drugList.clear();
                    if (content != null)
                        drugList.addAll(content);

                    // Only further pages show the loading footer, which the scroll listener turns
                    // on, so only they turn it off here.
                    if (pageNum > 1) {
                        drugListAdapter.setLoading(false);
                    }
                    // On the first success this builds the adapter; after that it only notifies
                    // the adapter.
                    refreshDrugList();
                } else {
                    ToastUtil.showToast(drugSearchListRes.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // A failed further page is asked for again on the next stop at the end, and its
                // loading footer goes.
                if (pageNum > 1) {
                    pageNum--;
                    drugListAdapter.setLoading(false);
                }
                ToastUtil.showToast(message);
            }
        });
        drugSearchApi.doRequest();
        // Both callbacks call hideLoading first, so the indicator shown here is cleared on
        // success, on an error code and on failure.
        showLoading();
    }

    private void updateCartCount() {
        // The badge is hidden when the count is zero or below; a cartCount of 3, for example,
        // shows "3".
        if (cartCount > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText("" + cartCount);
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // updateModeView toggles these two: ll_1 is the history and suggestion area, and ll_2 is
        // the result area.
        searchHistoryLayout = findViewById(R.id.ll_1);
        searchResultLayout = findViewById(R.id.ll_2);
        // Every one of these clicks goes to onClick, which dispatches by view id.
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.rl_sale_amount).setOnClickListener(this);
        findViewById(R.id.rl_price).setOnClickListener(this);
        findViewById(R.id.rl_shopping_center).setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);

        priceText = findViewById(R.id.tv_price);
        priceUpIcon = findViewById(R.id.iv_price1);
        priceDownIcon = findViewById(R.id.iv_price2);
        saleAmountText = findViewById(R.id.tv_sale_amount);
        cartCountView = findViewById(R.id.tv_center_amount);
        saleAmountIcon = findViewById(R.id.iv_sale_amount);
        drugRecycler = findViewById(R.id.rc_drug);
        drugLayoutManager = new LinearLayoutManager(this);
        drugRecycler.setLayoutManager(drugLayoutManager);

        tagFlowLayout = findViewById(R.id.flow_layout);
        keyWordRecycler = findViewById(R.id.rc_search);
        historyView = findViewById(R.id.rl_his);

        keyWordRecycler.setLayoutManager(new LinearLayoutManager(this));
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(
                    View view, int position, FlowLayout parent) {
                // Tapping a history tag fills the box and fetches suggestions for that term. The
                // term is not saved to the history again.
                String keyWord = historyList.get(position);
                searchEdit.setText(keyWord);
                loadKeyWords(keyWord);
                return true;
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Any editor action switches back to mode 1, even one with empty text, before the
                // text is checked.
                searchMode = 1;
                updateModeView();
                String keyWord = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showToast("请输入搜索内容");
                    return true;
                }
                // A typed search drops the category filter, so the result load started from a
                // suggestion is not limited to the category passed in arg0.
                classificationId = "";
                KeyboardUtil.hideKeyboard(DrugSearchListActivity.this);
                // A term already in the list is not added again. New terms go to the end, and the
                // whole list is then saved.
                if (!historyList.contains(keyWord))
                    historyList.add(keyWord);
                StoredData.put(StoredData.historyKey, historyList);
                refreshHistory();
                loadKeyWords(keyWord);
                return true;
            }
        });
        drugRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item position
                    int lastVisibleItemPosition = drugLayoutManager.findLastCompletelyVisibleItemPosition();
                    // With 20 loaded drugs, a scroll that stops with item 18 or later fully
                    // visible (18 >= 20 - 2) requests the next page, as long as lastPage is false.
                    int totalItemCount = drugList.size();
                    // 判断是否滚动到底部，并且不是最后一页
                    if (lastVisibleItemPosition >= (totalItemCount - 2) && lastPage == false) {
                        // 加载更多功能的代码
                        drugListAdapter.setLoading(true);
                        // pageNum is raised before loadDrugList reads it.
                        pageNum++;
                        loadDrugList();
                    }
                }
            }
        });
    }

    /**
     * 根据关键词来加载列表
     */
    private void loadKeyWords(String keyword) {
        // Fetches drug-name suggestions for the term into keyWordList. Once results arrive, it
        // hides the history tags and their header.
        if (keyWordSearchApi == null) keyWordSearchApi = new DrugSearchApi(this);
        keyWordSearchApi.getRequest().setqKey(keyword);
        keyWordSearchApi.doRequest();
        keyWordSearchApi.setListener(new DrugSearchApi.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugKeySearchListRes drugKeySearchListRes = (DrugKeySearchListRes) obj;
                if (drugKeySearchListRes.getCode() == 0) {
                    ArrayList<DrugKeySearchListRes.KeyWordDetails> content = drugKeySearchListRes.getObj();
                    // A null result keeps the previous suggestions and leaves the history visible.
                    if (content == null)
                        return;
                    // Clears and refills keyWordList in place because keyWordAdapter was built on
                    // this list.
                    keyWordList.clear();
                    keyWordList.addAll(content);
                    refreshKeyWordList();
                    tagFlowLayout.setVisibility(View.GONE);
                    historyView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(drugKeySearchListRes.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.showToast(message);
            }
        });
        showLoading();
    }

    /**
     * 刷新药品列表
     */
    private void refreshDrugList() {
        // The first call builds the adapter and shows the recycler. Later calls pass on lastPage
        // and notify the adapter that the whole list changed.
        if (drugListAdapter == null) {
            drugRecycler.setVisibility(View.VISIBLE);
            drugListAdapter = new DrugListAdapter(drugList, getResources(), this);
            drugRecycler.setAdapter(drugListAdapter);
            drugListAdapter.setItemListener(new DrugListAdapter.DrugListItemListener() {
                @Override
                public void onItemClick(int position) {
                    // 跳转到药品详情
                    ActivityNavigator.start(DrugDetailsActivity.class, new String[]{drugList.get(position).getId() + ""});
                }

                @Override
                public void onAddToCart(int position) {
                    // 加入购物车
                    addToCart(position);
                }
            });
        } else {
            drugListAdapter.setLastPage(lastPage);
            drugListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加到购物车
     */
    private void addToCart(int position) {
        // Requests one unit of the drug at position for the logged-in user, with operType "1"
        // passed as set. On code 0 the badge is raised locally by one and the count is not fetched
        // again.
        if (addToCartApi == null) addToCartApi = new DrugAddToCenterApi(this);
        DrugAddToCenterReq addToCenterReq = addToCartApi.getRequest();
        addToCenterReq.setAmout(1);// 数量默认为1
        addToCenterReq.setOperType("1");
        addToCenterReq.setLoginUserId(application.getUserPat().id);
        addToCenterReq.setDrugId(drugList.get(position).getId());
        addToCartApi.setListener(new DrugAddToCenterApi.DrugAddToCenterCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                DrugAddToCenterRes drugAddToCenterRes = (DrugAddToCenterRes) obj;
                if (drugAddToCenterRes.getCode() == 0) {
                    ToastUtil.showToast("加入购物车成功");
                    cartCount++;
                    updateCartCount();
                } else {
                    ToastUtil.showToast(drugAddToCenterRes.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.showToast(message);
            }
        });
        addToCartApi.doRequest();
        showLoading();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left)
            finish();
        else if (id == R.id.rl_shopping_center) {
            ActivityNavigator.start(ShoppingCenterActivity.class);
        } else if (id == R.id.rl_sale_amount) {
            // A tap while sales is already the sort key does nothing. Sales sort descending, as
            // the arrow shows.
            if (!TextUtils.equals(sortName, sortByAmount)) {
                sortName = sortByAmount;
                sortType = sortDescending;
                saleAmountText.setTextColor(Color.parseColor("#F68425"));
                priceText.setTextColor(Color.parseColor("#333333"));
                saleAmountIcon.setImageResource(R.drawable.icon_drug_arrow_down_selected);
                priceUpIcon.setImageResource(R.drawable.icon_drug_arrow_up_normal);
                priceDownIcon.setImageResource(R.drawable.icon_drug_arrow_down_normal);
                pageNum = 1;
                drugList.clear();
                loadDrugList();
            }
        } else if (id == R.id.rl_price) {
            // Any price tap resets the sales header to its plain look. Moving from sales to price
            // starts at descending, and each repeat tap flips the direction: desc, then asc, then
            // desc.
            saleAmountIcon.setImageResource(R.drawable.icon_drug_arrow_down_normal);
            saleAmountText.setTextColor(Color.parseColor("#333333"));
            if (!TextUtils.equals(sortName, sortByPrice)) {
                sortName = sortByPrice;
                sortType = sortDescending;
                priceText.setTextColor(Color.parseColor("#F68425"));
                priceUpIcon.setImageResource(R.drawable.icon_drug_arrow_up_normal);
                priceDownIcon.setImageResource(R.drawable.icon_drug_arrow_down_selected);
            } else {
                priceText.setTextColor(Color.parseColor("#F68425"));
                if (TextUtils.equals(sortType, sortDescending)) {
                    sortType = sortAscending;
                    priceUpIcon.setImageResource(R.drawable.icon_drug_arrow_up_selected);
                    priceDownIcon.setImageResource(R.drawable.icon_drug_arrow_down_normal);
                } else {
                    sortType = sortDescending;
                    priceUpIcon.setImageResource(R.drawable.icon_drug_arrow_up_normal);
                    priceDownIcon.setImageResource(R.drawable.icon_drug_arrow_down_selected);
                }
            }
            // Every price tap restarts from page 1 with a cleared list, so rows in the new order
            // are not mixed with rows in the old one.
            pageNum = 1;
            drugList.clear();
            loadDrugList();
        } else if (id == R.id.iv_delete) {
            // The empty list is saved too, so the history is still empty the next time the screen
            // opens.
            historyList.clear();
            StoredData.put(StoredData.historyKey, historyList);
            refreshHistory();
        } else
            super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the event bus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LoginEvent event) {
        loadCartAmount();
    }

    /**
     * 刷新历史数据
     */
    private void refreshHistory() {
        // A new TagAdapter is set on every change instead of notifying the old one, so the tags
        // are rebuilt from historyList.
        tagFlowLayout.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = View.inflate(DrugSearchListActivity.this, R.layout.item_search_his, null);
                TextView text = view.findViewById(R.id.tv_tag);
                text.setText(s);
                // getView returns only the TextView, so the TextView is first detached from its
                // inflated parent. A view that still has a parent cannot be added to another
                // layout.
                ViewGroup parentView = (ViewGroup) text.getParent();
                if (parentView != null) {
                    parentView.removeAllViews();
                }
                return text;
            }
        });
    }

    private void refreshKeyWordList() {
        if (keyWordAdapter == null) {
            keyWordAdapter = new DrugKeyWordAdapter(keyWordList, getResources(), this);
            keyWordRecycler.setAdapter(keyWordAdapter);
            keyWordAdapter.setListener(new DrugKeyWordAdapter.DrugKeyWordListener() {
                @Override
                public void onKeyWordClick(int position) {
                    // 按所选药品名搜索
                    searchMode = 2;
                    pageNum = 1;
                    updateModeView();
                    keyword = keyWordList.get(position).getDrugName();
                    searchEdit.setText(keyword);
                    // Puts the cursor at the end of the filled-in text.
                    searchEdit.setSelection(keyword.length());
                    loadDrugList();
                    loadCartAmount();
                }

                @Override
                public void onKeyWordClick(int position, String way) {
                    searchMode = 2;
                    pageNum = 1;
                    updateModeView();
                    keyword = keyWordList.get(position).getDrugName() + " " + way;
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    loadDrugList();
                    loadCartAmount();
                }
            });
        } else
            keyWordAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CloseBarEvent event) {
        finish();
    }
}
