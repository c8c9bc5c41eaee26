/*
 * Adapter for a list of hospitals, each row showing the hospital name, its bound card numbers and
 * a button to add a card. addCard and removeCard edit the card list of a matching hospital group
 * in place, and the card rows are rebuilt from scratch on every bind. Clicks go back to the
 * hosting BoundHosActivity through onCardAction: action 1 for the add button, action 2 for a card
 * row.
 */
package lorrizo.ui.bound;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import modulebase.utils.image.ImageLoader;

import lorrizo.net.res.hos.Hzxx;
import lorrizo.ui.activity.bound.BoundHosActivity;
import lorrizo.ui.bean.BoundHosItem;

import com.list.library.adapter.BaseListAdapter;

import patcard.res.R;

/**
 * 绑定管理列表
 */

public class BoundHosAdapter extends BaseListAdapter<BoundHosItem> {

    /**
     * Must be a BoundHosActivity, since onChildClick casts it. It is also used to inflate card
     * rows.
     */
    private Context context;

    public BoundHosAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends hzxx.kh to the first group whose hosId equals hzxx.yyid and returns true. With no
     * match, or an empty list, nothing changes and false is returned. yyid must not be null while
     * the list has items.
     */
    public boolean addCard(Hzxx hzxx) {

        String id = hzxx.yyid;
        boolean isExist = false;
        for (int i = 0; i < data.size(); i++) {
            BoundHosItem item = data.get(i);
            isExist = id.equals(item.hosId);
            if (isExist) {
                item.cards.add(hzxx.kh);
                notifyDataSetChanged();
                break;
            }
        }
        return isExist;
    }

    public void removeCard(String hosId, String kh) {
        // Walking backwards keeps the indexes of groups not yet visited valid when one is removed.
        // Every group with this hosId loses one matching card, and a group left with no cards is
        // dropped.
        for (int i = data.size() - 1; i >= 0; i--) {
            BoundHosItem item = data.get(i);
            if (hosId.equals(item.hosId)) {
                List<String> list = item.cards;
                list.remove(kh);
                if (list.size() == 0) {
                    data.remove(i);
                }
            }
        }
        // Refreshes even when nothing matched.
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        BoundViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bounds, null);
            holder = new BoundViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BoundViewHolder) convertView.getTag();
        }

        BoundHosItem item = data.get(position);
        holder.nameView.setText(item.hosName);
        holder.bindCards(item.cards, position);
        // Listeners are set on every bind, because a reused row may now stand for another
        // position.
        holder.addButton.setOnClickListener(new ItemClickListener(position));
        ImageLoader.loadImage(context, "", R.mipmap.ic_launcher, holder.logoView);
        return convertView;
    }


    @Override
    protected void onChildClick(int position, int vId) {
        // Action 1 passes -1 as the card argument. Any other child id is forwarded as the card
        // argument of action 2.
        if (vId == R.id.bounds_add_tv) {
            ((BoundHosActivity) context).onCardAction(1, position, -1);
        } else {
            ((BoundHosActivity) context).onCardAction(2, position, vId);
        }

    }

    class BoundViewHolder {

        private ImageView logoView;
        private TextView nameView;
        private LinearLayout cardLayout;
        private TextView addButton;

        BoundViewHolder(View view) {
            logoView = view.findViewById(R.id.hos_iv);
            nameView = view.findViewById(R.id.hos_name_tv);
            cardLayout = view.findViewById(R.id.bounds_card_ll);
            addButton = view.findViewById(R.id.bounds_add_tv);
        }

        public void bindCards(List<String> list, int position) {
            // Rows from the previous binding are cleared first, so a reused row never keeps
            // another hospital's cards.
            cardLayout.removeAllViews();
            if (list.size() == 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                View itemView;
                // Empty numbers get no row but still use up a label number, since the label comes
                // from i + 1. For example, ["", "A"] yields the single row "就诊卡二     A".
                if (!TextUtils.isEmpty(list.get(i))) {
                    // inflate() with a root returns the root; the new row is the one still carrying kh_tv
                    itemView = LayoutInflater.from(context).inflate(R.layout.item_bound_kh, cardLayout);
                    TextView cardNumView = itemView.findViewById(R.id.kh_tv);
                    String label = "就诊卡" + toChineseNumeral(String.valueOf(i + 1));
                    cardNumView.setText(label + "     " + list.get(i));
                    // The id becomes the card index i, which onChildClick forwards. It also keeps
                    // later findViewById calls from landing on this row.
                    cardNumView.setId(i);
                    cardNumView.setOnClickListener(new ItemClickListener(position));
                    cardLayout.setTag(position);
                }
            }
        }

        /**
         * 转汉字
         */
        private String toChineseNumeral(String str) {
            // Each digit is mapped to a Chinese numeral on its own and 0 adds nothing, so "3"
            // gives "三".
            String numeral = "";
            for (int i = 0; i < str.length(); i++) {
                switch (String.valueOf(str.charAt(i))) {
                    case "1":
                        numeral += "一";
                        break;
                    case "2":
                        numeral += "二";
                        break;
                    case "3":
                        numeral += "三";
                        break;
                    case "4":
                        numeral += "四";
                        break;
                    case "5":
                        numeral += "五";
                        break;
                    case "6":
                        numeral += "六";
                        break;
                    case "7":
                        numeral += "七";
                        break;
                    case "8":
                        numeral += "八";
                        break;
                    case "9":
                        numeral += "九";
                        break;
                    case "0":
                        numeral += "";
                        break;
                }
            }
            return numeral;
        }
    }

}
