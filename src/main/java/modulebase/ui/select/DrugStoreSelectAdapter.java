/*
 * RecyclerView adapter that lists drug stores and lets the user select at most one through
 * checkedPosition. Each row shows the name and phone, the distance and address, and a checked or
 * unchecked icon. Tapping either the row body or the icon toggles the selection and rebinds every
 * row. Only an icon tap reports the position to the optional listener, and getCheckedPosition
 * exposes the choice.
 */
package modulebase.ui.select;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.R;
import modulebase.net.res.coupon.DrugStoreListRes;

public class DrugStoreSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DrugStoreListRes> pharmacies = new ArrayList<>();
    /**
     * Index of the selected row, -1 when none. Only taps change it, so it keeps pointing at the
     * same index if the list is later changed.
     */
    private int checkedPosition = -1;
    private Context context;
    Resources resources;
    private OnDrugStoreCheckListener listener;

    /**
     * Returns -1 when no store is selected, otherwise the adapter position last chosen.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * The list is stored by reference, so the caller's later edits show up once a notify call is
     * made.
     */
    public DrugStoreSelectAdapter(ArrayList<DrugStoreListRes> pharmacies, Resources resources, Context context) {
        this.pharmacies = pharmacies;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 111:
                return new DrugStoreViewHolder(View.inflate(context, R.layout.item_drug_store, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrugStoreViewHolder) {
            final DrugStoreListRes res = pharmacies.get(position);
            // The icon is chosen on every bind, and a tap rebinds every row, so only the selected
            // row shows the checked icon.
            if (position == checkedPosition) {
                ((DrugStoreViewHolder) holder).checkImage.setImageResource(R.drawable.icon_search_item_checked_true);
            } else {
                ((DrugStoreViewHolder) holder).checkImage.setImageResource(R.drawable.icon_search_item_checked_false);
            }
            DrugStoreViewHolder viewHolder = (DrugStoreViewHolder) holder;
            // Name and phone go on two lines, and null fields appear as the text null.
            viewHolder.nameView.setText("店名：" + res.pharmacyName + "\n电话：" + res.pharmacyPhone);
            viewHolder.addressView.setText(res.distanceFormat + "\n地址：" + res.pharmacyAddress);
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping row 1 selects it, tapping it again sets -1, and tapping row 2 moves
                    // the selection. This body tap does not call the listener.
                    if (checkedPosition == position) {
                        checkedPosition = -1;
                    } else {
                        checkedPosition = position;
                    }
                    notifyDataSetChanged();
                }
            });
            viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrugStoreListRes pharmacy = pharmacies.get(position);
                    if (checkedPosition == position) {
                        checkedPosition = -1;
                        pharmacies.set(position, pharmacy);
                    } else {
                        checkedPosition = position;
                        pharmacies.set(position, pharmacy);
                    }
                    // The rebind is requested before the listener runs, so the listener sees the
                    // new checkedPosition through getCheckedPosition.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Passes the tapped position for both selecting and deselecting. Compare
                        // it with getCheckedPosition to tell the two apart.
                        listener.onDrugStoreChecked(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor fails here.
        return pharmacies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    /**
     * 药店条目的视图holder
     */
    public static class DrugStoreViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private TextView extraView;
        private final ImageView checkImage;
        private final View contentView;

        public DrugStoreViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            // The address text is shown in the view with id tv_money.
            addressView = view.findViewById(R.id.tv_money);
            extraView = view.findViewById(R.id.tv_3);
            checkImage = view.findViewById(R.id.iv_is_checked);
            contentView = view.findViewById(R.id.ll_des);
        }
    }

    /**
     * Called only from an icon tap, with that row's adapter position.
     */
    public interface OnDrugStoreCheckListener {
        void onDrugStoreChecked(int position);
    }

}
