/*
 * Binds each SymptomItem as a checkable row with a text box. The box appears only for a checked
 * item named 其他. A tap on the button flips the item's enabled flag and redraws every row, and text
 * typed in the box is written back into that item's description. All the state lives in the items,
 * so a redraw rebuilds checks, box visibility and text from them.
 */
package com.example.mdrugs.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.ui.event.SymptomItem;

import java.util.ArrayList;

/**
 * Multi-choice symptom list. Each SymptomItem's enabled flag is its check state, and the adapter
 * changes those objects in the caller's list in place.
 */
public class DrugSymptomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Resources resources;
    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<SymptomItem> symptoms = new ArrayList<>();
    private int selectedPosition = -1;

    public DrugSymptomAdapter(ArrayList<SymptomItem> items, Resources res, Context context, RecyclerView recyclerView) {
        symptoms = items;
        this.context = context;
        resources = res;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 111:
                View itemView = View.inflate(context, R.layout.item_drug_symptom, null);
                holder = new SymptomViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SymptomViewHolder) {
            SymptomItem item = symptoms.get(position);
            SymptomViewHolder symptomHolder = (SymptomViewHolder) holder;
            symptomHolder.radioButton.setText(item.name);

            // Visibility depends on both the flag and the name. An unchecked 其他 hides its box but
            // keeps its description, which shows again when the item is checked.
            if (item.enabled) {
                symptomHolder.radioButton.setChecked(true);
                if (TextUtils.equals(item.name, "其他")) {
                    symptomHolder.otherEditText.setVisibility(View.VISIBLE);
                } else {
                    symptomHolder.otherEditText.setVisibility(View.GONE);
                }
            } else {
                symptomHolder.radioButton.setChecked(false);
                symptomHolder.otherEditText.setVisibility(View.GONE);
            }

            // A recycled holder drops the watcher of the row it showed before and shows this
            // row's own text, so typing only ever reaches this position.
            symptomHolder.otherEditText.removeTextChangedListener(symptomHolder.watcher);
            symptomHolder.otherEditText.setText(item.description);
            // The new watcher is stored on the holder, so the next bind of this holder can remove
            // it.
            symptomHolder.otherEditText.addTextChangedListener(symptomHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String info = symptomHolder.otherEditText.getText().toString();
                    // Only non-empty text is stored, so clearing the box leaves the last non-empty
                    // description in the item.
                    if (!TextUtils.isEmpty(info)) {
                        // position is the one captured at this bind. The watcher is replaced on
                        // every rebind, so it always matches the row being shown.
                        SymptomItem data = symptoms.get(position);
                        data.description = info;
                        symptoms.set(position, data);
                    }
                }
            });

            /*选择框点击事件*/
            symptomHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SymptomItem data = symptoms.get(position);
                    // Toggles instead of setting, so a second tap unchecks the item. For example,
                    // tapping an unchecked 其他 sets enabled to true, and the redraw then shows its
                    // text box.
                    data.enabled = !data.enabled;
                    symptoms.set(position, data);
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return symptoms.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    public static class SymptomViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        private final EditText otherEditText;
        /**
         * The listener this holder added most recently. It is null before the first bind.
         */
        private TextWatcher watcher;

        public SymptomViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_self);
            otherEditText = itemView.findViewById(R.id.et_other);
        }
    }
}
