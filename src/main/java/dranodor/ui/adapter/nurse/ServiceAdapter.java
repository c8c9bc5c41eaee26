/*
 * Shows service categories, one row each, with that category's services added as child text views
 * inside the row. Tapping a service calls ItemClickListener.onItemClick with the category's
 * position and that service's ServiceDetails object. Children are rebuilt from scratch on every
 * bind because holders are reused across categories.
 */
package dranodor.ui.adapter.nurse;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dranodor.R;
import dranodor.net.res.nurse.NurseServiceTypeRes;

/**
 * 服务项目：每个分类一行，行内列出该分类的服务，点服务回调 onItemClick(位置, ServiceDetails)
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {

    private ArrayList<NurseServiceTypeRes.AllService> list;
    private Activity activity;
    private ItemClickListener listener;

    public ServiceAdapter(ArrayList<NurseServiceTypeRes.AllService> list, Resources res, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nurse_service, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        NurseServiceTypeRes.AllService service = list.get(position);
        holder.nameText.setText(service.getClassificationName());
        // Clearing first stops a recycled row from keeping the services of the category it showed
        // before.
        holder.servicesLayout.removeAllViews();
        // A category with a null service list shows only its name.
        if (service.getList() == null) return;
        for (final NurseServiceTypeRes.AllService.ServiceDetails details : service.getList()) {
            TextView text = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_nurse_service_child, holder.servicesLayout, false);
            // For a service named 换药 priced 50, the child reads "换药  ￥50" (two spaces before the
            // yuan sign).
            text.setText(details.getServiceName() + "  ￥" + details.getServicePrice());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the category row, not the service's index within it. The
                    // object is a ServiceDetails typed as Object, so the listener must cast it.
                    if (listener != null) listener.onItemClick(position, details);
                }
            });
            holder.servicesLayout.addView(text);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout servicesLayout;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            servicesLayout = view.findViewById(R.id.ll_services);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, Object obj);
    }
}
