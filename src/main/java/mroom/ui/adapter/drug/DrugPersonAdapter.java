/*
 * RecyclerView adapter over a list of DrugPerson rows owned by the caller. Each row shows the name
 * and ID card, and a check image whose selected state mirrors isChecked. A click passes the person
 * and the bound position to the registered listener. The adapter never changes selection on its
 * own; it changes only when selectItem is called.
 */
package mroom.ui.adapter.drug;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mroom.R;
import mroom.net.res.drug_person.GetDrugPersonListRes.DrugPerson;

/**
 * 代开药人列表，单选
 */
public class DrugPersonAdapter extends RecyclerView.Adapter<DrugPersonAdapter.Holder> {
    /**
     * Stored by reference, so selectItem writes isChecked into the caller's objects, and the
     * caller's edits show after the next notify call.
     */
    private List<DrugPerson> list;
    private Context context;
    private OnDrugPersonClickListener listener;

    public DrugPersonAdapter(List<DrugPerson> list, Resources resources, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnDrugPersonClickListener(OnDrugPersonClickListener listener) {
        this.listener = listener;
    }

    //只选中一项
    public void selectItem(int position) {
        // Sets only the matching index and clears the rest, so at most one row is checked; a
        // position outside the list clears them all. Example: with three rows and position 1, the
        // flags become false, true, false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChecked = i == position;
        }
        // Redraws every row, since both the old and the new checked rows change.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mroom_item_drug_person, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DrugPerson person = list.get(position);
        holder.nameTv.setText(person.name);
        holder.idcardTv.setText(person.idcard);
        holder.checkIv.setSelected(person.isChecked);
        // The listener is read when the click happens, so one set after binding still gets clicks;
        // with no listener set, a click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDrugPersonClick(person, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the check, name and ID card views once per inflated row so binding does not search for
     * them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView checkIv;
        TextView nameTv;
        TextView idcardTv;

        Holder(View view) {
            super(view);
            checkIv = view.findViewById(R.id.iv_check);
            nameTv = view.findViewById(R.id.tv_person_name);
            idcardTv = view.findViewById(R.id.tv_person_idcard);
        }
    }

    /**
     * Receives the tapped person and its position; the adapter does not select the row itself.
     */
    public interface OnDrugPersonClickListener {
        void onDrugPersonClick(DrugPerson person, int position);
    }
}
