/*
 * A flow layout whose children are selectable tags made by a TagAdapter. setAdapter rebuilds all
 * children and clears the selection. Each tag click toggles its index in a set of selected
 * positions. Every change is reported through the adapter's onSelectChanged, so the adapter alone
 * draws the state. Child index equals item position because setAdapter adds one child per item in
 * order.
 */
package brirolin.ui.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选的标签, 按行排开（可多选）
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * LinkedHashSet keeps pick order, so getSelectedList iterates in the order the tags were
     * selected.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private TagAdapter adapter;
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
            adapter.onSelectChanged(i, tag, false);
        }
    }

    private void toggle(int position) {
        boolean select = !selected.contains(position);
        // A negative maxSelectCount means there is no limit. With a limit of 2 and two tags
        // already selected, a third click is ignored, but deselecting still works.
        if (select && maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
            return;
        }
        if (select) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        adapter.onSelectChanged(position, getChildAt(position), select);
    }

    public Set<Integer> getSelectedList() {
        return selected;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void clearSelected() {
        for (Integer position : selected) {
            adapter.onSelectChanged(position, getChildAt(position), false);
        }
        selected.clear();
    }
}
