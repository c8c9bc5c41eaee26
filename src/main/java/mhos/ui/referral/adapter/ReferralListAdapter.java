/*
 * Shows referral requests in a RecyclerView: each row shows the apply and visit dates, the
 * patient, department and doctor, and a status that decides whether a register button appears. A
 * tap on the register button opens the doctor list for the referral department and sets a flag
 * that consumeRegistered reads and clears once; a tap anywhere else on the row opens the referral
 * detail screen.
 */
package mhos.ui.referral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utils.date.DateFormatter;
import com.library.baseui.utils.string.IntentActionParser;
import com.list.library.adapter.BaseRecyclerAdapter;
import com.list.library.adapter.ListRecyclerAdapter;
import modulebase.common.utils.ActivityNavigator;

import mhos.R;
import mhos.net.res.referral.ReferralRecord;
import mhos.ui.activity.referral.MHosReferralDetailActivity;
import mhos.ui.activity.registered.HospitalDocsActivity;

/**
 * 转诊申请查询适配器
 */
public class ReferralListAdapter extends ListRecyclerAdapter<ReferralRecord> {

    /**
     * Used only to get the inflater for new rows.
     */
    private Context context;
    /**
     * Set by a register tap and reset by consumeRegistered.
     */
    private boolean registered;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // The cast holds only as long as createItemHolder returns a ReferralViewHolder.
        bindRecord((ReferralViewHolder) holder, position);
    }

    public ReferralListAdapter(Context context) {
        this.context = context;
    }

    protected ReferralViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row's layout params are resolved, but with false so the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hos_item_referral_list, parent, false);
        return new ReferralViewHolder(view);
    }

    protected void bindRecord(ReferralViewHolder holder, int position) {
        ReferralRecord record = data.get(position);
        String createTime = DateFormatter.format(record.createTime, DateFormatter.DISPLAY_FORMAT);
        holder.applyDateView.setText("申请时间  " + createTime);
        holder.nameView.setText("患者姓名:  " + record.patName);
        holder.sectionView.setText("转诊科室:  " + record.appointHisDeptName);
        String doctorName = record.appointHisDocName;
        if (doctorName == null) doctorName = "";
        holder.doctorView.setText("转诊医生:  " + doctorName);
        // Reuses createTime for the visit date.
        createTime = DateFormatter.format(record.appointDate, DateFormatter.DISPLAY_FORMAT);
        holder.visitDateView.setText("转诊日期:   " + createTime);

        // Rows are recycled, so the register area is hidden first and only status 0 shows it
        // again.
        holder.regLayout.setVisibility(View.GONE);//默認隱藏
        // A missing or non-numeric status parses to -1 and clears the recycled status text.
        int status = IntentActionParser.parseInt(record.status, -1);
        switch (status) {
            case 0:
                holder.statusView.setText("待转诊");
                holder.statusView.setTextColor(0xff0893ff);
                holder.regLayout.setVisibility(View.VISIBLE);//显示挂号按钮
                break;
            case 1: //已挂号
                holder.statusView.setText("已挂号");
                holder.statusView.setTextColor(0xff0893ff);
                break;
            case 2://已逾期
                holder.statusView.setText("已过期");
                holder.statusView.setTextColor(0xff999999);
                break;
            default:
                holder.statusView.setText("");
        }
        // The row and the register button share the same listener type; onItemChildClick tells
        // them apart by view id.
        holder.itemView.setOnClickListener(new BaseRecyclerAdapter.ItemClickListener(position));
        holder.regButton.setOnClickListener(new BaseRecyclerAdapter.ItemClickListener(position));
    }

    /**
     * Read-and-reset: after one register tap the first call returns true and every later call
     * returns false until the next tap.
     */
    public boolean consumeRegistered() {
        boolean registered = this.registered;
        this.registered = false;
        return registered;
    }

    @Override
    public void onItemChildClick(View v, int groupPosition, int childPosition) {
        int id = v.getId();
        ReferralRecord record = data.get(groupPosition);
        if (id == R.id.referral_list_reg_tv) {//挂号。
            registered = true;
            // Passes the department id and name with a fixed code string as the third value, in
            // that order.
            String[] params = new String[]{record.appointHisDeptId, record.appointHisDeptName, "1100000020"};
            ActivityNavigator.startActivity(HospitalDocsActivity.class, params);
        } else { //详情
            ActivityNavigator.startActivity(MHosReferralDetailActivity.class, record);
        }
    }

    class ReferralViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView applyDateView;

        private TextView statusView;

        private TextView nameView;

        private TextView sectionView;

        private TextView doctorView;

        private TextView visitDateView;

        private TextView regButton;

        private View regLayout;

        public ReferralViewHolder(View view) {
            super(view);
            applyDateView = view.findViewById(R.id.referral_list_apply_date_tv);
            statusView = view.findViewById(R.id.referral_list_status_tv);
            nameView = view.findViewById(R.id.referral_list_name_tv);
            sectionView = view.findViewById(R.id.referral_list_section_tv);
            doctorView = view.findViewById(R.id.referral_list_doc_tv);
            visitDateView = view.findViewById(R.id.referral_list_date_tv);
            regButton = view.findViewById(R.id.referral_list_reg_tv);
            regLayout = view.findViewById(R.id.referral_reg_rl);
        }
    }
}
