package app.localization.db;

import android.view.View;

import app.grammar.ui.GrammarStatsAdapter;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * A tap on a group's name expands or collapses the group; the arrow points down (90 degrees) while
 * the group is open.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final GrammarStatsAdapter adapter;
    public final int groupPosition;
    public final ShapeableImageView arrow;

    public GroupClickListener(GrammarStatsAdapter adapter, int groupPosition, ShapeableImageView arrow) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View view) {
        // The list's own expanded state decides the action, so the arrow follows it even when the
        // group was toggled another way.
        if (adapter.expandableListView.isGroupExpanded(groupPosition)) {
            adapter.expandableListView.collapseGroup(groupPosition);
            // 0 degrees while the group is closed.
            arrow.setRotation(0);
        } else {
            adapter.expandableListView.expandGroup(groupPosition);
            arrow.setRotation(90);
        }
    }
}
