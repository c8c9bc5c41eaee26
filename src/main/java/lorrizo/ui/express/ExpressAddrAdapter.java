/*
 * Adapter for the address list. Each row shows name, phone, area plus detail and a default marker,
 * and outside edit mode it also shows whether home delivery is possible. Taps on edit, default,
 * delete and the row body become action codes 1, 2, 3 and 111 for the AddrItemListener. The list
 * mutators below apply the results AddrActivity receives, and each one refreshes the view.
 */
package lorrizo.ui.express;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import modulebase.common.utils.ToastUtil;

import lorrizo.net.res.express.ExpressAddrRes;

import com.list.library.adapter.BaseListAdapter;

import patcard.res.R;

public class ExpressAddrAdapter extends BaseListAdapter<ExpressAddrRes> {

    /**
     * Must be set before any click, since onChildClick calls it without a null check.
     */
    private AddrItemListener listener;//自定义列表item输出事件监听器
    /**
     * Only ever switched on. It hides the delivery line and gives the row body a click listener.
     */
    private boolean editMode;//是否是编辑模式

    //编辑模式
    public void enableEditMode() {
        this.editMode = true;
        notifyDataSetChanged();
    }

    //彻底删除患者地址
    public void removeById(String id) {
        // Removes only the first row with this id. id must be non-null, as equals is called on it.
        int k = data.size();
        for (int i = 0; i < k; i++) {
            String key = data.get(i).id;
            if (id.equals(key)) {
                data.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    //新增患者快递配送地址
    public void addAddress(ExpressAddrRes address) {
        data.add(address);
        notifyDataSetChanged();
    }

    //更新患者快递配送地址
    public void updateAddress(ExpressAddrRes address) {
        // Replaces the first row whose id matches address.id; with no match the list is unchanged.
        int k = data.size();
        String key = address.id;
        for (int i = 0; i < k; i++) {
            String id = data.get(i).id;
            if (key.equals(id)) {
                data.set(i, address);
                break;
            }
        }
        notifyDataSetChanged();
    }

    //设置为默认地址
    public void setDefaultAddress(String id) {
        ExpressAddrRes entity = null;
        int k = data.size();
        // Iterating backwards lets rows be removed without skipping any. Example: [A default, B,
        // C] with id C removes C, clears A's flag, then flips C's flag and inserts it first,
        // giving [C default, A, B].
        for (int i = k - 1; i >= 0; i--) {//逆序列表
            ExpressAddrRes addr = data.get(i);
            String key = addr.id;
            if (id.equals(key)) {//找到即移除
                data.remove(i);
                entity = addr;
            } else {
                if (addr.isDefault) {
                    addr.isDefault = false;//先清除默认
                }
            }
        }
        if (entity != null) {
            entity.isDefault = !entity.isDefault;
            data.add(0, entity);//最后新增到第一个
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_addr, null);
            holder = new ExpressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpressViewHolder) convertView.getTag();
        }

        ExpressAddrRes entity = data.get(position);

        //加载数据
        holder.nameView.setText(entity.name);
        holder.phoneView.setText(entity.mobile);
        holder.addrView.setText(entity.areaName + " " + entity.address);
        holder.optionView.setSelected(entity.isDefault);

        // Listeners are recreated on each bind, because a recycled view may now show a different
        // position.
        holder.optionView.setOnClickListener(new ItemClickListener(position));
        holder.updateView.setOnClickListener(new ItemClickListener(position));
        holder.deleteView.setOnClickListener(new ItemClickListener(position));

        if (editMode) {//编辑模式
            holder.contentView.setOnClickListener(new ItemClickListener(position));
            holder.deliveryView.setVisibility(View.GONE);
        } else {
            holder.deliveryView.setVisibility(View.VISIBLE);
            if(entity.deliveryFlag)
                holder.deliveryView.setText("此地址可配送到家");
            else
                holder.deliveryView.setText("此地址不可配送到家");
        }

        return convertView;
    }

    @Override
    protected void onChildClick(int position, int viewId) {
        if (viewId == R.id.user_addr_update_tv) {
            listener.onAction(1, position);
        } else if (viewId == R.id.user_addr_option_tv) {
            ExpressAddrRes item = data.get(position);
            // Tapping the control on the row that is already default shows a toast and sends
            // nothing.
            if (item.isDefault)
                ToastUtil.showToast("已经是默认地址了");
            else
                listener.onAction(2, position);
        } else if (viewId == R.id.user_addr_delete_tv) {
            listener.onAction(3, position);
        } else if (viewId == R.id.ll_content) {//选择快递地址
            // Rows are selectable in edit mode only, and the delivery check applies there.
            if (editMode) {
                if(!data.get(position).deliveryFlag) {//检查选择的地址是否能配送到家
                    ToastUtil.showToast("此地址不可配送到家，请修改地址或选择其他地址");
                    return;
                }

            }
            listener.onAction(111, position);
        }
    }

    public void setListener(AddrItemListener listener) {
        this.listener = listener;
    }

    class ExpressViewHolder {
        TextView nameView;/*姓名*/
        TextView phoneView;/*电话*/
        TextView addrView;/*详细地址*/
        TextView deleteView;/*删除*/
        TextView updateView;/*编辑*/
        TextView optionView;/*设为默认地址或默认地址*/
        TextView deliveryView;//是否可以配送到家
        /**
         * Row body. A click on it reaches onChildClick only in edit mode, where it gets a
         * listener.
         */
        View contentView;

        ExpressViewHolder(View view) {
            nameView = view.findViewById(R.id.user_name_tv);
            phoneView = view.findViewById(R.id.user_phone_tv);
            addrView = view.findViewById(R.id.user_addr_tv);
            deleteView = view.findViewById(R.id.user_addr_delete_tv);
            updateView = view.findViewById(R.id.user_addr_update_tv);
            optionView = view.findViewById(R.id.user_addr_option_tv);
            deliveryView = view.findViewById(R.id.delivery_tv);
            contentView = view.findViewById(R.id.ll_content);
        }

    }


    /**
     * Receives the action code (1 edit, 2 set default, 3 delete, 111 select) and the row position.
     */
    public interface AddrItemListener {
        void onAction(int action, int position);
    }

}
