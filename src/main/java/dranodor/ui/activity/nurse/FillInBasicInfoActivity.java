/*
 * Collects the details of a home nursing booking (address, visit time, service package, patient,
 * condition, description, consumables, transport, proof images and an optional questionnaire) and
 * submits it as an order. onCreate takes the service from the intent, or from an earlier order
 * when rebooking. It then starts the address, person and package-count requests, whose callbacks
 * fill the shared OrderParams draft and redraw it through showOrderInfo. Choosing a package in
 * applyServiceCount unlocks the consumable radios and loads consumable and transport options.
 * OrderParams and questionnaire lists posted on EventBus arrive in the onBack subscribers.
 * updatePrice recomputes the button total from the fee fields after every change, and the next
 * button validates the form in a fixed order before sending SaveOrderTask.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.ToastUtil;
import modulebase.net.manager.base.BaseLoader;
import modulebase.net.res.PneumoniaRes;
import modulebase.ui.activity.AppApplication;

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
 * 服务提交界面
 */
public class FillInBasicInfoActivity extends BaseVideoActivity {

    private RadioButton optionalToolsRadio;
    /**
     * Service being booked. It comes from the "bean" extra or, when rebooking, from the earlier
     * order's service detail, and most methods dereference it.
     */
    private NurseServiceTypeRes.AllService.ServiceDetails serviceDetails;
    /**
     * Shared order draft. fillAddress and fillPerson write into it, onBack(OrderParams) replaces
     * it wholesale, sub-screens receive it, and submit reads address, time, patient and transport
     * from it.
     */
    private OrderParams orderInfo;
    private AddressListApi addressApi;
    private PersonListTask personApi;
    private DiseasePopup diseasePopup;
    private RadioButton ownToolsRadio;
    private RecyclerView toolsRecycler;
    private ToolsAdapter toolsAdapter;
    private ArrayList<GetToolsRes.ToolsDetails> chooseToolsList = new ArrayList<>();//可选耗材集合
    private ArrayList<DiseaseRes.DiseaseDetail> diseaseList = new ArrayList<>();
    /**
     * When non-null, the address, person and package loaders match the earlier order's address id,
     * patient name and amount instead of taking the first entry.
     */
    private GetOrderDetailsRes.GetOrderDetails orderDetails;//重新预约的时候用到
    private ImageView personIcon;
    private ImageView diseaseIcon;
    private ImageView serviceIcon;
    private ImageView detailIcon;
    private ImageView timeIcon;
    private ImageView addressIcon;
    private NursePackagePopup servicePopup;
    private TextView serviceView;
    private TextView diseaseView;
    private TextView personView;
    private TextView timeView;
    private TextView addressView;
    private TextView nextButton;
    private TextView toolsTitleView;
    private TextView basicToolsTitle;
    private TextView picView;
    private TextView tipsView;
    private TextView addressTipsView;
    private TextView transportText;
    private EditText detailInput;
    private DiseaseRes.DiseaseDetail selectedDisease;
    private SaveOrderTask saveOrderApi;
    private ServiceCountTask serviceCountApi;
    /**
     * Last package response; applyServiceCount reads its obj id as the detail id of the
     * consumables request.
     */
    private ServiceCountRes serviceCount;
    /**
     * Package options; stays null until the count response has an obj, and while null the package
     * row only shows a toast.
     */
    private ArrayList<ServiceCountRes.ServiceCountDetails.CountDetails> countList;
    private int countAmount;
    /**
     * Initial quantity for the package popup; reset to 1 when it exceeds the number of options.
     */
    private int defaultCount;
    /**
     * Chosen package; null until one is applied, which blocks submit and keeps its price out of
     * the total.
     */
    private ServiceCountRes.ServiceCountDetails.CountDetails selectedCountDetails;
    private GetToolsTask toolsApi;
    private ArrayList<GetToolsRes.ToolsDetails> basicToolsList = new ArrayList<>();//基础耗材集合
    private ToolsAdapter basicToolsAdapter;
    private RecyclerView basicToolsRecycler;
    private RadioButton transportNoRadio;
    private RadioButton transportNeedRadio;
    /**
     * Transport block from the consumables response; the transport-need click reads its
     * introduction text.
     */
    private GetToolsRes.HomeClassificationTransportVo transportVo;
    private View transportLayout;
    private View toolsLayout;
    private View basicToolsLayout;
    private View basicToolsContent;
    private View uploadTopLine;

    private ImageView agreeIcon;

    /**
     * Count of the chosen package (0 before any). updatePrice multiplies the basic consumables
     * total, each chosen optional tool price and the transport fee by it.
     */
    private int selectedCount;
    /**
     * Set to 1 by the rv_pri row and to 2 by the rv_drug row just before the click falls through
     * to the base class.
     */
    private int imageType = 1;

    private String pendingValue = "";
    private String pendingText = "";
    private View uploadLayout;
    private View uploadBottomLine;
    private View priLayout;
    private View priShowLayout;
    private View drugLayout;
    private View drugShowLayout;
    private View uploadTitleLayout;

    /**
     * -1 means no choice yet and blocks submit. The consumables response forces 0 when it hides
     * the optional list or fails its code check.
     */
    private int toolsChoice = -1;//0不需要耗材，1需要耗材
    /**
     * Taken from the draft's time price in showOrderInfo, and only when a time text is present.
     */
    private double serviceFee = 0;//服务费用
    /**
     * Added to the total only when the service's distanceFlag is set.
     */
    private double addressFee;//地址费用
    private double totalPrice = 0;//总费用
    /**
     * Rebuilt from the chosen optional tools on every updatePrice, so zeroing it elsewhere has no
     * lasting effect.
     */
    private double toolsFee = 0;//耗材费用
    private double transportFee = 0;//转运费

