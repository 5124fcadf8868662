package com.alritor.module_main_englishultra;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clears finished animations for TestClickListener. Code 0 also hides the card after it slides
 * out.
 */
public final class AnimationEndListener
        implements Animation.AnimationListener {

    public final int runable;
    public final TestClickListener Owner;

    public AnimationEndListener(TestClickListener Owner, int r) {
        runable = r;
        this.Owner = Owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (runable) {
            case 0:
                Owner.activity.cardView.clearAnimation();
                Owner.activity.cardView.setVisibility(View.GONE);
                break;
            case 1:
                Owner.activity.tabButton2.clearAnimation();
                break;
            case 2:
                Owner.activity.cardView.clearAnimation();
                break;
            default:
                Owner.activity.tabButton2.clearAnimation();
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
