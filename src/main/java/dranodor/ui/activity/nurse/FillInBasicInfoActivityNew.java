/*
 * Collects the details of a home nursing order (address, visit time, service package, patient,
 * disease, description, consumables, transport, questionnaire answers, images and coupon), shows a
 * running total and submits the order. onCreate takes the service from the intent's "bean" extra,
 * or from the order details in "ALL_INFOS" when present, and starts requests for addresses,
 * persons and service packages. Choosing a package triggers the consumables and coupon requests.
 * Values from other screens arrive through the EventBus onBack handlers, which write into the
 * shared orderParams and call updatePrice, which rebuilds the total from the fields each time. The
 * next button validates every input in a fixed order before saving, then opens the payment screen.
 */
package dranodor.ui.activity.nurse;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import modulebase.net.manager.base.BaseLoader;
import modulebase.net.coupon.CouponListTask;
import modulebase.net.res.PneumoniaRes;
import modulebase.net.res.coupon.CouponListRes;
import modulebase.ui.activity.AppApplication;
import modulebase.ui.activity.coupon.ChooseCouponActivity;
import modulebase.ui.event.CloseBarEvent;
import modulebase.utils.image.ImageLoader;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;

import dranodor.R;
import dranodor.net.disease.AddressListApi;
import dranodor.net.disease.GetToolsTask;
import dranodor.net.disease.PersonListTask;
import dranodor.net.disease.SaveOrderTask;
import dranodor.net.disease.ServiceCountTask;
import dranodor.net.req.nurse.GetToolsReq;
import dranodor.net.req.nurse.SaveOrderListReq;
import dranodor.net.res.nurse.AddressListRes;
import dranodor.net.res.nurse.DiseaseRes;
import dranodor.net.res.nurse.GetOrderDetailsRes;
import dranodor.net.res.nurse.GetToolsRes;
import dranodor.net.res.nurse.NurseServiceTypeRes;
import dranodor.net.res.nurse.PersonRes;
import dranodor.net.res.nurse.SaveOrderRes;
import dranodor.net.res.nurse.ServiceCountRes;
import dranodor.ui.adapter.nurse.ToolsAdapter;
import dranodor.ui.base.BaseVideoActivity;
import dranodor.ui.event.OrderParams;
import dranodor.ui.event.OrderSavedEvent;
import dranodor.ui.view.DiseasePopup;
import dranodor.ui.view.NursePackagePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪护新版填写信息
 */
public class FillInBasicInfoActivityNew extends BaseVideoActivity {


    private View qaDividerView;
    private View uploadLayout, uploadTopLine, priLayout, priShowLayout, drugShowLayout, uploadBottomLine, drugLayout, uploadTitleLayout;
    private ImageView addressIcon, timeIcon, packageIcon, personIcon, diseaseIcon, detailIcon;
    private ImageView agreeIcon, priIcon, drugIcon;

    private TextView timeText, serviceText, addressText, addressTipText, personText,
            diseaseText, priceText, toolsTitleText,
            basicToolsTitleText, toolsTipText, picTipText, qaTipText;
    private EditText detailEdit;
    private RadioButton ownToolsRadio, optionalToolsRadio, transportNeedRadio, transportNoRadio;
    private RecyclerView toolsRecyclerView, basicToolsRecyclerView;//可选耗材
    private ToolsAdapter toolsAdapter, basicToolsAdapter;//耗材适配
    private View toolsLayout, basicToolsLayout, basicToolsTitleLayout;
    /**
     * Kept from the package response because setServiceCount reads getObj().getId() from it as the
     * consumables request's detail id, so it must be set before any package is selected.
     */
    private ServiceCountRes serviceCountRes;

    /**
     * Shared order state that is also handed to the address, time, person and transport screens.
     * onBack(OrderParams) replaces this reference with the posted object, so a value written here
     * only survives if the posted object carries it.
     */
    private OrderParams orderParams;
    /**
     * Non-null only when the intent carries "ALL_INFOS"; the loaders then preselect the order's
     * address, patient and package count, and initViews prefills its description.
     */
    private GetOrderDetailsRes.GetOrderDetails orderDetails;
    private DiseasePopup diseasePopup;
    private NursePackagePopup serviceCountPopup;

    private ArrayList<DiseaseRes.DiseaseDetail> diseaseList = new ArrayList<>();
    private ArrayList<GetToolsRes.ToolsDetails> consumableTools = new ArrayList<>();//可选耗材
    private ArrayList<GetToolsRes.ToolsDetails> basicConsumableTools = new ArrayList<>();//基础耗材
    /**
     * Set from each consumables response; the transport-need tap reads its introduction text from
     * it.
     */
    private GetToolsRes.HomeClassificationTransportVo transportVo;

    private DiseaseRes.DiseaseDetail selectedDisease;
    /**
     * Set to 1 by the prescription row and 2 by the infusion row just before the parent class
     * handles the image pick.
     */
    private int pictureType = 1;
    private String serviceDate = "", serviceTime = "";
    private ServiceCountTask serviceCountTask;
    private AddressListApi addressListTask;
    private PersonListTask personListTask;
    private SaveOrderTask saveOrderTask;
    private GetToolsTask toolsTask;
    /**
     * Null until a package is chosen. The coupon row, the consumables radio group and submission
     * all read it.
     */
    private ServiceCountRes.ServiceCountDetails.CountDetails selectedCountDetails;
    /**
     * Besides the radios, a failed consumables response or a hidden optional list forces this to
     * 0.
     */
    private int toolsMode = -1;//-1 未选择   1 可选耗材   0 基础耗材
    /**
     * addressMoney, timePrice and transportPrice are copied in from orderParams or responses.
     * totalPrice and toolsPrice are recomputed from zero in updatePrice.
     */
    private double timePrice = 0, addressMoney, totalPrice = 0, toolsPrice = 0, transportPrice = 0;
    private NurseServiceTypeRes.AllService.ServiceDetails serviceDetails;
    private ArrayList<ServiceCountRes.ServiceCountDetails.CountDetails> serviceCounts;
    private int serviceAmount;
    private TextView agreementText;
    /**
     * Starts checked; the agree icon toggles it, and submission stops while it is false.
     */
    private boolean agreed = true;
    private ImageView serviceIcon;
    private TextView serviceNameText;
    /**
     * Taken from the package response, then clamped in onClick before it is given to the package
     * popup.
     */
    private int defaultCount;

