/*
 * Builds a prescription card inside a chat message. It inflates the card, adds it to the message
 * view group, and fills in the prescription number, the joined diagnosis names and a drug list.
 * Tapping the card opens WebConsultActivity with the prescription's pdfUrl and status. With a null
 * prescription the card is still added but left unfilled, and tapping it does nothing.
 */
package brirolin.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.retrofits.util.JsonUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.res.pre.GetDurgListRes;
import brirolin.net.res.pre.GetPreHistoryRes;
import brirolin.ui.activity.pre.WebConsultActivity;
import brirolin.ui.adapter.pre.DrugAdapter;

import modulebase.ui.activity.AppApplication;
import modulebase.common.utils.ActivityNavigator;
import modulebase.common.utils.DebugLog;

public class PrescriptionMessageHelper {
    private static final String EMPTY = "";

    public static void addPrescriptionView(ICustomMessageViewGroup customMessageViewGroup, GetPreHistoryRes prescription, Activity activity) {
        View view = LayoutInflater.from(AppApplication.appContext).inflate(R.layout.item_im_custom_pre, null, false);
        customMessageViewGroup.addMessageContentView(view);

        View prescriptionLayout = view.findViewById(R.id.ll_prescription232);
        TextView tvDiagnose = view.findViewById(R.id.tv_diagnose);
        TextView tvNo = view.findViewById(R.id.tv_no);
        TextView tvType = view.findViewById(R.id.tv_type);
        TextView tvDetails = view.findViewById(R.id.tv_details);
        RecyclerView recyclerView = view.findViewById(R.id.rc_drug);

        view.setClickable(true);

        if (prescription != null) {
            // The prescription block is made visible only when there is a prescription to show.
            prescriptionLayout.setVisibility(View.VISIBLE);
            DebugLog.log("prescriptionInfo ", JsonUtil.toJson(prescription));
            // Concatenating with EMPTY turns a null number into the text "null".
            tvNo.setText(EMPTY + prescription.prescriptionNumber);
            DebugLog.log("prescriptionInfo ", "222");
            DebugLog.log("prescriptionInfo ", "333");
            // The type field is always set to a single space.
            tvType.setText(" ");

            if (prescription.diagnosisInfoList != null) {
                String names = "";
                // Names are joined with an empty separator, so diagnoses A and B show as "AB".
                // While names is still empty or null, the next diagnosis replaces it rather than
                // appending.
                for (GetPreHistoryRes.DiagnoseObj diagnoseInfo : prescription.diagnosisInfoList) {
                    if (TextUtils.isEmpty(names)) {
                        names = diagnoseInfo.diagnosisName;
                    } else {
                        names += "" + diagnoseInfo.diagnosisName;
                    }
                }
                tvDiagnose.setText("" + names);
            }
            GetPreHistoryRes.DrugInfoObj drugInfo = prescription.drugInfo;
            if (drugInfo != null) {
                ArrayList<GetDurgListRes.DrugObj> list = drugInfo.drugList;
                // Without a drug list, the RecyclerView gets no layout manager or adapter and
                // shows nothing.
                if (list != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(AppApplication.appContext));
                    recyclerView.setAdapter(new DrugAdapter(
                            list,
                            activity.getResources(),
                            activity));
                }
            }
        }
        // The listener is set even for a null prescription, and a click then returns at once.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prescription == null) return;
                ActivityNavigator.startActivity(WebConsultActivity.class,
                        prescription,
                        "" + prescription.pdfUrl, prescription.status);
            }
        });
    }

}
