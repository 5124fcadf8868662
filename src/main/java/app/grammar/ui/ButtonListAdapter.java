package app.grammar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alritor.module_grammar.Code_module_grammar_type14;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

/**
 * Word buttons of the sentence-building exercise: one button per shuffled word, disabled once
 * its flag in wordEnabled is 0. A tap goes to ActionClickListener action 2.
 */
public final class ButtonListAdapter extends BaseAdapter {
    public final Code_module_grammar_type14 context;
    public final ArrayList<String> words;
    public final ArrayList<Integer> wordEnabled;

    public ButtonListAdapter(Code_module_grammar_type14 context, ArrayList<String> words, ArrayList<Integer> wordEnabled) {
        this.context = context;
        this.words = words;
        this.wordEnabled = wordEnabled;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a MaterialButton; every property below
        // is set again, because a reused button still carries the last word's text, state and
        // listener.
        MaterialButton button = convertView instanceof MaterialButton ? (MaterialButton) convertView : new MaterialButton(context);
        button.setAllCaps(false);
        button.setText(words.get(position));
        // The screen's font and size follow the settings row; the screen refreshes this adapter
        // after each change.
        button.setTypeface(context.questionTypeface);
        button.setTextSize(context.fontSize);
        // Only a flag of exactly 1 enables the button; any other value disables it, and a null
        // flag throws when unboxed.
        button.setEnabled(wordEnabled.get(position) == 1);
        // A new listener is made on each bind with the current position, so a recycled button
        // never reports its previous word's index.
        button.setOnClickListener(new ActionClickListener(this, position, 2));
        return button;
    }
}
