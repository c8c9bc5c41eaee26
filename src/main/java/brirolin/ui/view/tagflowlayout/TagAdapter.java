/*
 * Base adapter for TagFlowLayout: it holds the item list, counts a null list as zero items, and
 * makes one view per item. onSelectChanged does nothing here, and subclasses override it to
 * restyle a tag.
 */
package brirolin.ui.view.tagflowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的标签
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);

    /*选中状态变化*/
    public void onSelectChanged(int position, View view, boolean selected) {
    }
}
