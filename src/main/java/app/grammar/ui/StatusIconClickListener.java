/*
 * Handles taps on a child row's status icon and its opener for GrammarStatsAdapter, following the
 * same status rules as ItemStatusClickListener. Here the item index passed to saveCheckValue and
 * openGrammar is always 0, and group and child come from this listener.
 */
package app.grammar.ui;

import android.view.View;

import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;
import com.google.android.material.imageview.ShapeableImageView;

import compat.DrawableHelper;

/**
 * groupPosition and childPosition are fixed when the listener is created, so a rebound row needs a
 * new listener.
 */
public final class StatusIconClickListener implements View.OnClickListener {
    public final int action;
    public final GrammarStatsAdapter adapter;
    public final ShapeableImageView icon;
    public final int groupPosition;
    public final int childPosition;

    public StatusIconClickListener(GrammarStatsAdapter adapter, ShapeableImageView icon, int groupPosition, int childPosition, int action) {
        this.action = action;
        this.adapter = adapter;
        this.icon = icon;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Code 0 switches the icon between statuses: a tag of 2 becomes 0 and any other
                // tag becomes 2, and the new value is stored with item index 0.
                if ((Integer) icon.getTag() == 2)
                {
                    icon.setTag(0);
                    icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_all));
                    ((Code_module_grammar) adapter.context).saveCheckValue(groupPosition, childPosition, 0, 0);
                }
                else
                {
                    icon.setTag(2);
                    icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_none));
                    ((Code_module_grammar) adapter.context).saveCheckValue(groupPosition, childPosition, 0, 2);
                }
                break;
            // Any other code marks a status of 0 as 1 and stores it, then always opens the child
            // with openGrammar.
            default:
                if ((Integer) icon.getTag() == 0) {
                    icon.setTag(1);
                    icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_some));
                    ((Code_module_grammar) adapter.context).saveCheckValue(groupPosition, childPosition, 0, 1);
                }
                ((Code_module_grammar) adapter.context).openGrammar(groupPosition, childPosition, 0);
                break;
        }
    }
}
