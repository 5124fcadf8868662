/*
 * Runs the end-of-animation callbacks that chain fades on the main screen, the test screen's tab
 * button and the score text. Steps 1, 3, 5 and any type outside 0 to 6 run when a first animation
 * ends. They swap or update views, start a follow-up animation, and attach a new listener whose
 * target is this listener itself. The follow-up steps 0, 2, 4 and 6 reach the original owner by
 * unwrapping target twice, then clear the animation on the view that just played. Start and repeat
 * callbacks do nothing.
 */
package com.alritor.module_main_englishultra;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import colors.ColorResolver;

// Chains the screen animations: 'type' selects the step, 'target' holds the object that started it.
public final class AnimationStepListener implements Animation.AnimationListener
{
    /**
     * For steps 1, 3, 5 and the default step this holds the activity, MenuClickListener,
     * TestClickListener or LessonTask. For steps 0, 2, 4 and 6 it holds the preceding
     * AnimationStepListener. Any other pairing fails the casts below with ClassCastException.
     */
    public final Object target;
    public final int type;

    public AnimationStepListener(int type, Object target)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch (type)
        {
            // Step 0 is created by step 1 with that listener as its target, so the activity sits
            // two levels down.
            case 0:
                ((Code_module_main_englishultra_activity_1)((AnimationStepListener)target).target).mainLayout.clearAnimation();
                break;
            case 1:
                // Swaps the menu list layer for the main layer, then fades the main layer in; the
                // type-0 step clears that fade when it ends.
                final Code_module_main_englishultra_activity_1 activity = (Code_module_main_englishultra_activity_1)target;
                activity.menuListLayout.clearAnimation();
                activity.menuListLayout.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                final Animation mainAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
                mainAnimation.setAnimationListener(new AnimationStepListener(0, this));
                activity.mainLayout.startAnimation(mainAnimation);
                break;
            case 2:
                ((MenuClickListener)((AnimationStepListener)target).target).activity.menuListLayout.clearAnimation();
                break;
            case 3:
                MenuClickListener menuListener = (MenuClickListener)target;
                menuListener.activity.mainLayout.clearAnimation();
                final Code_module_main_englishultra_activity_1 menuActivity = menuListener.activity;
                menuActivity.mainLayout.setVisibility(View.GONE);
                menuActivity.menuListLayout.setVisibility(View.VISIBLE);
                // Fades the menu list layer in after the main layer has faded out; the chain began
                // at the button with action 10.
                final Animation innerAnimation = AnimationUtils.loadAnimation(menuActivity, R.anim.alpha_in);
                innerAnimation.setAnimationListener(new AnimationStepListener(2, this));
                menuActivity.menuListLayout.startAnimation(innerAnimation);
                break;
            case 4:
                ((TestClickListener)((AnimationStepListener)target).target).activity.tabButton3.clearAnimation();
                break;
            case 5:
                // Clears the first animation on tabButton3, then plays scale_fade_in on the same
                // button; step 4 clears it when it ends.
                final TestClickListener testListener = (TestClickListener)target;
                testListener.activity.tabButton3.clearAnimation();
                final Code_module_main_englishultra_activity_3 testActivity = testListener.activity;
                final Animation scaleFade = AnimationUtils.loadAnimation(testActivity.activity, R.anim.scale_fade_in);
                scaleFade.setAnimationListener(new AnimationStepListener(4, this));
                testActivity.tabButton3.startAnimation(scaleFade);
                break;
            case 6:
                ((LoadTextRunnable)((LessonTask)((AnimationStepListener)target).target).payload).activity.infoText.clearAnimation();
                break;
            default:
                // Shows "percent%     correct / wrong" with the two counts coloured
                final LessonTask scoreTask = (LessonTask)target;
                final SpannableStringBuilder sb = new SpannableStringBuilder(((LoadTextRunnable)scoreTask.payload).activity.percent+"%"+"     "+((LoadTextRunnable)scoreTask.payload).activity.correctCount+" / "+((LoadTextRunnable)scoreTask.payload).activity.wrongCount);
                // The correct count starts after the percent digits, the '%' and five spaces,
                // hence the offset of percentLength plus 6.
                final int percentLength = String.valueOf(((LoadTextRunnable)scoreTask.payload).activity.percent).length();
                final ForegroundColorSpan fcsGreen = new ForegroundColorSpan(ColorResolver.getColor(((LoadTextRunnable)scoreTask.payload).activity.activity, R.color.primaryColor));
                // Example: percent 75, correct 12 and wrong 4 give "75%     12 / 4". The green
                // span runs from 2+6=8 to 10 (exclusive) and covers "12".
                sb.setSpan(fcsGreen, (percentLength+6), (percentLength+6+String.valueOf(((LoadTextRunnable)scoreTask.payload).activity.correctCount).length()), 0);
                final ForegroundColorSpan fcsRed = new ForegroundColorSpan(ColorResolver.getColor(((LoadTextRunnable)scoreTask.payload).activity.activity, R.color.errorColor));
                // The red span is counted back from the end: the text is 14 characters long and
                // "4" is one digit, so it covers 13 to 14.
                sb.setSpan(fcsRed, (sb.length()-String.valueOf(((LoadTextRunnable)scoreTask.payload).activity.wrongCount).length()), (sb.length()), 0);
                ((LoadTextRunnable)scoreTask.payload).activity.infoText.setText(sb);
                final Animation infoTextAnim = AnimationUtils.loadAnimation(((LoadTextRunnable)scoreTask.payload).activity.activity, R.anim.score_fade_in);
                // Step 6 clears infoText's animation once the score fade ends.
                infoTextAnim.setAnimationListener(new AnimationStepListener(6, this));
                ((LoadTextRunnable)scoreTask.payload).activity.infoText.startAnimation(infoTextAnim);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
