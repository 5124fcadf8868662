package grammar;

import android.view.View;
import android.widget.ExpandableListView;

import com.alritor.module_grammar.Code_module_grammar;

/** A tap on a title of the grammar list opens its first page. */
public final class GrammarClickListener implements ExpandableListView.OnChildClickListener {
    public final Code_module_grammar module;

    public GrammarClickListener(Code_module_grammar module) {
        this.module = module;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The last argument 0 opens the item's first page.
        module.openGrammar(groupPosition, childPosition, 0);
        // Returning true marks the click as handled, so the list's default handling does not run.
        return true;
    }
}
