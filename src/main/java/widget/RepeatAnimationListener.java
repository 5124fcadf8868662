package widget;

import android.view.animation.Animation;

import com.alritor.module_paywall_f.Code_module_paywall_f;

/**
 * The paywall's animation listener (mode 1): when the animated view's animation ends, it plays
 * again after a pause as long as one pulse.
 */
public final class RepeatAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final Code_module_paywall_f paywall;

    public RepeatAnimationListener(int mode, Code_module_paywall_f paywall) {
        this.mode = mode;
        this.paywall = paywall;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pause equals the duration, so a 1000 ms pulse rests 1000 ms before replaying. The
        // same Animation object restarts, so this listener fires again and keeps the loop going.
        paywall.animatedView.postDelayed(() -> paywall.animatedView.startAnimation(animation), animation.getDuration());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
