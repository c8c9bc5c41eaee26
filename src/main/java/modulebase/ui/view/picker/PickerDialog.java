/*
 * A popup that lists items by name. setData must be called before it is shown and stores the items
 * and a data type. A tap dismisses the popup and reports request code 1116, the data type as
 * result code, and the tapped item.
 */
package modulebase.ui.view.picker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import modulebase.R;
import modulebase.ui.popup.base.BasePopup;

/**
 * 从列表选一项：结果 onPopupBack(1116, 数据类型, 选中项)
 */
public class PickerDialog extends BasePopup implements AdapterView.OnItemClickListener {
    private ListView listView;
    private int dataType;
    private List<?> items;

    public PickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.mbase_popup_picker);
        listView = (ListView) findViewById(R.id.picker_lv);
        listView.setOnItemClickListener(this);
        findViewById(R.id.picker_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(int dataType, List<?> items) {
        this.dataType = dataType;
        this.items = items;
        List<String> names = new ArrayList<>();
        if (items != null) for (Object o : items) names.add(nameOf(o));
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Uses the object's public field called name when there is one. Otherwise, and for a null item
     * whose NullPointerException is caught, it falls back to String.valueOf, which gives "null" in
     * that case.
     */
    private static String nameOf(Object o) {
        try {
            return String.valueOf(o.getClass().getField("name").get(o));
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The positions line up because the names were built from items in the same order.
        if (listener != null) listener.onPopupBack(1116, dataType, items.get(position));
    }
}
