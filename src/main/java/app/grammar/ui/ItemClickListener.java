package app.grammar.ui;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * Click listener that forwards to a LanguageListAdapter. The adapter passed in must be one,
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
        // Every mode and variant branch calls selectChild with the same arguments, so the mode and
        // variant values currently change nothing.
        switch (mode) {
            case 0:
                switch (((LanguageListAdapter) adapter).variant) {
                    case 0:
                        ((LanguageListAdapter) adapter).selectChild(groupIndex, childIndex);
                        break;
                    default:
                        ((LanguageListAdapter) adapter).selectChild(groupIndex, childIndex);
                }
                break;
            default:
                switch (((LanguageListAdapter) adapter).variant) {
                    case 0:
                        ((LanguageListAdapter) adapter).selectChild(groupIndex, childIndex);
                        break;
                    default:
                        ((LanguageListAdapter) adapter).selectChild(groupIndex, childIndex);
                }
        }
    }
}
