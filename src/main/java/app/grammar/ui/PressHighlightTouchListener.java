/*
 * Flashes a row on touch. On ACTION_DOWN it fades this.view's background from a theme colour to
 * transparent over 250 ms, then attaches a HighlightAnimatorListener that animates the colour back
 * when the fade ends. Mode 0 uses list_group_background, and any other mode uses list_highlight
 * passed through withAlpha with 30.
 */
package app.grammar.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.alritor.module_grammar.R;

import colors.ColorAlphaUtils;

public final class PressHighlightTouchListener implements View.OnTouchListener{

	public final GrammarStatsAdapter owner;
	public final View view;
	public final int mode;

	public PressHighlightTouchListener(GrammarStatsAdapter owner, View view, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.view = view;
	}


	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (mode) {
			case 0: {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Animates the view given to the constructor, not the one passed to onTouch.
					ObjectAnimator colorAnimation = ObjectAnimator.ofObject(this.view, "backgroundColor",
							new ArgbEvaluator()
							, owner.context.getResources().getColor(R.color.list_group_background, owner.context.getTheme())
							, 0);
					colorAnimation.setDuration(250);
					colorAnimation.addListener(new HighlightAnimatorListener(this, 0));
					colorAnimation.start();
				}
				break;
			}
			default: {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					ObjectAnimator colorAnimation = ObjectAnimator.ofObject(this.view, "backgroundColor",
							new ArgbEvaluator()
							, ColorAlphaUtils.withAlpha(owner.context.getResources().getColor(R.color.list_highlight, owner.context.getTheme()), 30)
							, 0);
					colorAnimation.setDuration(250);
					colorAnimation.addListener(new HighlightAnimatorListener(this, 1));
					colorAnimation.start();
				}
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
