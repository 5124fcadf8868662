/*
 * Receives the end of the animations that TestClickListener starts on the options card and its
 * toggle button, and clears the finished animation from the view it ran on; the code fixed at
 * construction selects that view.
 */
package com.alritor.module_main_englishultra;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clears finished animations for TestClickListener. Code 0 also hides the card after it slides
 * out.
 */
public final class AnimationEndListener
        implements Animation.AnimationListener {

    public final int code;
    public final TestClickListener owner;

    public AnimationEndListener(TestClickListener owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (code) {
            case 0:
                owner.activity.optionsCard.clearAnimation();
                // GONE is set only here, after the slide-out has played to its end; setting it
                // when the animation starts would hide the card before it is seen moving.
                owner.activity.optionsCard.setVisibility(View.GONE);
                break;
            case 1:
                owner.activity.tabButton2.clearAnimation();
                break;
            case 2:
                owner.activity.optionsCard.clearAnimation();
                break;
            // TestClickListener passes 3 for the opening button, and it lands here.
            default:
                owner.activity.tabButton2.clearAnimation();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
