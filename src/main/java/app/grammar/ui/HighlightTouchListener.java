/*
 * Flashes a row when it is touched by animating the backgroundColor of a given view from a
 * highlight color to 0 over 250 ms, then passes this listener to a HighlightAnimatorListener. Code
 * 0 expects a WordListAdapter and starts from list_highlight with alpha 15. Any other code expects
 * a LanguageListAdapter and starts from list_group_background.
 */
package app.grammar.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.alritor.module_grammar.R;

import colors.ColorAlphaUtils;

public final class HighlightTouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;
    /**
     * The view whose background is animated, which may differ from the view receiving the touch;
     * WordListAdapter passes the row's itemView while listening on its button.
     */
    public final View view;

    public HighlightTouchListener(Object target, View view, int action) {
        this.action = action;
        this.target = target;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (action) {
            case 0:
                // Only ACTION_DOWN starts the fade, so moves and releases during one touch do not
                // restart it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator rowFade = ObjectAnimator.ofObject(this.view, "backgroundColor", new ArgbEvaluator(), ColorAlphaUtils.withAlpha(((WordListAdapter) target).context.getResources().getColor(R.color.list_highlight, ((WordListAdapter) target).context.getTheme()), 15), 0);
                    rowFade.setDuration(250);
                    rowFade.addListener(new HighlightAnimatorListener(this, 2));
                    rowFade.start();
                }
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator groupFade = ObjectAnimator.ofObject(this.view, "backgroundColor", new ArgbEvaluator(), ((LanguageListAdapter) target).context.getResources().getColor(R.color.list_group_background, ((LanguageListAdapter) target).context.getTheme()), 0);
                    groupFade.setDuration(250);
                    groupFade.addListener(new HighlightAnimatorListener(this, 3));
                    groupFade.start();
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // after the highlight starts.
        return false;
    }
}
