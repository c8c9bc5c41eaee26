/*
 * Adapts a list of DocRes to rows of two text lines: name with title, and department with
 * hospital. The adapter keeps its own list, filled through setData, so later changes to the
 * caller's list do not show until setData is called again.
 */
package dranodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dranodor.R;
import modulebase.net.res.doc.DocRes;

/**
 * Doctors of the home page: name, title, department and hospital.
 */
public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.Holder> {
    private final Context context;
    private final List<DocRes> list = new ArrayList<>();

    public DocListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows; a null argument empties the list.
     */
    public void setData(List<DocRes> data) {
        list.clear();
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_doc, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DocRes doc = list.get(position);
        // A null title, department or hospital is shown as an empty string and the two-space
        // separator stays. For example, a doctor with no title shows as the name followed by two
        // spaces.
        holder.name.setText(doc.docName + "  " + (doc.docTitle == null ? "" : doc.docTitle));
        holder.dept.setText((doc.deptName == null ? "" : doc.deptName) + "  " + (doc.hosName == null ? "" : doc.hosName));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, dept;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_doc_name_tv);
            dept = view.findViewById(R.id.item_doc_dept_tv);
        }
    }
}
