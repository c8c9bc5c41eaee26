/*
 * Application subclass that sets itself as the static instance, runs setup that waits on the
 * agreement, and maps screen names to activity classes. Setup is split in two: initAfterAgree
 * creates the installation id and starts IM, and initServicesAfterAgree starts push and syncs
 * state. onCreate runs both only when an agreement value is already stored. getActivityClass
 * resolves a name through the SCREENS table and reflection, and returns null when the name or the
 * class is unknown.
 */
package com.jalmevo.wanjiarui.ui.activity;

import android.text.TextUtils;

import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import modulebase.common.utils.StoredData;
import modulebase.ui.activity.AppApplication;

/**
 * The app's Application: the work that needs the user's agreement runs once it is stored, and
 * screens opened by name are found here.
 */
public class MainApplication extends AppApplication {
    /**
     * Null until onCreate runs.
     */
    public static MainApplication instance;
    private static final String KEY_DEVICE = "device_id";
    /**
     * Maps a short screen name to a fully qualified class name; it is filled once, in the static
     * block.
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        String[][] names = {
                {"MainActivity", "com.jalmevo.wanjiarui.ui.activity.MainActivity"},
                {"MAccountLoginActivity", "maccount.ui.activity.account.MAccountLoginActivity"},
                {"MAccountCardEditActivity", "maccount.ui.activity.account.MAccountCardEditActivity"},
                {"MMineRecordsActivity", "maccount.ui.activity.mine.MMineRecordsActivity"},
                {"MMineDiscountsActivity", "maccount.ui.activity.mine.MMineDiscountsActivity"},
                {"HelpActivity", "maccount.ui.activity.help.HelpActivity"},
                {"MDocSearchActivity", "dranodor.ui.activity.doc.MDocSearchActivity"},
                {"MDocCardActivity", "dranodor.ui.activity.doc.MDocCardActivity"},
                {"MDocArtDetailActivity", "dranodor.ui.activity.doc.MDocArtDetailActivity"},
                {"MDocMsgBoxActivity", "dranodor.ui.activity.helper.MDocMsgBoxActivity"},
                {"ReturnVisitAllActivity", "dranodor.ui.activity.consult.ReturnVisitAllActivity"},
                {"PayConsultActivity", "dranodor.ui.activity.consult.PayConsultActivity"},
                {"MServiceOrganizationListActivity", "dranodor.ui.activity.nurse.MServiceOrganizationListActivity"},
                {"NurseServiceAddressGActivity", "dranodor.ui.activity.nurse.NurseServiceAddressGActivity"},
                {"DiseaseQuestionShowActivity", "dranodor.ui.activity.nurse.DiseaseQuestionShowActivity"},
                {"HospitaliPatQueryActivity", "mhos.ui.activity.hos.HospitaliPatQueryActivity"},
                {"HospitaOptionlActivity", "mhos.ui.activity.hos.HospitaOptionlActivity"},
                {"DrugTypeListActivity", "com.example.mdrugs.ui.activity.DrugTypeListActivity"},
                {"ConfirmOrderActivity", "com.example.mdrugs.ui.activity.ConfirmOrderActivity"},
                {"SubmitInfoActivity", "com.elvitec.pat.msupportworker.ui.activity.SubmitInfoActivity"},
                {"AddrActivity", "lorrizo.ui.activity.address.AddrActivity"},
                {"BriroLinDetailsActivity", "brirolin.ui.activity.BriroLinDetailsActivity"},
                {"BriroLinDetailsPhoneActivity", "brirolin.ui.activity.BriroLinDetailsPhoneActivity"},
                {"BriroLinDetailsVideoActivity", "brirolin.ui.activity.BriroLinDetailsVideoActivity"},
        };
        // A repeated name would keep the last class name listed for it.
        for (String[] n : names) SCREENS.put(n[0], n[1]);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so getInstance returns null before this point.
        instance = this;
        // A start after the agreement was given runs the agreed work at once.
        if (!TextUtils.isEmpty(StoredData.get(StoredData.KEY_AGREEMENT))) {
            initAfterAgree();
            initServicesAfterAgree();
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * The first start's work: the id this installation is known by.
     */
    public void initOnFirstLaunch() {
        // The id is generated once and persisted, so later starts reuse the same value.
        if (TextUtils.isEmpty(StoredData.get(KEY_DEVICE))) {
            StoredData.put(KEY_DEVICE, UUID.randomUUID().toString());
        }
        // buildId is read back from storage, so it holds the stored id even when none was
        // generated on this call.
        buildId = StoredData.get(KEY_DEVICE);
    }

    public void initAfterAgree() {
        initOnFirstLaunch();
        initIm();
    }

    public void initServicesAfterAgree() {
        PushManager.getInstance().initialize(this);
        syncState();
    }

    /**
     * Binds this device (its id and the push token in appKey) to the logged-in user.
     */
    public void bindDevice(String deviceId) {
        // Without a logged-in user, boundDevice becomes null; otherwise it is deviceId and appKey
        // joined by a colon, so "abc" and "k1" give "abc:k1".
        boundDevice = getUserPat() == null ? null : deviceId + ":" + appKey;
    }

    public String boundDevice;

    @Override
    public Class<?> getActivityClass(String name) {
        String className = SCREENS.get(name);
        // Unknown names return null without trying reflection.
        if (className == null) return null;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A listed name whose class cannot be loaded also yields null, so callers handle null
            // in both cases.
            return null;
        }
    }
}
