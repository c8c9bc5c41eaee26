/*
 * Renders a questionnaire with one row per question and the options as radio buttons rebuilt on
 * every bind. The answer is kept in the question object itself: a tap writes the chosen option's
 * text back through setAnswer, and the caller reads the answers from the same list. When readOnly
 * is set, the buttons are disabled, so only the stored answer shows as checked.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.net.res.PneumoniaRes;
import dranodor.R;

/**
 * 问卷：每题一行，选项为单选；只读时只显示已选答案
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

    private ArrayList<PneumoniaRes.PneumoniaQuestion> list;
    private Activity activity;
    /**
     * Read only at bind time, so a change reaches only rows bound afterwards unless the caller
     * refreshes the list.
     */
    private boolean readOnly;

    public QuestionAdapter(ArrayList<PneumoniaRes.PneumoniaQuestion> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_question, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PneumoniaRes.PneumoniaQuestion question = list.get(position);
        holder.titleText.setText(question.getTitle());
        // The old listener is removed before rebuilding. Otherwise, on a recycled holder, checking
        // the stored answer below would fire the previous question's listener and overwrite that
        // question's answer.
        holder.optionsGroup.setOnCheckedChangeListener(null);
        holder.optionsGroup.removeAllViews();
        ArrayList<String> options = question.getOptions();
        // With no options, the group stays empty and has no listener, so the question shows its
        // title only.
        if (options == null) return;
        for (String option : options) {
            RadioButton button = new RadioButton(activity);
            button.setText(option);
            button.setEnabled(!readOnly);
            holder.optionsGroup.addView(button);
            // Options are matched to the answer by text. If two options share the answer's text,
            // both are checked in turn, and the RadioGroup keeps only the later one checked.
            if (TextUtils.equals(option, question.getAnswer())) button.setChecked(true);
        }
        // Attached only after the loop, so restoring the stored answer does not write it back;
        // only user taps update the answer.
        holder.optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // findViewById returns null when checkedId is -1 (the group was cleared), and that
                // case leaves the answer unchanged.
                if (button != null) question.setAnswer(button.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText;
        RadioGroup optionsGroup;

        Holder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            optionsGroup = view.findViewById(R.id.rg_options);
        }
    }
}
