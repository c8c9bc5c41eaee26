/*
 * Each ViewPager page is the cached view of one TabModule. Pages are added to and removed from the
 * container, but the views themselves stay with their modules.
 */
package modulebase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import modulebase.ui.pages.TabModule;

/**
 * 每页是一个 TabModule
 */
public class MainPagerAdapter extends PagerAdapter {
    public ArrayList<TabModule> modules;

    public MainPagerAdapter(ArrayList<TabModule> modules) {
        this.modules = modules;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = modules.get(position).getView();
        // Adding a view that already has a parent throws, so the view is added only when it is
        // detached.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
