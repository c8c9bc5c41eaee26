/*
 * Scan-to-pay page that lists the orders tied to a scanned QR code and pays them one at a time.
 * The scan button checks camera and storage permissions, then opens the scanner activity. The
 * scanned code comes back as a ScanCodeEvent in onBack, is kept in qrcode and loads orders through
 * GetInfoQrcodeManager. A pay click sends that code with the order's expid and patid to
 * QrcodePrePayManager and gives the settlement to the activity. The loading flag blocks
 * overlapping lookups, and selectedPosition remembers the last tapped row for
 * markSelectedComplete.
 */
package dranodor.ui.prescriptionpay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.manager.nurse.qrcode.GetInfoQrcodeManager;
import dranodor.net.manager.nurse.qrcode.QrcodePrePayManager;
import dranodor.net.req.nurse.GetInfoQrcodeReq;
import dranodor.net.req.nurse.QrcodePrePayReq;
import dranodor.net.res.nurse.GetInfoQrcodeRes;
import dranodor.net.res.nurse.QrcodePrePayRes;
import dranodor.ui.activity.nurse.MyScanCodeActivity;
import dranodor.ui.activity.nurse.PrescriptionDrugPayActivity;
import dranodor.ui.adapter.nurse.QrcodeOrderAdapter;
import dranodor.ui.event.ScanCodeEvent;

import modulebase.common.utils.ActivityNavigator;
import modulebase.ui.pages.TabModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码付款的扫码页
 */
public class ScanPayPage extends TabModule implements View.OnClickListener {

    /**
     * Must be set through setActivity before initViews runs, because the layout manager, the
     * adapter and the click handlers all use it.
     */
    public PrescriptionDrugPayActivity activity;
    private View emptyView;
    private String[] permissions = {Manifest.permission.CAMERA};
    private RecyclerView recyclerView;
    private QrcodeOrderAdapter adapter;
    /**
     * Rows shown by the adapter; the positions its callbacks report index into this list.
     */
    ArrayList<GetInfoQrcodeRes.GetInfoQrcodeObj> orders = new ArrayList<>();
    /**
     * -1 means no row has been tapped yet.
     */
    public int selectedPosition=-1;
    /**
     * True while an order lookup is in flight; both lookup callbacks set it back to false.
     */
    public boolean loading=false;
    /**
     * Last scanned code; it stays empty until the first scan and is sent with each prepay request.
     */
    public String qrcode="";

    public ScanPayPage(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pager_scan_pay);

        findView(R.id.iv_scan).setOnClickListener(this);//开启相机扫码

        emptyView = findView(R.id.tv_none);
        recyclerView = findView(R.id.rc_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new QrcodeOrderAdapter(orders, activity.getResources(), activity);
        // Both callbacks record the tapped position so markSelectedComplete can find the row
        // later.
        adapter.setOnItemClickListener(new QrcodeOrderAdapter.OnItemClickListener() {
            @Override
            public void onPayClick(int position) {
                //支付
                selectedPosition=position;
                requestPrePay(orders.get(position));
            }

            @Override
            public void onDetailClick(int position) {
                //详情
                selectedPosition=position;
                GetInfoQrcodeRes.GetInfoQrcodeObj obj = orders.get(position);
                activity.showOrderDetail(obj.patid, obj.expid);
            }
        });
        recyclerView.setAdapter(adapter);

        // Registers so that onBack receives scan results; release unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets complete to "1" on the last tapped order and redraws only that row; it does nothing
     * while no row has been tapped.
     */
    public void markSelectedComplete(){
        if (selectedPosition!=-1){
            GetInfoQrcodeRes.GetInfoQrcodeObj obj = orders.get(selectedPosition);
            obj.complete="1";
            orders.set(selectedPosition, obj);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * 单项支付
     */
    public void requestPrePay(GetInfoQrcodeRes.GetInfoQrcodeObj obj){
        // A new manager and listener are built for each payment request.
        QrcodePrePayManager manager = new QrcodePrePayManager(this);
        QrcodePrePayReq req = manager.getReq();
        req.expid= obj.expid;
        req.patid= obj.patid;
        req.qrcode=qrcode;
        manager.setOnResultListener(new QrcodePrePayManager.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                QrcodePrePayRes res = (QrcodePrePayRes)data;
                // A code of 0 hands the settlement and the current qrcode to the activity.
                if (res.code==0){
                    activity.showSettlement(res.orderSettlementEntity,qrcode);
                }else{
                    // A message containing "1700" gets a prefix asking the user to refresh the
                    // electronic medical insurance voucher and scan again.
                    if (res.msg.contains("1700")){
                        activity.showToast("请刷新电子医保凭证，重新扫码；"+res.msg);
                    }else{
                        activity.showToast(res.msg);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                activity.showToast(error);
            }
        });
        manager.doRequest();
        // Comes after doRequest; both callbacks call hideLoading.
        showLoading();
    }

    @Override
    public void loadData() {
        doRequest();
    }

    @Override
    public void doRequest() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_scan) {
            // From Android M on, permissions are granted at runtime. If any of camera, read
            // storage or write storage is missing, the activity is asked to request them;
            // otherwise the scanner opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查该权限是否已经获取
                int camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                int readStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                int writeStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                if (camera != PackageManager.PERMISSION_GRANTED || readStorage != PackageManager.PERMISSION_GRANTED || writeStorage != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    activity.requestScanPermissions();
                } else {
                    //开启扫码
                    openScanner();
                }
            } else {
                // Before M, permissions are granted at install, so the scanner opens directly.
                openScanner();
            }
        }
    }

    /**
     * 打开扫码
     */
    public void openScanner() {
        ActivityNavigator.startActivity(MyScanCodeActivity.class);
    }


    public void setActivity(PrescriptionDrugPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 根据二维码查询订单
     *
     * @param code 当前二维码
     */
    public void loadOrders(String code) {
        GetInfoQrcodeManager manager = new GetInfoQrcodeManager(this);
        GetInfoQrcodeReq req = manager.getReq();
        req.hosId = "01001";
        req.qrcode = code;

        // Set before the request so that scans arriving meanwhile do not start a second lookup.
        loading=true;
        manager.setOnResultListener(new GetInfoQrcodeManager.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                GetInfoQrcodeRes res = (GetInfoQrcodeRes) data;
                loading=false;
                if (res.succ) {
                    ArrayList<GetInfoQrcodeRes.GetInfoQrcodeObj> list = res.list;
                    // A non-empty list replaces the rows; a null or empty list clears them and
                    // shows the empty view instead.
                    if (list != null && list.size() > 0) {
                        orders.clear();
                        orders.addAll(list);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        orders.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Same "1700" prompt as in requestPrePay; the list is hidden, and the empty
                    // view keeps its current visibility.
                    if (res.msg.contains("1700")){
                        activity.showToast("请刷新电子医保凭证，重新扫码；"+res.msg);
                    }else{
                        activity.showToast(res.msg);
                    }
                    recyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String error) {
                activity.showToast(error);
                recyclerView.setVisibility(View.GONE);
                loading=false;
            }
        });
        manager.doRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ScanCodeEvent event) {
        if (event != null) {
            // The code is stored even during a lookup, but a new lookup starts only when none is
            // in flight.
            qrcode=event.code;
            if (!loading){
                loadOrders(event.code);
            }
        }
    }
}