    private ImageView priIcon;
    private ImageView drugIcon;
    private TextView pneumoniaTitleView;
    /**
     * Agreement toggle; starts checked, and unchecked blocks submit.
     */
    private boolean agreeChecked = true;
    private View pneumoniaLayout;
    private TextView qaTipsView;
    /**
     * Questionnaire answers: replaced by onBack(list), passed to PneumoniaActivity, and required
     * to be non-empty at submit when the pneumonia switch is "1".
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> pneumoniaQuestions = new ArrayList<>();
    /**
     * Basic consumables total as text from the consumables response; null until a response shows
     * basic tools. updatePrice parses it and multiplies it by selectedCount.
     */
    private String totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_basic_info);

        // New bookings pass the service under "bean"; rebookings pass the earlier order under
        // "ALL_INFOS", whose service detail replaces it below.
        serviceDetails = (NurseServiceTypeRes.AllService.ServiceDetails) getIntent().getSerializableExtra("bean");//服务详细
        orderDetails = (GetOrderDetailsRes.GetOrderDetails) getIntent().getSerializableExtra("ALL_INFOS");
        orderInfo = new OrderParams();
        if (orderDetails != null) {
            serviceDetails = orderDetails.getHomeClassificationDetailVo();
        }

        // distanceFlag decides whether the detail address is appended, whether the address fee
        // counts and whether the address note shows.
        orderInfo.distanceFlag = serviceDetails.distanceFlag;

        if (serviceDetails != null) {
            String name = serviceDetails.getServiceName();
            if (!TextUtils.isEmpty(name)) {
                // The title is only set for a non-empty service name; the second bar text is
                // cleared below.
                setBarTvText(1, name);
            }
        }
        setBarColor();
        setBarBack();
        setBarTvText(2, "");
        initPhotoView();

        // Binds views, adapters and listeners that the request callbacks and updatePrice use, so
        // it runs before any request is started.
        initViews();
        application = (AppApplication) getApplication();
        // The logged-in user id is the owner key for both the address and the person list
        // requests.
        String loginUserId = application.getUserPat().id;

        loadAddresses(loginUserId);
        loadPersons(loginUserId);
        // Registers the onBack subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // Package options load last; choosing a package, by hand or by the rebooking match, is
        // what triggers the consumables request.
        loadServiceCount();
    }

    @Override
    protected void onLoaderInit(BaseLoader baseLoader) {
        // Ends the base loader's loading state at once; data comes from the task callbacks
        // instead.
        baseLoader.finishLoad();
    }

    /**
     * Requests the package options for the service id. On success it keeps the option list, amount
     * and default value. When rebooking, it applies every option whose count equals the earlier
     * order's amount, so among duplicates the last match wins. Errors are ignored, which leaves
     * countList null.
     */
    private void loadServiceCount() {
        // Each task is created once and reused; only its request fields and listener are set again
        // on each call.
        if (serviceCountApi == null) {
            serviceCountApi = new ServiceCountTask(this);
        }
        serviceCountApi.getRequest().setClassificationDetailId(serviceDetails.getId());
        serviceCountApi.setListener(new ServiceCountTask.Callback() {
            @Override
            public void onSuccess(Object result) {
                serviceCount = (ServiceCountRes) result;
                ServiceCountRes.ServiceCountDetails obj = serviceCount.getObj();
                if (obj == null) {
                    return;
                }
                countList = obj.getHomeMealVolList();
                countAmount = obj.getAmout();
                defaultCount = obj.getDefaultValue();

                if (orderDetails != null && countList != null && countList.size() > 0) {
                    for (int j = 0; j < countList.size(); j++) {
                        ServiceCountRes.ServiceCountDetails.CountDetails countDetails = countList.get(j);
                        // Example: the earlier order had amount 5, so the option with count 5 is
                        // applied as if picked, and its consumables are fetched.
                        if (countDetails.getCount() == orderDetails.getAmount()) {
                            applyServiceCount(countDetails);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        serviceCountApi.doRequest();
    }

    /**
     * Loads the user's patients and fills the draft with one of them. When rebooking it takes the
     * patient whose name equals the earlier order's patient name, and every matching name is
     * applied in turn, so the last wins. Otherwise, or with no match, it takes the first patient.
     * An empty list or an error leaves the draft untouched.
     */
    private void loadPersons(String loginUserId) {
        if (personApi == null) {
            personApi = new PersonListTask(this);
        }
        personApi.getRequest().setLoginUserId(loginUserId);
        personApi.setListener(new PersonListTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                PersonRes res = (PersonRes) data;
                if (res != null) {
                    ArrayList<PersonRes.PersonDetails> serverList = res.getList();
                    if (serverList != null && serverList.size() > 0) {
                        if (orderDetails != null) {
                            //重新预约
                            boolean found = false;
                            for (int i = 0; i < serverList.size(); i++) {
                                PersonRes.PersonDetails personDetails = serverList.get(i);
                                String personName = personDetails.getName();
                                if (TextUtils.equals(personName, orderDetails.getPatientName())) {
                                    found = true;
                                    fillPerson(personDetails);
                                    showOrderInfo(orderInfo);
                                }
                            }
                            // No name matched, so the first patient is used, as for a new booking.
                            if (!found) {
                                fillPerson(serverList.get(0));
                                showOrderInfo(orderInfo);
                            }
                        } else {
                            fillPerson(serverList.get(0));
                            showOrderInfo(orderInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        personApi.doRequest();
    }

    /**
     * Loads the user's service addresses and fills the draft. When rebooking it matches on address
     * id rather than on text, falling back to the first entry; a new booking always takes the
     * first. Errors and empty lists leave the address unset, and submit then asks for one.
     */
    private void loadAddresses(final String loginUserId) {
        if (addressApi == null) {
            addressApi = new AddressListApi(this);
        }
        addressApi.getRequest().setLoginUserId(loginUserId);
        addressApi.setListener(new AddressListApi.ResultListener() {

            @Override
            public void onSuccess(Object data) {
                AddressListRes res = (AddressListRes) data;
                ArrayList<AddressListRes.AddressDetails> addressList = res.getList();
                if (addressList != null && addressList.size() > 0) {
                    if (orderDetails != null) {//重新预约
                        boolean found = false;
                        for (int i = 0; i < addressList.size(); i++) {
                            AddressListRes.AddressDetails addressDetails = addressList.get(i);
                            String addressId = addressDetails.getId();
                            if (TextUtils.equals(addressId, orderDetails.getAddressId())) {
                                found = true;
                                fillAddress(addressDetails);
                                showOrderInfo(orderInfo);
                            }
                        }

                        if (!found) {
                            fillAddress(addressList.get(0));
                            showOrderInfo(orderInfo);
                        }


                    } else {
                        AddressListRes.AddressDetails addressDetails = addressList.get(0);
                        fillAddress(addressDetails);
                        showOrderInfo(orderInfo);
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        addressApi.doRequest();
    }

    /**
     * Copies an address into the draft: id, fee, note and display text. The text joins province,
     * city and county with spaces, then appends the street, plus the detail address when
     * distanceFlag is set. Example: "P C D Street" or "P C D StreetNo.1". Submit later strips
     * every space. The price is refreshed here, while the views are redrawn by the caller.
     */
    private void fillAddress(AddressListRes.AddressDetails addressDetails) {
        orderInfo.setAddressId(addressDetails.getId());
        String provinceName = addressDetails.getProvinceName();
        String cityName = addressDetails.getCityName();
        String countryName = addressDetails.getCountryName();
        String street = addressDetails.getStreet();
        String detailAddress = addressDetails.getDetailAddress();


        // Stored both in the field, which updatePrice reads, and in the draft, which showOrderInfo
        // reads back on the next redraw.
        addressFee = addressDetails.getMoney();//设置服务地址对应的服务费用
        orderInfo.setAddressMoney(addressFee);
        orderInfo.setAddressNote(addressDetails.getMessage());

        // Without a service the address text stays unset, so showOrderInfo leaves the address row
        // unchanged.
        if (serviceDetails != null) {
            if (serviceDetails.distanceFlag) {
                orderInfo.setAddress(provinceName + " " + cityName + " " + countryName + " " + street + detailAddress);
            } else {
                orderInfo.setAddress(provinceName + " " + cityName + " " + countryName + " " + street);
            }
        }

        updatePrice();
    }


    /**
     * Builds the patient's display text and id in the draft without touching views or price.
     * Format: name, sex, age, dictionariesName and phone separated by spaces. Sex "1" gives 男 and
     * any other value, null included, gives 女. Welfare users ("1") get a second line with the
     * remaining fund-assistance count.
     */
    private void fillPerson(PersonRes.PersonDetails personDetails) {
        int age = personDetails.getAge();
        String personName = personDetails.getName();
        String sex = personDetails.getSex();
        String dictionariesName = personDetails.getDictionariesName();
        String sexName;
        if (TextUtils.equals("1", sex)) {//1男
            sexName = "男";
        } else {
            sexName = "女";
        }
        String pid = personDetails.getId();

        String phone = personDetails.getPhone();
        String isWelfareUser = personDetails.getIsWelfareUser();

        if (TextUtils.equals("1", isWelfareUser)) {//1是福利用户
            PersonRes.WelfareNumberResultVo welfareNumberResultVo = personDetails.getWelfareNumberResultVo();
            orderInfo.setPatientText(personName + " " + sexName + " " + age + " " + dictionariesName + " " + phone + "\n" + "剩余基金救助次数：" + welfareNumberResultVo.surplusNumber + "次");
        } else {
            orderInfo.setPatientText(personName + " " + sexName + " " + age + " " + dictionariesName + " " + phone);
        }
        orderInfo.setPatientId(pid);

    }

    /**
     * Binds every view and wires click handling to onClick. The optional tools list starts hidden
     * and both tools radios start unclickable until a package is applied. Prefills the description
     * on rebooking, and shows the upload and questionnaire blocks according to the service flags.
     */
    private void initViews() {
        pneumoniaLayout = findViewById(R.id.rv_qu);
        pneumoniaLayout.setOnClickListener(this);

        findViewById(R.id.rv_address).setOnClickListener(this);
        findViewById(R.id.rv_time).setOnClickListener(this);
        findViewById(R.id.rv_service).setOnClickListener(this);
        findViewById(R.id.rv_person).setOnClickListener(this);
        findViewById(R.id.rv_disease).setOnClickListener(this);
        findViewById(R.id.tv_service_tips).setOnClickListener(this);
        findViewById(R.id.rg).setOnClickListener(this);
        pneumoniaTitleView = findViewById(R.id.tv_qu);
        nextButton = findViewById(R.id.tv_next);
        addressTipsView = findViewById(R.id.tv_address_tips);
        transportText = findViewById(R.id.tv_transport);
        nextButton.setOnClickListener(this);

        addressIcon = findViewById(R.id.iv1);
        timeIcon = findViewById(R.id.iv21);
        agreeIcon = findViewById(R.id.iv_is_checked);
        serviceIcon = findViewById(R.id.iv31);
        personIcon = findViewById(R.id.iv41);
        diseaseIcon = findViewById(R.id.iv51);
        detailIcon = findViewById(R.id.iv599);
        transportLayout = findViewById(R.id.rv_transport);
        uploadLayout = findViewById(R.id.rv_upload);
        uploadTitleLayout = findViewById(R.id.rv_upload_title);
        toolsLayout = findViewById(R.id.rv_tools);
        basicToolsLayout = findViewById(R.id.rv_basic_tools);
        basicToolsContent = findViewById(R.id.view_basic_tools);

        uploadTopLine = findViewById(R.id.view_upload);
        uploadBottomLine = findViewById(R.id.view_upload2);

        priLayout = findViewById(R.id.rv_pri);
        priShowLayout = findViewById(R.id.rv_pri_show);
        priLayout.setOnClickListener(this);

        drugLayout = findViewById(R.id.rv_drug);
        drugShowLayout = findViewById(R.id.rv_drug_show);
        drugLayout.setOnClickListener(this);

        priIcon = findViewById(R.id.iv_pri);
        drugIcon = findViewById(R.id.iv_drug);

        addressView = findViewById(R.id.tv_address);
        qaTipsView = findViewById(R.id.tv_qu_tips);
        timeView = findViewById(R.id.tv_time);
        serviceView = findViewById(R.id.tv_service);
        personView = findViewById(R.id.tv_person);
        diseaseView = findViewById(R.id.tv_disease);
        toolsTitleView = findViewById(R.id.tv_tools);
        basicToolsTitle = findViewById(R.id.tv_basic_tools);
        tipsView = findViewById(R.id.tv_tips);
        picView = findViewById(R.id.tv_pic);
        detailInput = findViewById(R.id.et_detail);
        ownToolsRadio = findViewById(R.id.rb_has);
        optionalToolsRadio = findViewById(R.id.rb_none);
        transportNeedRadio = findViewById(R.id.rb_transport_need);
        transportNoRadio = findViewById(R.id.rb_transport_no);
        toolsRecycler = findViewById(R.id.rc_tools);
        basicToolsRecycler = findViewById(R.id.rc_basic_tools);

        agreeIcon.setOnClickListener(this);
        transportNeedRadio.setOnClickListener(this);


        // Both lists report that they cannot scroll vertically, so they do not scroll by
        // themselves inside the page.
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        basicToolsRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapters wrap the field lists themselves, so each list change is followed by
        // notifyDataSetChanged rather than a new adapter.
        toolsAdapter = new ToolsAdapter(chooseToolsList, getResources(), this);
        toolsAdapter.setType(1);
        toolsRecycler.setAdapter(toolsAdapter);

        basicToolsAdapter = new ToolsAdapter(basicToolsList, getResources(), this);
        basicToolsRecycler.setAdapter(basicToolsAdapter);


        // Checking ownToolsRadio records toolsChoice 0 (no optional consumables, per the field
        // comment). It hides the list and clears every selection, so a later switch starts empty
        // and the total drops the tools fee.
        ownToolsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolsRecycler.setVisibility(View.GONE);
                    toolsChoice = 0;
                    toolsFee = 0;
                    tipsView.setVisibility(View.VISIBLE);
                    for (GetToolsRes.ToolsDetails detail :
                            chooseToolsList) {
                        if (detail.isChoosed()) {
                            detail.setChoosed(false);
                        }
                    }
                    updatePrice();
                }
            }
        });

        // Checking optionalToolsRadio records toolsChoice 1 and shows the list. Current selections are
        // kept, and submit then requires at least one.
        optionalToolsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolsRecycler.setVisibility(View.VISIBLE);
                    toolsChoice = 1;
                    // Zeroing first is only a reset; updatePrice recounts the fee from the items
                    // already chosen.
                    toolsFee = 0;
                    updatePrice();
                    tipsView.setVisibility(View.GONE);
                    if (toolsAdapter != null) {
                        toolsAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        // Choosing no transport resets the draft flag to 0. The need radio only opens the details
        // screen, and this class never sets transport to 1 itself, so that value arrives only in
        // an OrderParams through onBack.
        transportNoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderInfo.setTransport(0);
                    updatePrice();
                }
            }
        });

        if (serviceDetails != null) {
            String name = serviceDetails.getServiceName();
            if (!TextUtils.isEmpty(name)) {
                toolsTitleView.setText(name + "可选耗材");
                basicToolsTitle.setText(name + "基础耗材");
            }
            String fileDesc = serviceDetails.getUploadFileDesc();
            if (!TextUtils.isEmpty(fileDesc)) {
                picView.setText(fileDesc);
            }
        }

        // Locked until applyServiceCount; taps on the group meanwhile hit the rg handler, which
        // asks for a package first.
        optionalToolsRadio.setClickable(false);
        ownToolsRadio.setClickable(false);
        // Optional tools: a row tap opens the tool details with name and id, and a selection
        // change recomputes the total, including the new tool prices.
        toolsAdapter.setOnItemClickListener(new ToolsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //去详情界面
                GetToolsRes.ToolsDetails toolsDetails = chooseToolsList.get(position);
                ActivityNavigator.startActivity(ToolDetailsActivity.class, new String[]{toolsDetails.getConsumablesName(), toolsDetails.getId()});
            }

            @Override
            public void onChooseChange() {
                //价格归零
                toolsFee = 0;
                updatePrice();
            }
        });
        basicToolsAdapter.setOnItemClickListener(new ToolsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //去详情界面
                GetToolsRes.ToolsDetails toolsDetails = basicToolsList.get(position);
                ActivityNavigator.startActivity(ToolDetailsActivity.class, new String[]{toolsDetails.getConsumablesName(), toolsDetails.getId()});
            }

            // Selection changes in the basic list are ignored, because the basic charge comes from
            // totalMoney and not from individual items.
            @Override
            public void onChooseChange() {
            }
        });

        // The same isFileFlag later makes at least one uploaded image mandatory at submit.
        if (serviceDetails.isFileFlag() == true) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadTitleLayout.setVisibility(View.VISIBLE);
            uploadTopLine.setVisibility(View.VISIBLE);
            uploadBottomLine.setVisibility(View.VISIBLE);
        } else {
            uploadLayout.setVisibility(View.GONE);
            uploadTitleLayout.setVisibility(View.GONE);
            uploadTopLine.setVisibility(View.GONE);
            uploadBottomLine.setVisibility(View.GONE);
        }


        // Hidden until optionalToolsRadio is checked; the radio listeners toggle it afterwards.
        toolsRecycler.setVisibility(View.GONE);

        detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so whitespace-only text keeps the edit icon, matching the trimmed
                // emptiness check at submit.
                String detail = detailInput.getText().toString().trim();
                if (TextUtils.isEmpty(detail)) {
                    detailIcon.setImageResource(R.drawable.icon_nurse_edithead);
                } else {
                    detailIcon.setImageResource(R.drawable.icon_nurse_checked);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Rebooking prefills the earlier description and puts the cursor at its end; submit reads
        // the text box, not the draft.
        if (orderDetails != null) {
            String description = orderDetails.getDescription();
            if (!TextUtils.isEmpty(description)) {
                orderInfo.setDescription(description);
                detailInput.setText(orderDetails.getDescription());
                detailInput.setSelection(orderDetails.getDescription().length());
            }
        }

        // Switch value "1" marks a pneumonia service; the same test at submit requires the
        // questionnaire.
        boolean hasPneumonia = TextUtils.equals(serviceDetails.getPneumoniaSwitch(), "1");
        if (hasPneumonia) {//判断是否是肺炎服务
            pneumoniaLayout.setVisibility(View.VISIBLE);
            pneumoniaTitleView.setText(serviceDetails.getPneumoniaTitle());

        } else {
            pneumoniaLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches clicks by view id, and most branches return after starting a screen or popup. The
     * rv_pri and rv_drug rows set imageType and fall through to super.onClick, as does any id not
     * handled here. tv_next runs the validation chain and submits the order.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rv_qu) {
            ActivityNavigator.startActivity(PneumoniaActivity.class, pneumoniaQuestions);
            return;
        } else if (id == R.id.rb_transport_need) {
            // transportVo is set by the consumables response, and the details screen receives the
            // draft together with the introduction text.
            ActivityNavigator.startActivity(TransportDetailsActivity.class, orderInfo, new String[]{"" + transportVo.getH5Introduction()});
            return;
        } else if (id == R.id.rv_address) {
            //去地址选择
            ActivityNavigator.startActivity(ServiceAddressListActivity.class, orderInfo);
            return;
        } else if (id == R.id.rv_time) {
            //时间
            ActivityNavigator.startActivity(ChooseServiceTimeActivity.class, orderInfo);
            return;
        } else if (id == R.id.rv_service) {
            if (countList == null) {
                ToastUtil.showToast("暂无套餐数据");
                return;
            }
            // The popup is built once, and its limit, default and option list are set only at that
            // time, so later count responses do not reach an existing popup. Example: default 6
            // with 4 options becomes 1.
            if (servicePopup == null) {
                servicePopup = new NursePackagePopup(hostActivity);
                servicePopup.setOnPopupBackListener(this);
                if (defaultCount > countList.size()) {
                    defaultCount = 1;
                }
                servicePopup.setQuantityLimit(countList.size(), defaultCount);
                servicePopup.setCountDetails(countList);
            }
            servicePopup.showLocation(Gravity.BOTTOM);
            return;
        } else if (id == R.id.rv_person) {
            //服务人
            ActivityNavigator.startActivity(ChooseServicePersonActivity.class, orderInfo);
            return;
        } else if (id == R.id.rv_disease) {

            if (diseasePopup == null) {
                diseasePopup = new DiseasePopup(hostActivity);
                diseasePopup.setOnPopupBackListener(this);
            }
            // The disease list is handed over again on every show, so the popup reflects the
            // list's current contents.
            diseasePopup.setDiseases(diseaseList);
            diseasePopup.showLocation(Gravity.BOTTOM);
            return;

        } else if (id == R.id.rg) {
            // The tools radios are unclickable before a package is chosen, so taps land on the
            // group and only trigger this hint.
            if (selectedCountDetails == null) {
                ToastUtil.showToast("请先选择套餐");
            }
            return;
        } else if (id == R.id.rv_pri) {
            // Shared "选择照片" title for both photo rows; only imageType tells them apart when the
            // click continues to the base class.
            imageType = 1;
            setTitle("选择照片");
        }

        if (id == R.id.rv_drug) {
            imageType = 2;
            setTitle("选择照片");
        }

        if (id == R.id.tv_service_tips) {
            ActivityNavigator.startActivity(ServiceDetailsActivity.class, serviceDetails, new String[]{"1"});
            return;
        } else if (id == R.id.iv_is_checked) {
            agreeChecked = !agreeChecked;
            if (agreeChecked) {
                agreeIcon.setImageResource(R.drawable.icon_search_item_checked_true);
            } else {
                agreeIcon.setImageResource(R.drawable.icon_search_item_checked_false);
            }
            return;
        } else if (id == R.id.tv_next) {
            // Checks run in this order: agreement, address, time, package, patient, description,
            // tools choice, chosen tools, images, questionnaire. The first failure shows a toast
            // and returns without a request.
            if (!agreeChecked) {
                ToastUtil.showToast("请确认已同意护士上门服务协议");
                return;
            }
            if (TextUtils.isEmpty(orderInfo.getAddressId())) {
                ToastUtil.showToast("请选择地址");
                return;
            }
            if (TextUtils.isEmpty(orderInfo.getDoorDate())) {
                ToastUtil.showToast("请选择时间");
                return;
            }
            if (selectedCountDetails == null) {
                ToastUtil.showToast("请选择套餐");
                return;
            }
            if (TextUtils.isEmpty(orderInfo.getPatientId())) {
                ToastUtil.showToast("请选择患者");
                return;
            }
            String detail = detailInput.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                ToastUtil.showToast("请输入详细描述");
                return;
            }
            if (toolsChoice == -1) {
                ToastUtil.showToast("请选择是否需要耗材");
                return;
            }

            ArrayList<String> ids = new ArrayList<>();
            // Ids are collected only when optional consumables were chosen, and at least one must
            // be ticked.
            if (toolsChoice == 1) {
                for (GetToolsRes.ToolsDetails tool :
                        chooseToolsList) {
                    if (tool.isChoosed()) {
                        ids.add(tool.getId());
                    }
                }
                if (ids.size() == 0) {
                    ToastUtil.showToast("请选择具体可选耗材");
                    return;
                }
            }

            // Image URLs come from the inherited photo handling set up by initPhotoView.
            ArrayList<String> imgs = getImageUrls();
            boolean needUpload = serviceDetails.isFileFlag();
            if (needUpload) {
                if (imgs.size() == 0) {
                    ToastUtil.showToast("请上传就医证明");
                    return;
                }
            }

            // Joins the URLs with commas, e.g. a, b, c becomes "a,b,c"; the emptiness test on the
            // buffer identifies the first item.
            StringBuffer pics = new StringBuffer();
            for (String img : imgs) {
                if (TextUtils.isEmpty(pics)) {
                    pics.append(img);
                } else {
                    pics.append("," + img);
                }
            }

            boolean hasPneumonia = TextUtils.equals(serviceDetails.getPneumoniaSwitch(), "1");
            if (hasPneumonia) {
                if (pneumoniaQuestions.size() == 0) {
                    ToastUtil.showToast("请填写问卷调查");
                    return;
                }
            }

            //创建订单
            if (saveOrderApi == null) {
                saveOrderApi = new SaveOrderTask(this);
            }
            SaveOrderListReq req = saveOrderApi.getRequest();
            // Strips every space from the display text, e.g. "P C D StreetNo.1" becomes
            // "PCDStreetNo.1".
            req.setServiceAddress(orderInfo.getAddress().replaceAll(" ", ""));//服务地址
            req.setAddressId(orderInfo.getAddressId());//地址id
            req.setDoorDate(orderInfo.getDoorDate());//上门时间
            req.setDetailId(serviceDetails.getId());//服务明细id
            req.setAmount("" + selectedCountDetails.getCount());//服务次数
            req.setPatientId(orderInfo.getPatientId());//服务人id
            // Only radio-type answers are sent; answers of other types are dropped from the
            // request.
            ArrayList<PneumoniaRes.PneumoniaQuestion> answers = new ArrayList<>();
            for (int i = 0; i < pneumoniaQuestions.size(); i++) {
                PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
                String answerType = question.getAnswerType();
                if (TextUtils.equals("radio", answerType)) {
                    answers.add(question);
                }
            }

            req.setPneumoniaAnswers(answers);
            req.setDescription(detail);//详细描述
            // Always "0" or "1" here, because -1 was rejected above.
            req.setIsMedicalTool("" + toolsChoice);//是否需要耗材0不需要1需要
            if (needUpload) {
                req.setImageUrl(pics.toString());//图片
            }

            req.setAddressLongitude("0");//经度

            application = (AppApplication) getApplication();
            req.setLoginUserId(application.getUserPat().id);
            // Sends the draft's transport flag as text, 0 unless an OrderParams with another value
            // arrived through onBack.
            req.setIsTransportService("" + orderInfo.getTransport());//是否选择转运 0不选1选
            if (toolsChoice == 1) {

                req.setCanChooseConsumablesIdList(ids);
            }

            // When the code is 0, opens payment with, in order, pay amount, order id, expiry
            // seconds, welfare flag, an empty string, free flag and free message, then posts
            // OrderSavedEvent and closes. Any other code and any error only hide the loading
            // state.
            saveOrderApi.setListener(new SaveOrderTask.Callback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    SaveOrderRes res = (SaveOrderRes) result;
                    if (res.getCode() == 0) {
                        SaveOrderRes.ResDetails data = res.getObj();
                        String payMoney = data.getActualPayableChange();//实付金额
                        String orderId = data.getId();
                        int second = data.getInvalidSeconds();
                        String freeTag = data.getFreeFlag();//免费标志
                        String message = data.getFreeMsg();
                        String isWelfareUser = data.getIsWelfareUser();//是否是福利用户

                        ActivityNavigator.startActivity(NursePayActivity.class, new String[]{payMoney, orderId, "" + second, "" + isWelfareUser, "", freeTag, message});

                        EventBus.getDefault().post(new OrderSavedEvent());
                        finish();

                    }
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                }
            });

            Log.e("req ", req.toString());
            saveOrderApi.doRequest();
            // Loading is shown right after starting the request, and both callbacks hide it.
            showLoading();
            return;

        }
        super.onClick(v);
    }

    /**
     * Replaces the draft with the posted params, so all fields, address and patient included, now
     * come from them, then redraws and reprices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderParams params) {
        orderInfo = params;
        showOrderInfo(params);
        updatePrice();
    }

    /**
     * Replaces the questionnaire answers and summarizes radio answers as "title    answer" lines.
     * The summary view is shown even when no radio answer exists and the text is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrayList<PneumoniaRes.PneumoniaQuestion> questions) {
        pneumoniaQuestions.clear();
        pneumoniaQuestions.addAll(questions);
        String text = "";
        for (int i = 0; i < pneumoniaQuestions.size(); i++) {
            PneumoniaRes.PneumoniaQuestion question = pneumoniaQuestions.get(i);
            String type = question.getAnswerType();
            if (type.equals("radio")) {
                text += question.getTitle() + "    " + question.getAnswer() + "\r\n";
            }
        }

        qaTipsView.setText(text);

        qaTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws rows from params. Empty values leave the view and icon untouched, so a row never
     * reverts to unselected. addressFee is always reloaded from params, but serviceFee is read
     * from the orderInfo field; callers pass orderInfo or assign params to it first, so both are
     * the same draft.
     */
    private void showOrderInfo(OrderParams params) {
        String time = params.getTimeText();
        String address = params.getAddress();
        String person = params.getPatientText();
        String tip = params.getAddressNote();
        addressFee = params.getAddressMoney();
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
            timeIcon.setImageResource(R.drawable.icon_nurse_checked);
            serviceFee = orderInfo.getTimePrice();
        }

        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
            addressIcon.setImageResource(R.drawable.icon_nurse_checked);
        }

        if (!TextUtils.isEmpty(person)) {
            personView.setText(person);
            personIcon.setImageResource(R.drawable.icon_nurse_checked);
        }
        // The address note shows only when it is non-empty and the service uses distance pricing;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(tip)) {
            boolean dist = serviceDetails.distanceFlag;
            if (dist) {
                addressTipsView.setText("备注：" + tip);
                addressTipsView.setVisibility(View.VISIBLE);
            } else {
                addressTipsView.setVisibility(View.GONE);
            }
        } else {
            addressTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the total from scratch each call: service fee, address fee (only with
     * distanceFlag), package price, basic consumables total × count, chosen optional tools ×
     * count, and transport fee × count when transport is 1. Example: 100 + 20 + "300" + "15"×3 +
     * 10×3 + 50×3 = 645, shown as 立即预约(￥645.00).
     */
    private void updatePrice() {
        totalPrice = 0;
        toolsFee = 0;

        if (serviceFee != 0) {
            totalPrice = serviceFee;
        }
        if (addressFee != 0) {
            if (serviceDetails.distanceFlag) {
                totalPrice = totalPrice + addressFee;
            }
        }
        if (selectedCountDetails != null) {
            totalPrice = totalPrice + Double.parseDouble(selectedCountDetails.getActualPriceChange());
        }
        if (!TextUtils.isEmpty(totalMoney)) {
            // selectedCount is 0 before a package is chosen, so the basic consumables add nothing
            // until then.
            totalPrice = totalPrice + Double.parseDouble(totalMoney) * selectedCount;
        }

        for (GetToolsRes.ToolsDetails detail :
                chooseToolsList) {
            if (detail.isChoosed()) {
                double price = detail.getPrice() * selectedCount;
                toolsFee = toolsFee + price;
            }
        }
        if (toolsFee > 0) {
            totalPrice = totalPrice + toolsFee;
        }

        if (orderInfo.getTransport() == 1) {
            totalPrice = totalPrice + transportFee * selectedCount;
        }

        // A total of zero or less shows the label without a price.
        if (totalPrice > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String str = decimalFormat.format(totalPrice);
            nextButton.setText("立即预约(￥" + str + ")");
        } else {
            nextButton.setText("立即预约");
        }
    }

    //来自选择套餐、询问疾病弹窗
    @Override
    public void onPopupBack(int requestCode, int resultCode, Object result) {

        // A package choice goes through the same path as the rebooking match. A disease choice
        // sets only the draft's disease id and its row, not the price.
        if (requestCode == 1224) {
            //服务套餐选择
            ServiceCountRes.ServiceCountDetails.CountDetails detail = (ServiceCountRes.ServiceCountDetails.CountDetails) result;
            applyServiceCount(detail);
        } else if (requestCode == 1242) {
            //询问疾病
            selectedDisease = (DiseaseRes.DiseaseDetail) result;
            orderInfo.setDiseaseId(selectedDisease.getId());
            diseaseView.setText(selectedDisease.getName());
            diseaseIcon.setImageResource(R.drawable.icon_nurse_checked);
        }
    }

    /**
     * Records the package, updates the draft count and the row text (price 300 with count 3 reads
     * "￥300.0/3次（普通服务）"), unlocks the tools radios and reprices. It then requests consumables for
     * that count, using the count response's obj id, so serviceCount must already be loaded. The
     * response rebuilds the optional and basic lists, the transport block and the price.
     */
    private void applyServiceCount(ServiceCountRes.ServiceCountDetails.CountDetails detail) {
        selectedCountDetails = detail;
        selectedCount = selectedCountDetails.getCount();
        orderInfo.setServiceCount("" + selectedCount);
        double price = Double.parseDouble(selectedCountDetails.getActualPriceChange());
        serviceView.setText("￥" + price + "/" + selectedCount + "次（普通服务）");
        ownToolsRadio.setClickable(true);
        optionalToolsRadio.setClickable(true);
        serviceIcon.setImageResource(R.drawable.icon_nurse_checked);

        updatePrice();

        if (toolsApi == null) {
            toolsApi = new GetToolsTask(this);
        }
        GetToolsReq req = toolsApi.getRequest();
        req.setCount(selectedCount);
        req.setDetailId(serviceCount.getObj().getId());
        toolsApi.setListener(new GetToolsTask.Callback() {
            @Override
            public void onSuccess(Object result) {
                GetToolsRes toolsRes = (GetToolsRes) result;
                if (toolsRes != null && toolsRes.getCode() == 0) {
                    GetToolsRes.ToolsRes resData = toolsRes.getObj();
                    if (resData != null) {
                        GetToolsRes.UnnecessaryToolsRes unneedTool = resData.getCanChooseConsumablesVo();

                        if (unneedTool != null) {
                            ArrayList<GetToolsRes.ToolsDetails> toolsList = toolsRes.getObj().getCanChooseConsumablesVo().getCanChooseHomeConsumablesList();
                            if (TextUtils.equals("1", unneedTool.getIsShow())) {
                                // Clear-then-add replaces the list on every package change, so
                                // earlier ticks are lost and toolsFee recounts from the new items.
                                chooseToolsList.clear();
                                if (toolsList != null) {
                                    chooseToolsList.addAll(toolsList);
                                }
                                toolsLayout.setVisibility(View.VISIBLE);
                                toolsAdapter.notifyDataSetChanged();
                            } else {
                                toolsRecycler.setVisibility(View.GONE);
                                toolsLayout.setVisibility(View.GONE);
                                // With the optional list hidden, the choice is forced to 0 so
                                // submit passes the tools check without a radio.
                                toolsChoice = 0;
                            }
                        }

                        GetToolsRes.NecessaryToolsRes needTools = resData.getAvailableConsumablesVo();
                        if (needTools != null) {
                            ArrayList<GetToolsRes.ToolsDetails> availablehomeConsumablesList = needTools.getAvailablehomeConsumablesList();
                            if (TextUtils.equals("1", needTools.getIsShow())) {
                                basicToolsList.clear();
                                if (availablehomeConsumablesList != null) {
                                    basicToolsList.addAll(availablehomeConsumablesList);
                                }
                                basicToolsRecycler.setVisibility(View.VISIBLE);
                                basicToolsLayout.setVisibility(View.VISIBLE);
                                basicToolsContent.setVisibility(View.VISIBLE);
                                basicToolsAdapter.notifyDataSetChanged();
                                // totalMoney changes only when the basic list is shown; a hidden
                                // basic list keeps the previous value.
                                totalMoney = needTools.getTotalMoney();
                            } else {
                                basicToolsRecycler.setVisibility(View.GONE);
                                basicToolsLayout.setVisibility(View.GONE);
                                basicToolsContent.setVisibility(View.GONE);
                            }
                        }

                        // 转运信息
                        transportVo = resData.getHomeClassificationTransportVo();
                        String showTransport = transportVo.getIsShowTransport();
                        // Example: a service price of "50" sets transportFee to 50.0 and the label
                        // to "name(￥50.0/次)"; an empty price keeps the previous fee.
                        if (!TextUtils.isEmpty(showTransport) && TextUtils.equals("1", showTransport)) {
                            transportLayout.setVisibility(View.VISIBLE);
                            String transportPrice = transportVo.getServicePrice();
                            if (!TextUtils.isEmpty(transportPrice)) {
                                transportFee = Double.parseDouble(transportPrice);
                            }
                            transportText.setText(transportVo.getServiceName() + "(￥" + transportFee + "/次)");
                        } else {
                            transportLayout.setVisibility(View.GONE);
                        }

                        // Reprices after the fees and lists change, with the count already
                        // applied.
                        updatePrice();
                    }
                } else {
                    // A null response or a non-zero code forces the no-consumables choice.
                    toolsChoice = 0;
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        toolsApi.doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the destroyed screen receives no further events.
        EventBus.getDefault().unregister(this);
    }
}
