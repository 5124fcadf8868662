/*
 * A span over one four-character blank in the test text; it carries the answer word it was built
 * from, the text it replaced with its original case, and its position among the blanks.
 */
package com.alritor.module_main_englishultra;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import colors.ColorResolver;

public final class BlankSpan extends ClickableSpan {

    public final Context context;
    public final String word;
    public final String match;
    public int index;
    public int highlighted;

    public BlankSpan(Code_module_main_englishultra_activity_3 context, String word, String match) {
        this.context = context;
        highlighted = 0;
        this.word = word;
        this.match = match;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only highlighted equal to 1 changes the paint; with no call to the superclass, any other
        // value leaves the text drawn like its surroundings.
        if (highlighted == 1) {
            ds.setColor(ColorResolver.getColor(context, R.color.tests_active_blank));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setUnderlineText(false);
        }
    }
}
