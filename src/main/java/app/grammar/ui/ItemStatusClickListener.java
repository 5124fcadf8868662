/*
 * Handles taps on a word-list item's status icon and on its button, keeping three things in step:
 * the icon's Integer tag, its drawable, and the value stored through saveCheckValue. Each item is
 * addressed by the adapter's groupPosition and childPosition plus this item's position.
 */
package app.grammar.ui;

import android.view.View;

import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;

import compat.DrawableHelper;

public final class ItemStatusClickListener implements View.OnClickListener {
    /**
     * Code 0 is wired to the status icon; any other code is wired to the item's button.
     */
    public final int action;
    public final WordListAdapter adapter;
    /**
     * Holds the icon whose tag was set in onBindViewHolder; the tag must be an Integer, or the
     * unboxing comparison throws.
     */
    public final ItemViewHolder holder;
    public final int position;

    public ItemStatusClickListener(WordListAdapter adapter, ItemViewHolder holder, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // As on a child's status icon, 2 becomes 0 and every other status becomes 2,
                // and the change is written back through saveCheckValue.
                if ((Integer) holder.icon.getTag() == 2)
                {
                    holder.icon.setTag(0);
                    holder.icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_all));
                    ((Code_module_grammar) adapter.context).saveCheckValue(adapter.groupPosition, adapter.childPosition, position, 0);
                }
                else
                {
                    holder.icon.setTag(2);
                    holder.icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_none));
                    ((Code_module_grammar) adapter.context).saveCheckValue(adapter.groupPosition, adapter.childPosition, position, 2);
                }
                break;
            // A button tap moves a status of 0 to 1 and stores it, then opens the item with
            // openGrammar whatever the status was; statuses 1 and 2 are left as they are.
            default:
                if ((Integer) holder.icon.getTag() == 0) {
                    holder.icon.setTag(1);
                    holder.icon.setImageDrawable(DrawableHelper.getDrawable(adapter.context, R.drawable.check_done_some));
                    ((Code_module_grammar) adapter.context).saveCheckValue(adapter.groupPosition, adapter.childPosition, position, 1);
                }
                ((Code_module_grammar) adapter.context).openGrammar(adapter.groupPosition, adapter.childPosition, position);
                break;
        }
    }
}
