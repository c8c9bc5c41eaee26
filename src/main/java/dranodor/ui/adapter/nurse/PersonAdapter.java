/*
 * Shows one row per service recipient from the list it was given and sends taps to an
 * OnItemListener. A tap on the whole row reports onItemClick, the edit button reports onEditClick
 * and the relation button reports onRelationClick, each with the row's position. The adapter keeps
 * the caller's list reference rather than a copy, so the caller edits that list and then notifies
 * the adapter. Every click checks the listener for null, so setOnItemListener can be called before
 * or after binding.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.PersonRes;

/**
 * 服务对象列表：点行选中，编辑、绑定关系各有按钮
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.Holder> {

    private ArrayList<PersonRes.PersonDetails> list;
    private Activity activity;
    private OnItemListener listener;

    public PersonAdapter(ArrayList<PersonRes.PersonDetails> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_person, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The row text joins name, sex, age, dictionary name and phone with single spaces; for
        // example, "张三 男 70 高血压 13800000000".
        PersonRes.PersonDetails person = list.get(position);
        // Only the exact string "1" gives 男. Any other value, including null, gives 女, because
        // TextUtils.equals returns false for null without throwing.
        String sex = TextUtils.equals("1", person.getSex()) ? "男" : "女";
        holder.nameText.setText(person.getName() + " " + sex + " " + person.getAge() + " " + person.getDictionariesName() + " " + person.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound; the listener maps it
                // back into its own list.
                if (listener != null) listener.onItemClick(position);
            }
        });
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEditClick(position);
            }
        });
        holder.relationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRelationClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText, editText, relationText;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            editText = view.findViewById(R.id.tv_edit);
            relationText = view.findViewById(R.id.tv_relation);
        }
    }

    public interface OnItemListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onRelationClick(int position);
    }
}
