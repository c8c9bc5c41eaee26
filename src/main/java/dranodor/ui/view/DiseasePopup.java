/*
 * Popup that lists disease types by name and sends back the chosen DiseaseDetail. setDiseases
 * keeps the records and fills the ListView with their names in the same order. onItemClick closes
 * the popup and passes 1242, the row position and the record at that position to the listener
 * inherited from BasePopup.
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
import dranodor.net.res.nurse.DiseaseRes;

/**
 * 疾病类型选择：选中以 1242 交回 DiseaseDetail
 */
public class DiseasePopup extends BasePopup implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Starts as an empty list, so it is never null before setDiseases is called.
     */
    private ArrayList<DiseaseRes.DiseaseDetail> diseases = new ArrayList<>();

    public DiseasePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.popup_nurse_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择疾病类型");
        listView = (ListView) findViewById(R.id.lv_data);
        listView.setOnItemClickListener(this);
    }

    /**
     * listView is assigned in initView, which must have run before this is called.
     */
    public void setDiseases(ArrayList<DiseaseRes.DiseaseDetail> diseases) {
        this.diseases = diseases;
        ArrayList<String> names = new ArrayList<>();
        // The names are kept in record order, so a row position indexes straight into diseases.
        for (DiseaseRes.DiseaseDetail disease : diseases) names.add(disease.getName());
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The popup closes before the callback, and nothing is sent when no listener is set.
        if (listener != null) listener.onPopupBack(1242, position, diseases.get(position));
    }
}
