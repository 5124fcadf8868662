/*
 * Holds the button and the status icon of one word-list row, looked up by id once per inflated
 * view so each later bind reuses them.
 */
package app.grammar.ui;

import android.view.View;

import com.alritor.module_grammar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import recycler.RecyclerHolder;

public final class ItemViewHolder extends RecyclerHolder {
    public final MaterialButton button;
    public final ShapeableImageView icon;

    public ItemViewHolder(View view) {
        super(view);
        button = view.findViewById(R.id.module_grammar_item_button);
        // Color 0 is fully transparent, so the row background that WordListAdapter tints and
        // HighlightTouchListener animates shows through the button.
        button.setBackgroundColor(0);
        icon = view.findViewById(R.id.module_grammar_item_icon);
    }
}
