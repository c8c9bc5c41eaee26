/*
 * Shows prescription records in a RecyclerView built from item_pre_history, each with its number,
 * status text, patient, joined diagnosis names and creation time. The status code decides which
 * action appears: only status "0" shows reject, and only "1" shows confirm. Taps on the row, on
 * reject and on confirm go to the PreHistoryClickListener given through setClickListener. It is
 * called without a null check, so it must be set before any row can be tapped.
 */
package brirolin.ui.adapter.pre;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import brirolin.R;
import brirolin.net.res.pre.GetPreHistoryRes;

/**
 * 处方记录: 待审核的可拒绝, 已审核的可确认购药
 */
public class PreHistoryAdapter extends RecyclerView.Adapter<PreHistoryAdapter.Holder> {
    private final List<GetPreHistoryRes> list;
    private final Context context;
    private PreHistoryClickListener clickListener;

    public PreHistoryAdapter(List<GetPreHistoryRes> list, Resources res, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClickListener(PreHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pre_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GetPreHistoryRes pre = list.get(position);
        holder.number.setText("处方单号：" + pre.prescriptionNumber);
        holder.status.setText(pre.statusDesc);
        // A missing consulterInfo leaves the patient line fully blank rather than showing the
        // label alone.
        holder.patient.setText(pre.consulterInfo == null ? "" : "就诊人：" + pre.consulterInfo.consulterName);
        String names = "";
        // Names are joined with a full-width comma. For example, diagnoses A and B give "A，B",
        // while a null or empty list leaves only the label.
        if (pre.diagnosisInfoList != null) {
            for (GetPreHistoryRes.DiagnoseObj diagnose : pre.diagnosisInfoList) {
                names += (names.isEmpty() ? "" : "，") + diagnose.diagnosisName;
            }
        }
        holder.diagnose.setText("诊断：" + names);
        holder.time.setText(pre.createTime);
        holder.reject.setVisibility("0".equals(pre.status) ? View.VISIBLE : View.GONE);
        holder.confirm.setVisibility("1".equals(pre.status) ? View.VISIBLE : View.GONE);
        // The position is read at click time rather than captured at bind time, so the callback
        // gets the row's current index even after rows above it have moved.
        holder.itemView.setOnClickListener(v -> clickListener.onOpenWeb(holder.getAdapterPosition()));
        holder.reject.setOnClickListener(v -> clickListener.onReject(holder.getAdapterPosition()));
        holder.confirm.setOnClickListener(v -> clickListener.onConfirm(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number, status, patient, diagnose, time, reject, confirm;

        Holder(View view) {
            super(view);
            number = view.findViewById(R.id.tv_no);
            status = view.findViewById(R.id.tv_type);
            patient = view.findViewById(R.id.tv_pat_info);
            diagnose = view.findViewById(R.id.tv_diagnose);
            time = view.findViewById(R.id.consult_time_tv);
            reject = view.findViewById(R.id.tv_reject);
            confirm = view.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * Each method receives the row's adapter position at the moment of the tap, which can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    public interface PreHistoryClickListener {
        void onOpenWeb(int position);

        void onReject(int position);

        void onConfirm(int position);
    }
}
