package app.grammar.ui;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * Click listener that forwards to an ExpandableAdapterCallback. The adapter passed in must be one,
 * or the cast throws ClassCastException.
 */
public final class ItemClickListener implements android.view.View.OnClickListener {


    public final BaseExpandableListAdapter adapter;

    public final int groupIndex;

    public final int childIndex;
    public final int mode;

    public ItemClickListener(BaseExpandableListAdapter adapter, int groupIndex, int childIndex, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        // Every mode and variant branch calls toggleChild with the same arguments, so the mode and
        // variant values currently change nothing.
        switch (mode) {
            case 0:
                switch (((ExpandableAdapterCallback) adapter).variant) {
                    case 0:
                        ((ExpandableAdapterCallback) adapter).toggleChild(groupIndex, childIndex);
                        break;
                    default:
                        ((ExpandableAdapterCallback) adapter).toggleChild(groupIndex, childIndex);
                }
                break;
            default:
                switch (((ExpandableAdapterCallback) adapter).variant) {
                    case 0:
                        ((ExpandableAdapterCallback) adapter).toggleChild(groupIndex, childIndex);
                        break;
                    default:
                        ((ExpandableAdapterCallback) adapter).toggleChild(groupIndex, childIndex);
                }
        }
    }
}
