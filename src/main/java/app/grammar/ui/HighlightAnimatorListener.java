/*
 * Restores a list row's background once its press fade to transparent finishes. Each fade animator
 * gets one instance, and its onAnimationEnd starts a second ObjectAnimator on the view held by the
 * source touch listener. The mode picks the end colour and how source is cast, and source also
 * supplies the Context that resolves theme colours.
 */
package app.grammar.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.alritor.module_grammar.R;

import colors.ColorAlphaUtils;

/**
 * This runs when a press fade ends and animates the background from transparent (0) back to a
 * highlight colour over 250 ms. Modes 0 and 1 expect a PressHighlightTouchListener. Mode 2 expects
 * a HighlightTouchListener targeting a WordListAdapter, and any other mode one targeting a
 * LanguageListAdapter.
 */
public final class HighlightAnimatorListener implements Animator.AnimatorListener {
	public final View.OnTouchListener source;
	public final int mode;

	public HighlightAnimatorListener(View.OnTouchListener source, int mode) {
		this.mode = mode;
		this.source = source;
	}


	@Override
	public void onAnimationStart(Animator animation) {
	}

	/**
	 * Android also calls this after a cancel, so the colour is restored even when the fade is cut
	 * short.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		// A source of the wrong type for the mode throws ClassCastException here, inside the
		// animator callback.
		switch (mode) {
			// Ends on list_group_background, the colour PressHighlightTouchListener mode 0 fades
			// from, so the row returns to its resting colour.
			case 0: {
				PressHighlightTouchListener touchListener = (PressHighlightTouchListener) source;
				ObjectAnimator colorAnimation = ObjectAnimator.ofObject(touchListener.view, "backgroundColor",
						new ArgbEvaluator()
						,0
						,touchListener.owner.context.getResources().getColor(R.color.list_group_background,touchListener.owner.context.getTheme()));
				colorAnimation.setDuration(250);
				colorAnimation.start();
				break;
			}
			// Ends on the same withAlpha(list_highlight, 30) value that
			// PressHighlightTouchListener's default mode fades from.
			case 1: {
				PressHighlightTouchListener touchListener = (PressHighlightTouchListener) source;
				ObjectAnimator colorAnimation = ObjectAnimator.ofObject(touchListener.view, "backgroundColor",
						new ArgbEvaluator()
						,0
						, ColorAlphaUtils.withAlpha(touchListener.owner.context.getResources().getColor(R.color.list_highlight,touchListener.owner.context.getTheme()),30));
				colorAnimation.setDuration(250);
				colorAnimation.start();
				break;
			}
			// Uses alpha 15 instead of 30 and takes the Context from the target cast to
			// WordListAdapter.
			case 2: {
				HighlightTouchListener touchListener = (HighlightTouchListener) source;
				ObjectAnimator colorAnimation = ObjectAnimator.ofObject(touchListener.view, "backgroundColor",
						new ArgbEvaluator()
						,0
						, ColorAlphaUtils.withAlpha(((WordListAdapter) touchListener.target).context.getResources().getColor(R.color.list_highlight,((WordListAdapter) touchListener.target).context.getTheme()),15));
				colorAnimation.setDuration(250);
				colorAnimation.start();
				break;
			}
			default: {
				HighlightTouchListener touchListener = (HighlightTouchListener) source;
				ObjectAnimator colorAnimation = ObjectAnimator.ofObject(touchListener.view, "backgroundColor",
						new ArgbEvaluator()
						,0
						,((LanguageListAdapter) touchListener.target).context.getResources().getColor(R.color.list_group_background,((LanguageListAdapter) touchListener.target).context.getTheme()));
				colorAnimation.setDuration(250);
				colorAnimation.start();
				break;
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
