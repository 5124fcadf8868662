/*
 * Binds a list of item strings into ItemViewHolder rows for one group and child of a
 * Code_module_grammar screen, which is read for the search query and for each item's stored
 * status. Each bind tints the row, adds a touch highlight to the button, slides rows that match
 * the query, and sets the status icon from readCheckValue. It then attaches
 * ItemStatusClickListener with code 0 to the icon and code 1 to the button.
 */
package app.grammar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;

import java.util.List;

import colors.ColorAlphaUtils;
import compat.DrawableHelper;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class WordListAdapter extends RecyclerAdapter {
    /**
     * Must be a Code_module_grammar, since binding casts it to read the search view and status
     * values.
     */
    public Context context;
    public int groupPosition;
    public int childPosition;
    /**
     * Entries must be Strings; they are cast for the query match and shown as button text.
     */
    public List items;
    /**
     * Starting x offset for every row's slide animation, in pixels.
     */
    public int slideDistance;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Matches the color that HighlightTouchListener code 0 fades from, so a touch flash starts
        // from the row's resting color.
        itemHolder.itemView.setBackgroundColor(ColorAlphaUtils.withAlpha(context.getResources().getColor(R.color.list_highlight,
                context.getTheme()), 15));
        itemHolder.button.setOnTouchListener(new HighlightTouchListener(this, itemHolder.itemView, 0));
        itemHolder.button.setText((CharSequence) items.get(position));

        // slide items matching the search query
        Code_module_grammar grammarScreen = (Code_module_grammar) this.context;

        // An empty query sends every row to the else branch. Matching is a case-insensitive
        // substring test, so "Past" matches "present past simple".
        if (grammarScreen.searchView.getQuery().toString().toLowerCase().length() != 0
                && ((String) items.get(position)).toLowerCase().contains(grammarScreen.searchView.getQuery().toString().toLowerCase())) {
            TranslateAnimation slide;
            // Matching rows slide from -slideDistance to 50 over 500 ms and, with fillAfter, stay
            // 50 pixels to the right.
            slide = new TranslateAnimation(-slideDistance, 50, 0, 0);
            slide.setDuration(500); // set the duration of the animation
            slide.setFillAfter(true); // keep the transformation after animation ends
            itemHolder.itemView.startAnimation(slide);
        } else {
            TranslateAnimation slide;
            // A zero-length animation to 0 resets rows that do not match. This clears an offset
            // that a recycled view may still carry from an earlier match.
            slide = new TranslateAnimation(-slideDistance, 0, 0, 0);
            slide.setDuration(0); // set the duration of the animation
            slide.setFillAfter(true); // keep the transformation after animation ends
            itemHolder.itemView.startAnimation(slide);
        }

        // The stored status becomes the icon's tag, which the click listeners later read and
        // change. A value of 0 or 1 picks its own drawable, and any other value shows
        // check_done_none.
        itemHolder.icon.setTag(((Code_module_grammar) this.context).readCheckValue(groupPosition, childPosition, position));
        if ((Integer) itemHolder.icon.getTag() == 0) {
            itemHolder.icon.setImageDrawable(DrawableHelper.getDrawable(this.context, R.drawable.check_done_all));
        } else if ((Integer) itemHolder.icon.getTag() == 1) {
            itemHolder.icon.setImageDrawable(DrawableHelper.getDrawable(this.context, R.drawable.check_done_some));
        } else {
            itemHolder.icon.setImageDrawable(DrawableHelper.getDrawable(this.context, R.drawable.check_done_none));
        }
        // New listeners are created on every bind, so each one carries the position the holder is
        // currently showing.
        itemHolder.icon.setOnClickListener(new ItemStatusClickListener(this, itemHolder, position, 0));
        itemHolder.button.setOnClickListener(new ItemStatusClickListener(this, itemHolder, position, 1));
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(RecyclerView parent) {
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.module_grammar_word_item, parent, false));

    }
}
