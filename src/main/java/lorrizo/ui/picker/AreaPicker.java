/*
 * A dialog with three lists for province, city and area. loadAreaData parses the raw JSON resource
 * with Gson into a Node tree and fills the province list. Tapping a province fills the cities,
 * tapping a city fills the areas, and tapping an area builds three AreaItems, closes the dialog
 * and passes them to the listener. province and city remember the path taken, so each click reads
 * the children of the level above.
 */
package lorrizo.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import modulebase.db.area.bean.AreaItem;

import patcard.res.R;

/**
 * 省市区选择：依次点选省、市、区，选中区后回调并关闭
 */
public class AreaPicker extends Dialog implements AdapterView.OnItemClickListener {

    private ListView provinceLv, cityLv, areaLv;
    private ArrayAdapter<String> provinceAdapter, cityAdapter, areaAdapter;
    private List<Node> provinces = new ArrayList<>();
    /**
     * Current province and city taps; city is reset whenever a new province is chosen.
     */
    private Node province, city;
    private AreaPickListener listener;

    public AreaPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lorrizo_area_picker);
        provinceLv = findViewById(R.id.area_province_lv);
        cityLv = findViewById(R.id.area_city_lv);
        areaLv = findViewById(R.id.area_area_lv);
    }

    public void setAreaPickListener(AreaPickListener listener) {
        this.listener = listener;
    }

    //初始化列表
    public void initAreaData() {
        provinceAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        cityAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        areaAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);
        areaLv.setAdapter(areaAdapter);
        provinceLv.setOnItemClickListener(this);
        cityLv.setOnItemClickListener(this);
        areaLv.setOnItemClickListener(this);
    }

    //读取省市区数据
    public void loadAreaData() {
        // Adapters are created lazily, so loadAreaData works without a prior initAreaData call;
        // calling initAreaData again would replace them.
        if (provinceAdapter == null) {
            initAreaData();
        }
        InputStreamReader reader = new InputStreamReader(getContext().getResources().openRawResource(R.raw.area), StandardCharsets.UTF_8);
        // Gson maps JSON keys onto Node's name, code and children fields by name, so the resource
        // must use those keys.
        provinces = new Gson().fromJson(reader, new TypeToken<List<Node>>() {
        }.getType());
        fill(provinceAdapter, provinces);
    }

    public void showAtGravity(int gravity) {
        // Gravity and the full-width, wrap-height layout are applied to the window before show().
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == provinceLv) {
            province = provinces.get(position);
            city = null;
            // Choosing a province also empties the area list, so no area from an earlier city can
            // be tapped. For example, province 2 then city 1 reads provinces[1].children[0].
            fill(cityAdapter, province.children);
            fill(areaAdapter, null);
        } else if (parent == cityLv) {
            city = province.children.get(position);
            fill(areaAdapter, city.children);
        } else {
            Node area = city.children.get(position);
            // Each AreaItem gets only the name and code of its own level.
            AreaItem p = new AreaItem(), c = new AreaItem(), a = new AreaItem();
            p.provinceName = province.name;
            p.provinceCode = province.code;
            c.cityName = city.name;
            c.cityCode = city.code;
            a.areaName = area.name;
            a.areaCode = area.code;
            dismiss();
            if (listener != null) {
                listener.onAreaSelected(p, c, a);
            }
        }
    }

    private void fill(ArrayAdapter<String> adapter, List<Node> nodes) {
        adapter.clear();
        // A null child list, as for a node without children, leaves the list empty, so no click
        // can index into it.
        if (nodes != null) {
            for (Node node : nodes) {
                adapter.add(node.name);
            }
        }
    }

    static class Node {
        String name;
        String code;
        List<Node> children;
    }

    public interface AreaPickListener {
        void onAreaSelected(AreaItem province, AreaItem city, AreaItem area);
    }
}
