/*
 * Pop-up that walks the user through three levels of areas in one list: a province, then its
 * children, then their children. Each tap records the chosen area in picked, and the size of
 * picked decides both the title and whether to go down another level. The third tap packs the
 * three picks into an AreaSelection, resets the pop-up to the top level and hands the selection to
 * the inherited listener.
 */
package dranodor.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import modulebase.ui.popup.base.BasePopup;
import dranodor.R;
import dranodor.net.res.nurse.NurseChooseableRes.ProvinceDe;
import dranodor.ui.event.AreaSelection;

/**
 * 省市区选择：依次选省、市、区，选完以 11113 交回 AreaSelection
 */
public class ProvincePicker extends BasePopup implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private ListView listView;
    private ArrayList<ProvinceDe> provinces;
    /**
     * Holds the areas currently listed. onItemClick indexes into it by position, so it must match
     * the adapter built in showLevel.
     */
    private ArrayList<ProvinceDe> shown = new ArrayList<>();
    private ArrayList<ProvinceDe> picked = new ArrayList<>();

    public ProvincePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_nurse_list);
        titleText = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.lv_data);
        listView.setOnItemClickListener(this);
    }

    public void setData(ArrayList<ProvinceDe> provinces) {
        this.provinces = provinces;
        picked.clear();
        showLevel(provinces);
    }

    private void showLevel(ArrayList<ProvinceDe> areas) {
        // An area without children gives an empty list rather than null, so the loop and the
        // adapter still work.
        shown = areas == null ? new ArrayList<ProvinceDe>() : areas;
        titleText.setText(picked.size() == 0 ? "选择省" : picked.size() == 1 ? "选择市" : "选择区");
        ArrayList<String> names = new ArrayList<>();
        for (ProvinceDe area : shown) names.add(area.name);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProvinceDe area = shown.get(position);
        picked.add(area);
        if (picked.size() < 3) {
            showLevel(area.children);
            return;
        }
        AreaSelection selection = new AreaSelection();
        selection.setProvinceName(picked.get(0).name);
        selection.setProvinceCode(picked.get(0).code);
        selection.setCityName(picked.get(1).name);
        selection.setCityCode(picked.get(1).code);
        selection.setCountryName(area.name);
        selection.setCountryCode(area.code);
        dismiss();
        // Clears picked and lists the provinces again, so the next opening starts at the first
        // level.
        setData(provinces);
        if (listener != null) listener.onPopupBack(11113, 0, selection);
    }
}