    /**
     * Kept as the server's string and parsed in updatePrice each time, where it is multiplied by
     * the selected count.
     */
    private String basicToolsTotalMoney;//基础耗材总金额
    /**
     * Multiplies every per-visit amount in updatePrice: basic consumables, chosen optional
     * consumables and transport.
     */
    private int selectedCount;//选中的服务的次数
    private View transportLayout;

    private View qaLayout;
    private View transportPriceLayout;

    private View couponView;
    private View couponLayout;
    private TextView couponMoneyText;//选中的优惠券金额文本
    private TextView nextButton;
    private CouponListTask couponTask;
    /**
     * Posted back by the coupon screen. updatePrice subtracts its reductionMoney divided by 100.
     */
    private CouponListRes selectedCoupon;//选中的优惠券信息
    private TextView qaTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_basic_info_new);
        serviceDetails = (NurseServiceTypeRes.AllService.ServiceDetails) getIntent().getSerializableExtra("bean");

        orderDetails = (GetOrderDetailsRes.GetOrderDetails) getIntent().getSerializableExtra("ALL_INFOS");
        orderParams = new OrderParams();

        if (orderDetails != null)
            serviceDetails = orderDetails.getHomeClassificationDetailVo();

        // One of the two extras must supply service details, because distanceFlag is read here
        // without a null check.
        orderParams.distanceFlag = serviceDetails.distanceFlag;


        // The close button posts a CloseBarEvent before finishing, so other screens subscribed to
        // it can close too.
        View closeView = findViewById(R.id.bar_close_tv);
        closeView.setOnClickListener(this);
        closeView.setVisibility(View.VISIBLE);

        setBarTvText(1, "服务信息");
        setBarBack();
        setBarColor();
        setBarTvText(2, "");
        initPhotoView();
        initViews();
        // The logged-in user's id is the only input to the address and person requests.
        application = (AppApplication) getApplication();
        String loginUserId = application.getUserPat().id;
        // Each of these loads ends in showOrderParams on the shared orderParams. They write
        // separate fields, so it makes no difference which response comes first.
        loadAddresses(loginUserId);
        loadPersons(loginUserId);
        // Without this registration the onBack handlers never receive the coupon, order params or
        // questionnaire results. It pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        loadServiceCounts();
        SpannableString spannableString = new SpannableString("本人接受上门服务，并以充分阅读知悉《安和苑居家护理服务协议》" + "的内容，同意并遵守该协议");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00A5B1"));
        // The span covers indices 17 to 30 (end exclusive), the bracketed agreement title from its
        // opening bracket to its closing one. It must be changed along with the sentence if the
        // text changes.
        spannableString.setSpan(foregroundColorSpan, 17, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        if (serviceDetails != null) {
            String serviceName = serviceDetails.getServiceName();
            serviceNameText.setText(serviceName);
            ImageLoader.loadImage(this, serviceDetails.getLogoIcon(), R.mipmap.ic_launcher, serviceIcon);
        }
        // priceText is written only by updatePrice, and transportPriceLayout only by the
        // consumables response handler.
        priceText = findViewById(R.id.tv_money);
        transportPriceLayout = findViewById(R.id.view_tools222);
    }

    @Override
    protected void onLoaderInit(BaseLoader baseLoader) {
        // The loader is finished at once; the screen's data comes from the task requests started
        // in onCreate.
        baseLoader.finishLoad();
    }

    /**
     * Requests the packages for the service id. The first package is selected by default. With
     * order details, any package whose count equals the order amount is selected afterwards, so it
     * overrides the default. Example: counts 1, 4, 8 with order amount 4 call setServiceCount for
     * 1 and then for 4, and each call fires its own consumables and coupon requests.
     */
    private void loadServiceCounts() {
        // The task is created once but gets a new listener on every call.
        if (serviceCountTask == null)
            serviceCountTask = new ServiceCountTask(this);
        serviceCountTask.getRequest().setClassificationDetailId(serviceDetails.getId());
        serviceCountTask.setListener(new ServiceCountTask.Callback() {
            @Override
            public void onSuccess(Object bean) {
                serviceCountRes = (ServiceCountRes) bean;
                ServiceCountRes.ServiceCountDetails serviceCountDetails = serviceCountRes.getObj();
                // With no details nothing is selected, so submission later stops at the package
                // check.
                if (serviceCountDetails == null) return;
                serviceCounts = serviceCountDetails.getHomeMealVolList();
                serviceAmount = serviceCountDetails.getAmout();
                defaultCount = serviceCountDetails.getDefaultValue();
                if (serviceCounts != null && serviceCounts.size() > 0)
                    setServiceCount(serviceCounts.get(0));

                // The loop does not break, so when two packages share the order's count, the later
                // one ends up selected.
                if (orderDetails != null && serviceCounts != null && serviceCounts.size() > 0) {
                    for (int i = 0; i < serviceCounts.size(); i++) {
                        ServiceCountRes.ServiceCountDetails.CountDetails details = serviceCounts.get(i);
                        int packageCount = details.getCount();
                        int orderAmount = orderDetails.getAmount();
                        if (packageCount == orderAmount) {
                            setServiceCount(details);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        serviceCountTask.doRequest();
    }

    /**
     * Selects the patient whose name equals the order's patient name, or the first person when
     * there are no order details or no match. When several names match, the last one wins. An
     * empty or missing list leaves the patient unset, so submission asks for a patient.
     */
    private void loadPersons(String loginUserId) {
        if (personListTask == null)
            personListTask = new PersonListTask(this);
        personListTask.getRequest().setLoginUserId(loginUserId);
        personListTask.setListener(new PersonListTask.Callback() {
            @Override
            public void onSuccess(Object bean) {
                PersonRes personRes = (PersonRes) bean;
                if (personRes == null) return;
                ArrayList<PersonRes.PersonDetails> list = personRes.getList();
                if (list != null && list.size() > 0) {
                    // Each call to setPerson is followed by showOrderParams, because setPerson
                    // only writes to orderParams and never touches the views.
                    if (orderDetails != null) {
                        boolean selected = false;
                        for (int i = 0; i < list.size(); i++) {
                            PersonRes.PersonDetails personDetails = list.get(i);
                            if (TextUtils.equals(personDetails.getName(), orderDetails.getPatientName())) {
                                setPerson(personDetails);
                                selected = true;
                                showOrderParams(orderParams);
                            }
                        }
                        if (!selected) {
                            setPerson(list.get(0));
                            showOrderParams(orderParams);
                        }
                    } else {
                        setPerson(list.get(0));
                        showOrderParams(orderParams);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        personListTask.doRequest();
    }

    /**
     * Same selection rule as loadPersons, but addresses are matched by id against the order's
     * address id. The first address is the fallback.
     */
    private void loadAddresses(String loginUserId) {
        if (addressListTask == null)
            addressListTask = new AddressListApi(this);
        addressListTask.getRequest().setLoginUserId(loginUserId);
        addressListTask.setListener(new AddressListApi.ResultListener() {
            @Override
            public void onSuccess(Object object) {
                AddressListRes res = (AddressListRes) object;
                ArrayList<AddressListRes.AddressDetails> list = res.getList();
                if (list != null && list.size() > 0) {
                    if (orderDetails != null) {
                        boolean selected = false;
                        for (int i = 0; i < list.size(); i++) {
                            AddressListRes.AddressDetails addressDetails = list.get(i);
                            if (TextUtils.equals(addressDetails.getId(), orderDetails.getAddressId())) {
                                setAddress(addressDetails);
                                selected = true;
                                showOrderParams(orderParams);
                            }
                        }
                        if (!selected) {
                            setAddress(list.get(0));
                            showOrderParams(orderParams);
                        }
                    } else {
                        AddressListRes.AddressDetails details = list.get(0);
                        setAddress(details);
                        showOrderParams(orderParams);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        addressListTask.doRequest();
    }

    /**
     * Copies the address id, note and delivery money into orderParams, then reprices. It does not
     * update the address text itself; every caller follows with showOrderParams.
     */
    private void setAddress(AddressListRes.AddressDetails details) {
        orderParams.setAddressId(details.getId());
        String provinceName = details.getProvinceName();
        String cityName = details.getCityName();
        String countryName = details.getCountryName();
        String street = details.getStreet();
        String detailAddress = details.getDetailAddress();

        addressMoney = details.getMoney();
        orderParams.setAddressMoney(addressMoney);
        orderParams.setAddressNote(details.getMessage());
        // The detail address is appended only when distanceFlag is set, and it is joined to the
        // street without a space. Example: parts "P", "C", "D", "S", "X" give "P C D SX", or "P C
        // D S" without the flag. The spaces are stripped again before submission.
        if (serviceDetails != null)
            if (serviceDetails.distanceFlag)
                orderParams.setAddress(provinceName + " " + cityName + " " + countryName + " " + street + detailAddress);
            else
                orderParams.setAddress(provinceName + " " + cityName + " " + countryName + " " + street);
        // addressMoney only enters the total when distanceFlag is set, which updatePrice checks.
        updatePrice();
    }

    /**
     * Builds the patient line from name, sex ("1" gives 男, anything else 女), age, dictionariesName
     * and phone. Welfare users (isWelfareUser "1") get a second line with the remaining
     * fund-assisted visits. Only orderParams is written; the caller refreshes the view.
     */
    private void setPerson(PersonRes.PersonDetails personDetails) {
        int age = personDetails.getAge();
        String name = personDetails.getName();
        String sex = personDetails.getSex();
        String dictionariesName = personDetails.getDictionariesName();
        String sexStr = TextUtils.equals("1", sex) ? "男" : "女";
        String id = personDetails.getId();
        String phone = personDetails.getPhone();
        String isWelfareUser = personDetails.getIsWelfareUser();
        if (TextUtils.equals("1", isWelfareUser)) {
            PersonRes.WelfareNumberResultVo welfareNumberResultVo = personDetails.getWelfareNumberResultVo();
            orderParams.setPatientText(name + " " + sexStr + " " + age + " " + dictionariesName + " " + phone + "\n" + "剩余基金救助次数：" + welfareNumberResultVo.surplusNumber + "次");
        } else {
            orderParams.setPatientText(name + " " + sexStr + " " + age + " " + dictionariesName + " " + phone);
        }
        orderParams.setPatientId(id);
    }


    /**
     * Binds every view and listener. Each clickable row routes to onClick on this activity, and
     * the sections that depend on the service (upload, questionnaire, titles) are shown or hidden
     * from serviceDetails.
     */
    private void initViews() {
        qaLayout = findViewById(R.id.rv_qu);
        qaDividerView = findViewById(R.id.qu_view);
        qaLayout.setOnClickListener(this);

        couponView = findViewById(R.id.view_coupon);
        couponLayout = findViewById(R.id.rl_coupon);
        // The coupon row stays in the layout's default state until a coupon response sets its
        // visibility in onRequestBack.
        couponLayout.setOnClickListener(this);//选择优惠券
        couponMoneyText = findViewById(R.id.tv_coupon_money);//显示优惠券金额

        findViewById(R.id.rv_address).setOnClickListener(this);
        findViewById(R.id.rv_time).setOnClickListener(this);
        findViewById(R.id.rv_service).setOnClickListener(this);
        findViewById(R.id.rv_person).setOnClickListener(this);
        findViewById(R.id.rv_disease).setOnClickListener(this);
        serviceIcon = findViewById(R.id.iv_icon);
        serviceNameText = findViewById(R.id.tv_setvice_name);
        agreementText = findViewById(R.id.tv_service_tips);//协议
        agreementText.setOnClickListener(this);
        findViewById(R.id.rg).setOnClickListener(this);
        qaTitleText = findViewById(R.id.tv_qu);
        nextButton = findViewById(R.id.tv_next);
        addressTipText = findViewById(R.id.tv_address_tips);
        transportText = findViewById(R.id.tv_transport);
        nextButton.setOnClickListener(this);
        addressIcon = findViewById(R.id.iv1);
        timeIcon = findViewById(R.id.iv21);
        agreeIcon = findViewById(R.id.iv_is_checked);
        packageIcon = findViewById(R.id.iv31);
        personIcon = findViewById(R.id.iv41);
        diseaseIcon = findViewById(R.id.iv51);
        detailIcon = findViewById(R.id.iv599);
        transportLayout = findViewById(R.id.rv_transport);
        uploadLayout = findViewById(R.id.rv_upload);
        uploadTitleLayout = findViewById(R.id.rv_upload_title);
        toolsLayout = findViewById(R.id.rv_tools);
        basicToolsLayout = findViewById(R.id.rv_basic_tools);
        basicToolsTitleLayout = findViewById(R.id.view_basic_tools);
        uploadTopLine = findViewById(R.id.view_upload);
        uploadBottomLine = findViewById(R.id.view_upload2);
        priLayout = findViewById(R.id.rv_pri);
        priShowLayout = findViewById(R.id.rv_pri_show);
        priLayout.setOnClickListener(this);//处方单
        drugLayout = findViewById(R.id.rv_drug);
        drugShowLayout = findViewById(R.id.rv_drug_show);
        drugLayout.setOnClickListener(this);//输液单
        priIcon = findViewById(R.id.iv_pri);
        drugIcon = findViewById(R.id.iv_drug);
        addressText = findViewById(R.id.tv_address);
        qaTipText = findViewById(R.id.tv_qu_tips);//问卷
        timeText = findViewById(R.id.tv_time);
        serviceText = findViewById(R.id.tv_service);
        personText = findViewById(R.id.tv_person);
        diseaseText = findViewById(R.id.tv_disease);
        toolsTitleText = findViewById(R.id.tv_tools);
        basicToolsTitleText = findViewById(R.id.tv_basic_tools);
        toolsTipText = findViewById(R.id.tv_tips);
        picTipText = findViewById(R.id.tv_pic);
        detailEdit = findViewById(R.id.et_detail);
        ownToolsRadio = findViewById(R.id.rb_has);
        optionalToolsRadio = findViewById(R.id.rb_none);
        transportNeedRadio = findViewById(R.id.rb_transport_need);
        transportNoRadio = findViewById(R.id.rb_transport_no);
        toolsRecyclerView = findViewById(R.id.rc_tools);
        basicToolsRecyclerView = findViewById(R.id.rc_basic_tools);
        agreeIcon.setOnClickListener(this);
        transportNeedRadio.setOnClickListener(this);
        // The overridden layout manager reports no vertical scrolling, so the list never scrolls
        // on its own.
        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        basicToolsRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });

        // Both adapters hold the same list instances that the consumables response later clears
        // and refills. That is why notifyDataSetChanged is enough to show new items.
        toolsAdapter = new ToolsAdapter(consumableTools, getResources(), this);
        // Only the optional list's adapter gets type 1; the basic list keeps the adapter's
        // default.
        toolsAdapter.setType(1);
        toolsRecyclerView.setAdapter(toolsAdapter);

        basicToolsAdapter = new ToolsAdapter(basicConsumableTools, getResources(), this);
        basicToolsRecyclerView.setAdapter(basicToolsAdapter);

        // ownToolsRadio sets toolsMode 0, hides the optional list and clears every choice, so no
        // optional item stays in the price or in the submitted id list.
        ownToolsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolsRecyclerView.setVisibility(View.GONE);
                    toolsMode = 0;
                    toolsPrice = 0;
                    toolsTipText.setVisibility(View.GONE);
                    for (GetToolsRes.ToolsDetails details : consumableTools) {
                        boolean choosed = details.isChoosed();
                        if (choosed)
                            details.setChoosed(false);
                    }
                    updatePrice();
                }
            }
        });
        // optionalToolsRadio sets toolsMode 1 and shows the optional list. The items are priced only
        // once they are chosen.
        optionalToolsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolsRecyclerView.setVisibility(View.VISIBLE);
                    toolsMode = 1;
                    toolsPrice = 0;
                    updatePrice();
                    toolsTipText.setVisibility(View.GONE);
                    if (toolsAdapter != null)
                        toolsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Only the "no transport" choice writes the transport flag here. The "need" option has a
        // click listener instead, which opens the transport details screen in onClick.
        transportNoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderParams.setTransport(0);
                    updatePrice();
                }
            }
        });

        // Section titles are prefixed with the service name only when it is non-empty; otherwise
        // the layout's text remains.
        if (serviceDetails != null) {
            String serviceName = serviceDetails.getServiceName();
            if (!TextUtils.isEmpty(serviceName)) {
                toolsTitleText.setText(serviceName + "可选耗材");
                basicToolsTitleText.setText(serviceName + "基础耗材");
            }
            String uploadFileDesc = serviceDetails.getUploadFileDesc();
            if (!TextUtils.isEmpty(uploadFileDesc))
                picTipText.setText(uploadFileDesc);

        }

        // Both consumables radios stay unclickable until setServiceCount enables them, so
        // toolsMode cannot leave -1 before a package is chosen.
        optionalToolsRadio.setClickable(false);
        ownToolsRadio.setClickable(false);
        // Tapping an item opens its detail page by name and id. A change in choice reprices,
        // because updatePrice sums the chosen optional items.
        toolsAdapter.setOnItemClickListener(new ToolsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                GetToolsRes.ToolsDetails details = consumableTools.get(pos);
                ActivityNavigator.startActivity(ToolDetailsActivity.class, details.getConsumablesName(), details.getId());
            }

            @Override
            public void onChooseChange() {
                toolsPrice = 0;
                updatePrice();
            }
        });
        // Choices in the basic list do not affect the price; updatePrice uses the server's basic
        // total instead.
        basicToolsAdapter.setOnItemClickListener(new ToolsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                GetToolsRes.ToolsDetails details = basicConsumableTools.get(pos);
                ActivityNavigator.startActivity(ToolDetailsActivity.class, details.getConsumablesName(), details.getId());
            }

            @Override
            public void onChooseChange() {
            }
        });

        // The same fileFlag later makes at least one uploaded image a submission requirement.
        if (serviceDetails.isFileFlag()) {
            uploadTopLine.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.VISIBLE);
            uploadBottomLine.setVisibility(View.VISIBLE);
            uploadTitleLayout.setVisibility(View.VISIBLE);
        } else {
            uploadTopLine.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            uploadBottomLine.setVisibility(View.GONE);
            uploadTitleLayout.setVisibility(View.GONE);
        }
        // The optional list starts hidden; checking optionalToolsRadio shows it.
        toolsRecyclerView.setVisibility(View.GONE);

        // The watcher is added before the order description is prefilled below, so the detail icon
        // already reflects the prefilled text.
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The detail icon shows the checked state only while the trimmed text is
                // non-empty.
                String detail = detailEdit.getText().toString().trim();

                if (TextUtils.isEmpty(detail))
                    detailIcon.setImageResource(R.drawable.icon_nurse_edithead);
                else
                    detailIcon.setImageResource(R.drawable.icon_nurse_checked);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (orderDetails != null) {
            String description = orderDetails.getDescription();
            if (!TextUtils.isEmpty(description)) {
                orderParams.setDescription(description);
                detailEdit.setText(orderDetails.getDescription());
                // Places the cursor after the prefilled text.
                detailEdit.setSelection(orderDetails.getDescription().length());
            }
        }

        // The questionnaire row is shown only when the switch equals "1", and the same test makes
        // a completed questionnaire a submission requirement.
        if (TextUtils.equals(serviceDetails.getPneumoniaSwitch(), "1")) {
            qaLayout.setVisibility(View.VISIBLE);
            qaDividerView.setVisibility(View.VISIBLE);
            qaTitleText.setText(serviceDetails.getPneumoniaTitle());
        } else {
            qaLayout.setVisibility(View.GONE);
            qaDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Filled in place by onBack(ArrayList) and handed to the questionnaire screen. Submission
     * needs it non-empty when the questionnaire switch is "1".
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaQuestions = new ArrayList<>();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A package must already be chosen before the coupon row is tapped. Its price is sent in
        // hundredths and truncated to an int, so "120.5" is sent as "12050". An empty price opens
        // nothing.
        if (id == R.id.rl_coupon) { //选择优惠券
            String actualPriceChange = selectedCountDetails.getActualPriceChange();
            if (TextUtils.isEmpty(actualPriceChange)) return;

            ActivityNavigator.startActivity(ChooseCouponActivity.class, "" + (int) (Double.parseDouble(actualPriceChange) * 100));
        } else if (id == R.id.bar_close_tv) {
            EventBus.getDefault().post(new CloseBarEvent());
            finish();
        } else if (id == R.id.rv_qu) {//问卷
            // The current answers list is passed to the questionnaire screen, which is opened
            // here.
            ActivityNavigator.startActivity(PneumoniaActivity.class, pneumoniaQuestions);
        } else if (id == R.id.rb_transport_need) {//点击陪护需要转运
            // Opens the transport description with orderParams and the introduction text from the
            // latest consumables response.
            ActivityNavigator.startActivity(TransportDetailsActivity.class, orderParams, "" + transportVo.getH5Introduction());
        } else if (id == R.id.rv_address) {
            ActivityNavigator.startActivity(ServiceAddressListActivity.class, orderParams);
        } else if (id == R.id.rv_time) {
            ActivityNavigator.startActivity(ChooseServiceTimeActivity.class, orderParams);
        } else if (id == R.id.rv_service) {
            // The popup is configured only when it is created, so later changes to serviceCounts
            // or defaultCount do not reach an existing popup.
            if (serviceCountPopup == null) {
                serviceCountPopup = new NursePackagePopup(hostActivity);
                serviceCountPopup.setOnPopupBackListener(this);


                if (serviceCounts == null) {
                    ToastUtil.showToast("暂无套餐数据");
                    // Dropped so the next tap, once the packages have loaded, configures a new one.
                    serviceCountPopup = null;
                    return;
                }
                // A default beyond the number of packages falls back to 1. Example: defaultCount 5
                // with 3 packages gives 1.
                if (defaultCount > serviceCounts.size())
                    defaultCount = 1;
                serviceCountPopup.setQuantityLimit(serviceCounts.size(), defaultCount);
                serviceCountPopup.setCountDetails(serviceCounts);

            }
            serviceCountPopup.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.rv_person) {
            ActivityNavigator.startActivity(ChooseServicePersonActivity.class, orderParams);
        } else if (id == R.id.rv_disease) {
            // The disease list is handed to the popup again on every tap, so the popup always
            // shows the current list.
            if (diseasePopup == null) {
                diseasePopup = new DiseasePopup(hostActivity);
                diseasePopup.setOnPopupBackListener(this);
            }
            diseasePopup.setDiseases(diseaseList);
            diseasePopup.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.rg) {
            // The radios are unclickable until a package is chosen, so a tap on the group only
            // shows this hint.
            if (selectedCountDetails == null)
                ToastUtil.showToast("请先选择套餐");
        } else if (id == R.id.rv_pri) {
            // The picture type must be set before super.onClick starts the parent's image picker.
            pictureType = 1;
            setTitle("选择照片");
            //选图交给父类处理
            super.onClick(view);
        } else if (id == R.id.rv_drug) {
            pictureType = 2;
            setTitle("选择照片");
            //选图交给父类处理
            super.onClick(view);
        } else if (id == R.id.tv_service_tips) {
            ActivityNavigator.startActivity(ServiceDetailsActivity.class, serviceDetails, "1");
        } else if (id == R.id.iv_is_checked) {
            agreed = !agreed;
            if (agreed) {
                agreeIcon.setImageResource(R.drawable.icon_search_item_checked_true);
            } else {
                agreeIcon.setImageResource(R.drawable.icon_search_item_checked_false);
            }
        } else if (id == R.id.tv_next) {
            // Checks run in this order, and the first failure shows its toast and returns:
            // agreement, address, visit date, package, patient, description, consumables mode,
            // optional item choice, images, questionnaire.
            if (!agreed) {
                ToastUtil.showToast("请确认已同意护士上门服务协议");
                return;
            }
            String addressId = orderParams.getAddressId();
            if (TextUtils.isEmpty(addressId)) {
                ToastUtil.showToast("请选择地址");
                return;
            }
            // This local hides the field of the same name; the date comes from orderParams, which
            // the time screen fills.
            String serviceDate = orderParams.getDoorDate();
            if (TextUtils.isEmpty(serviceDate)) {
                ToastUtil.showToast("请选择时间");
                return;
            }
            if (selectedCountDetails == null) {
                ToastUtil.showToast("请选择套餐");
                return;
            }
            String patientId = orderParams.getPatientId();
            if (TextUtils.isEmpty(patientId)) {
                ToastUtil.showToast("请选择患者");
                return;
            }


            // The text is trimmed first, so a description of only spaces counts as empty.
            String description = detailEdit.getText().toString().trim();


            if (TextUtils.isEmpty(description)) {
                ToastUtil.showToast("请输入详细描述");
                return;
            }
            if (toolsMode == -1) {
                ToastUtil.showToast("请选择是否需要耗材");
                return;
            }

            // Ids are gathered only in mode 1, and mode 1 with nothing chosen stops the
            // submission.
            ArrayList<String> canChooseConsumablesIdList = new ArrayList<>();
            if (toolsMode == 1) {
                for (GetToolsRes.ToolsDetails details : consumableTools) {
                    if (details.isChoosed())
                        canChooseConsumablesIdList.add(details.getId());
                }

                if (canChooseConsumablesIdList.size() == 0) {
                    ToastUtil.showToast("请选择具体可选耗材");
                    return;
                }
            }
            ArrayList<String> list = getImageUrls();
            boolean fileFlag = serviceDetails.isFileFlag();
            if (fileFlag && list.size() == 0) {
                ToastUtil.showToast("请上传就医证明");
                return;
            }
            // Joins the image urls with commas: ["a", "b", "c"] becomes "a,b,c". The first url is
            // added without a comma because the buffer is still empty.
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : list) {
                if (TextUtils.isEmpty(stringBuffer))
                    stringBuffer.append(s);
                else
                    stringBuffer.append("," + s);
            }

            if (TextUtils.equals(serviceDetails.getPneumoniaSwitch(), "1")) {
                if (pneumoniaQuestions.size() == 0) {
                    ToastUtil.showToast("请填写问卷调查");
                    return;
                }
            }


            if (saveOrderTask == null)
                saveOrderTask = new SaveOrderTask(this);
            SaveOrderListReq req = saveOrderTask.getRequest();
            // Removes the spaces that setAddress put between the address parts.
            req.setServiceAddress(orderParams.getAddress().replaceAll(" ", ""));
            req.setAddressId(addressId);
            req.setDoorDate(serviceDate);
            req.setDetailId(serviceDetails.getId());
            req.setAmount(selectedCountDetails.getCount() + "");
            req.setPatientId(patientId);
            // Only questions whose answer type is "radio" are sent.
            ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaAnswers = new ArrayList<>();
            for (int i = 0; i < pneumoniaQuestions.size(); i++) {
                PneumoniaRes.PneumoniaQuestion pneumoniaQuestion = pneumoniaQuestions.get(i);
                if (TextUtils.equals("radio", pneumoniaQuestion.getAnswerType()))
                    pneumoniaAnswers.add(pneumoniaQuestion);
            }
            req.setPneumoniaAnswers(pneumoniaAnswers);
            req.setDescription(description);
            // Sent as "0" or "1"; -1 cannot reach this line because of the earlier check.
            req.setIsMedicalTool(toolsMode + "");
            if (fileFlag)
                req.setImageUrl(stringBuffer.toString());
            req.setAddressLongitude("0");
            application = (AppApplication) getApplication();
            req.setLoginUserId(application.getUserPat().id);
            // The transport flag is sent as its int value in text form, for example "0" after the
            // no-transport radio.
            req.setIsTransportService(orderParams.getTransport() + "");
            if (selectedCoupon != null)
                req.couponId = selectedCoupon.id;

            if (toolsMode == 1)
                req.setCanChooseConsumablesIdList(canChooseConsumablesIdList);

            // Only a response code of 0 leads on: the payment screen opens with the payable
            // amount, order id, expiry seconds, welfare flag, an empty string, the free flag and
            // its message, then OrderSavedEvent is posted and the screen closes. Any other code or
            // an error only hides the loading view.
            saveOrderTask.setListener(new SaveOrderTask.Callback() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    SaveOrderRes res = (SaveOrderRes) bean;
                    if (res.getCode() == 0) {
                        SaveOrderRes.ResDetails obj = res.getObj();
                        String actualPayableChange = obj.getActualPayableChange();
                        String id = obj.getId();
                        int invalidSeconds = obj.getInvalidSeconds();
                        String isWelfareUser = obj.getIsWelfareUser();
                        String freeFlag = obj.getFreeFlag();
                        String freeMsg = obj.getFreeMsg();

                        ActivityNavigator.startActivity(NursePayActivity.class, actualPayableChange, id, invalidSeconds
                                + "", isWelfareUser + "", "", freeFlag, freeMsg);
                        EventBus.getDefault().post(new OrderSavedEvent());
                        finish();
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                }
            });
            Log.e("req ", req.toString());
            saveOrderTask.doRequest();
            // Loading is shown after the request starts; both callbacks hide it.
            showLoading();
        } else
            super.onClick(view);
    }

    /**
     * 选择了优惠券
     *
     * @param couponRes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CouponListRes couponRes) {
        // The price is recomputed before the label changes. The label uses the same integer
        // division by 100 as updatePrice, so reductionMoney 1550 shows "-￥15" and takes 15 off.
        selectedCoupon = couponRes;
        updatePrice();
        int money = selectedCoupon.reductionMoney;
        int price = money / 100;
        couponMoneyText.setText("-" + "￥" + price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderParams orderParams) {
        // showOrderParams refreshes the texts and picks up the new time price and address money,
        // then updatePrice includes them and the transport flag.
        this.orderParams = orderParams;
        showOrderParams(orderParams);
        updatePrice();
    }

    /**
     * 填写问卷回来
     *
     * @param questions
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrayList<PneumoniaRes.PneumoniaQuestion> questions) {
        // The list is cleared and refilled rather than replaced, so the same instance stays shared
        // with onClick. The summary holds one "title    answer" line per radio question, each
        // ending in \r\n.
        pneumoniaQuestions.clear();
        pneumoniaQuestions.addAll(questions);
        String tipStr = "";
        for (int i = 0; i < pneumoniaQuestions.size(); i++) {
            PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
            String answerType = question.getAnswerType();
            if (answerType.equals("radio")) {
                String title = question.getTitle();
                String answer = question.getAnswer();
                tipStr += title + "    " + answer + "\r\n";
            }
        }
        qaTipText.setText(tipStr);
        qaTipText.setVisibility(View.VISIBLE);
    }

    /**
     * Writes a text only when the value is non-empty, so an unset value keeps the last text shown.
     * addressMoney is copied even when it is zero. Every caller passes the orderParams field
     * itself, so reading timePrice from the field gives the same object's value.
     */
    private void showOrderParams(OrderParams params) {

        String time = params.getTimeText();
        String address = params.getAddress();
        String patient = params.getPatientText();
        String note = params.getAddressNote();
        addressMoney = params.getAddressMoney();
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
            // timePrice is taken from the order params, and only once a time has been chosen.
            timePrice = orderParams.getTimePrice();
        }
        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address);
        }
        if (!TextUtils.isEmpty(patient)) {
            personText.setText(patient);
        }
        if (!TextUtils.isEmpty(note)) {
            if (serviceDetails.distanceFlag) {
                addressTipText.setText("备注：" + note);
                addressTipText.setVisibility(View.GONE);
            } else
                addressTipText.setVisibility(View.GONE);
        } else
            addressTipText.setVisibility(View.GONE);

    }

    private TextView transportText;

    /**
     * Rebuilds the total from zero on every call, so it can run after any change without counting
     * anything twice. The sum is timePrice, plus addressMoney only when distanceFlag is set,
     * plus the package price, plus the basic consumables total times selectedCount, plus each
     * chosen optional consumable's price times selectedCount, plus transportPrice times
     * selectedCount when transport is 1, minus the coupon's reductionMoney divided by 100.
     * Example: package "100", basic total "10", one chosen optional item at 5, transport 30, count
     * 2 and reductionMoney 1500 give 100 + 20 + 10 + 60 - 15 = 175, shown as "￥175.00".
     */
    private void updatePrice() {
        // Both totals are reset here, which is why the toolsPrice resets in the listeners have no
        // lasting effect.
        totalPrice = 0;
        toolsPrice = 0;

        // timePrice is the first term, so it is assigned rather than added.
        if (timePrice != 0)
            totalPrice = timePrice;


        if (addressMoney != 0)
            if (serviceDetails.distanceFlag)
                totalPrice += addressMoney;


        // Double.parseDouble throws on a null or non-numeric string, so every package's
        // actualPriceChange must be numeric.
        if (selectedCountDetails != null)
            totalPrice += Double.parseDouble(selectedCountDetails.getActualPriceChange());


        //基础耗材
        if (!TextUtils.isEmpty(basicToolsTotalMoney))
            totalPrice += (Double.parseDouble(basicToolsTotalMoney) * selectedCount);//选中的次数

        // Chosen items count whatever toolsMode is. Choosing the own-consumables radio clears
        // every choice, so mode 0 adds nothing here.
        for (GetToolsRes.ToolsDetails tool : consumableTools)
            if (tool.isChoosed())
                toolsPrice += tool.getPrice() * selectedCount;

        if (toolsPrice > 0)
            totalPrice += toolsPrice;


        if (orderParams.getTransport() == 1)//需要转运
            totalPrice += (transportPrice * selectedCount);//选中的次数

        // The coupon is subtracted without a lower bound, so the total can drop to zero or below.
        if (selectedCoupon != null) {
            int money = selectedCoupon.reductionMoney;
            int price = money / 100;
            totalPrice -= price;
        }

        // The price text changes only for a positive total. Example: a total of 30 with a 50
        // coupon gives -20, so the last price stays on screen and the button text is set instead.
        if (totalPrice > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(totalPrice);
            priceText.setText("￥" + p);
        } else
            nextButton.setText("立即预约");
    }

    @Override
    public void onPopupBack(int type, int pos, Object data) {
        // The casts fix what each type carries: 1224 must come with a package CountDetails, 1242
        // with a DiseaseDetail.
        if (type == 1224) {
            setServiceCount((ServiceCountRes.ServiceCountDetails.CountDetails) data);
        } else if (type == 1242) {
            selectedDisease = (DiseaseRes.DiseaseDetail) data;
            orderParams.setDiseaseId(selectedDisease.getId());
            diseaseText.setText(selectedDisease.getName());
        }
    }

    /**
     * Records the package and its count, shows its price, enables the consumables radios and
     * reprices. It then requests the consumables for that count and the coupons for the price.
     * Example: price "199" with count 4 shows "￥199.0/4次（普通服务）".
     */
    private void setServiceCount(ServiceCountRes.ServiceCountDetails.CountDetails details) {
        selectedCountDetails = details;
        selectedCount = selectedCountDetails.getCount();//选中的服务的次数
        orderParams.setServiceCount(selectedCount + "");
        String price = selectedCountDetails.getActualPriceChange();
        double actualPrice = Double.parseDouble(price);
        serviceText.setText("￥" + actualPrice + "/" + selectedCount + "次（普通服务）");//普通服务
        ownToolsRadio.setClickable(true);
        optionalToolsRadio.setClickable(true);


        // The total is computed now with the new count and again when the consumables response has
        // replaced the lists and the transport price.
        updatePrice();

        //选中了某个套餐，查询耗材列表
        if (toolsTask == null)
            toolsTask = new GetToolsTask(this);
        GetToolsReq req = toolsTask.getRequest();
        req.setCount(selectedCount);
        // The detail id comes from the stored package response, not from serviceDetails.
        req.setDetailId(serviceCountRes.getObj().getId());


        toolsTask.setListener(new GetToolsTask.Callback() {
            @Override
            public void onSuccess(Object bean) {
                GetToolsRes res = (GetToolsRes) bean;
                // A missing response or a non-zero code sets mode 0 and leaves every list and
                // visibility as it was.
                if (res == null || res.getCode() != 0) {
                    toolsMode = 0;
                    return;
                }
                GetToolsRes.ToolsRes toolsRes = res.getObj();
                if (toolsRes == null)
                    return;
                /**********************************可选耗材****************************************************/
                GetToolsRes.UnnecessaryToolsRes canChooseConsumablesVo = toolsRes.getCanChooseConsumablesVo();
                // When isShow is "1" the optional list is refilled and its section shown.
                // Otherwise the section is hidden and mode 0 is forced, because no optional item
                // can be chosen.
                if (canChooseConsumablesVo != null) {
                    ArrayList<GetToolsRes.ToolsDetails> canChooseHomeConsumablesList = res.getObj().getCanChooseConsumablesVo().getCanChooseHomeConsumablesList();
                    String isShow = canChooseConsumablesVo.getIsShow();
                    if (TextUtils.equals("1", isShow)) {
                        //1 显示
                        consumableTools.clear();
                        if (canChooseHomeConsumablesList != null)
                            consumableTools.addAll(canChooseHomeConsumablesList);
                        toolsLayout.setVisibility(View.VISIBLE);
                        toolsAdapter.notifyDataSetChanged();
                    } else {
                        toolsRecyclerView.setVisibility(View.GONE);
                        toolsLayout.setVisibility(View.GONE);
                        toolsMode = 0;
                    }

                }

                /****************************基础耗材*****************************************************/
                GetToolsRes.NecessaryToolsRes availableConsumablesVo = toolsRes.getAvailableConsumablesVo();
                // When isShow is "1" the basic list is refilled and its total kept for
                // updatePrice. Otherwise the section is hidden.
                if (availableConsumablesVo != null) {
                    ArrayList<GetToolsRes.ToolsDetails> availablehomeConsumablesList = availableConsumablesVo.getAvailablehomeConsumablesList();
                    String isShow = availableConsumablesVo.getIsShow();
                    if (TextUtils.equals("1", isShow)) {
                        //1 显示
                        basicConsumableTools.clear();
                        if (availablehomeConsumablesList != null)
                            basicConsumableTools.addAll(availablehomeConsumablesList);
                        basicToolsRecyclerView.setVisibility(View.VISIBLE);
                        basicToolsLayout.setVisibility(View.VISIBLE);
                        basicToolsTitleLayout.setVisibility(View.VISIBLE);
                        basicToolsAdapter.notifyDataSetChanged();
                        basicToolsTotalMoney = availableConsumablesVo.getTotalMoney();


                    } else {
                        basicToolsRecyclerView.setVisibility(View.GONE);
                        basicToolsLayout.setVisibility(View.GONE);
                        basicToolsTitleLayout.setVisibility(View.GONE);
                    }
                }
                transportVo = toolsRes.getHomeClassificationTransportVo();
                String isShowTransport = transportVo.getIsShowTransport();
                // Transport is offered only when isShowTransport is "1". The price is parsed only
                // from a non-empty string, so servicePrice "30" shows "name(￥30.0/次)".
                if (!TextUtils.isEmpty(isShowTransport) && TextUtils.equals("1", isShowTransport)) {
                    transportLayout.setVisibility(View.VISIBLE);
                    transportPriceLayout.setVisibility(View.VISIBLE);
                    String servicePrice = transportVo.getServicePrice();
                    if (!TextUtils.isEmpty(servicePrice))
                        transportPrice = Double.parseDouble(servicePrice);
                    transportText.setText(transportVo.getServiceName() + "(￥" + transportPrice + "/次)");
                } else {
                    transportLayout.setVisibility(View.GONE);
                    transportPriceLayout.setVisibility(View.GONE);
                }

                // Reprices with the new basic total and transport price. Optional choices start
                // unchosen unless the server marks them.
                updatePrice();


            }

            @Override
            public void onError(String msg) {

            }
        });
        toolsTask.doRequest();

        //优惠券使用

        couponTask = new CouponListTask(this);
        // A new coupon task is created on every package selection. Its pay amount is the package
        // price in hundredths, truncated: 120.5 gives "12050".
        couponTask.setPayMoney("" + (int) (actualPrice * 100));
        couponTask.doRequest();

    }

    @Override
    public void onRequestBack(int what, Object result, String msg, String other) {
        // The 9021 result is cast to a coupon list, and the coupon row is shown only when that
        // list is non-empty; 9022 only hides loading. The parent class still receives every result
        // afterwards.
        switch (what) {
            case 9022: {
                hideLoading();
                break;
            }
            case 9021: {
                hideLoading();
                ArrayList<CouponListRes> couponListRes = (ArrayList<CouponListRes>) result;
                if (couponListRes != null && couponListRes.size() > 0) {
                    couponLayout.setVisibility(View.VISIBLE);
                    couponView.setVisibility(View.VISIBLE);
                } else {
                    couponLayout.setVisibility(View.GONE);
                    couponView.setVisibility(View.GONE);
                }
            }
        }


        super.onRequestBack(what, result, msg, other);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // EventBus events.
        EventBus.getDefault().unregister(this);
    }
}
