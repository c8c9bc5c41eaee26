/*
 * Binds a list of prescription drugs into a RecyclerView. Each row is inflated from item_drug and
 * gets two text lines: one with name, spec and amount, the other with usage, frequency and single
 * dose. The list is held by reference, so the caller must notify the adapter after changing it.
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
import brirolin.net.res.pre.GetDurgListRes;

/**
 * 处方里的药品
 */
public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.Holder> {
    private final List<GetDurgListRes.DrugObj> list;
    private final Context context;

    public DrugAdapter(List<GetDurgListRes.DrugObj> list, Resources res, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_drug, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GetDurgListRes.DrugObj drug = list.get(position);
        // Fields are joined with two spaces, and the amount is prefixed with "x". A null field
        // prints as the word null because string concatenation converts it.
        holder.name.setText(drug.drugName + "  " + drug.drugSpec + "  x" + drug.drugAmount);
        holder.usage.setText(drug.drugUsage + "  " + drug.useFrequency + "  每次" + drug.singleDose);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, usage;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_drug_name);
            usage = view.findViewById(R.id.tv_drug_usage);
        }
    }
}
