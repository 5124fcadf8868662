/*
 * Handles the buttons of the blanks test screen, and the action number fixed at construction
 * chooses what a click does. A click can reset the saved progress, toggle the options card, move
 * to the next blank, or answer with one of three options. It can also change and save the text
 * size, font or colour theme.
 */
package com.alritor.module_main_englishultra;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TestClickListener implements View.OnClickListener {

    public final int action;
    public final Code_module_main_englishultra_activity_3 activity;

    public TestClickListener(Code_module_main_englishultra_activity_3 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.config.statDatabase.openDatabase();
                // Reset deletes the stored row for this item and inserts a new one with zero
                // counts. The four data columns get no argument and so hold NULL, which sends
                // LoadTextRunnable down its build path.
                activity.config.statDatabase.database.execSQL("DELETE FROM [bazatestsstat] WHERE [cat1] = ? AND [cat2] = ? AND [cat3] = ?", new Object[]{activity.category, activity.superNumberTitle, activity.superNumberData});
                activity.config.statDatabase.database.execSQL("INSERT INTO [bazatestsstat] ([cat1], [cat2], [cat3], [da], [net], [procent], [all], [data1], [data2], [data3], [data4]) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{activity.category, activity.superNumberTitle, activity.superNumberData, 0, 0, 0, 0});
                activity.config.statDatabase.close();
                activity.finish();
                activity.startActivity(new Intent(activity, Code_module_main_englishultra_activity_3.class));
                break;
            case 1:
                // The card's visibility picks the direction; listener codes 0 and 1 go with
                // closing, 2 and 3 with opening.
                if (activity.optionsCard.isShown()) {
                    Animation animation=AnimationUtils.loadAnimation(activity.activity,R.anim.tests_options_card_out);
                    animation.setAnimationListener(new AnimationEndListener(this, 0));
                    activity.optionsCard.startAnimation(animation);

                    Animation buttonAnimation=AnimationUtils.loadAnimation(activity.activity,R.anim.tests_options_button_close);
                    buttonAnimation.setAnimationListener(new AnimationEndListener(this, 1));
                    activity.tabButton2.startAnimation(buttonAnimation);
                } else {
                    // The card is made visible before its slide-in starts, since a GONE view does
                    // not draw its animation.
                    activity.optionsCard.setVisibility(View.VISIBLE);
                    Animation animation=AnimationUtils.loadAnimation(activity.activity,R.anim.tests_options_card_in);
                    animation.setAnimationListener(new AnimationEndListener(this, 2));
                    activity.optionsCard.startAnimation(animation);

                    Animation buttonAnimation=AnimationUtils.loadAnimation(activity.activity,R.anim.tests_options_button_open);
                    buttonAnimation.setAnimationListener(new AnimationEndListener(this, 3));
                    activity.tabButton2.startAnimation(buttonAnimation);
                }
                break;
            case 2:
                Pattern blankPattern = Pattern.compile("____");
                // The first "____" in sentenceText marks the first remaining blank, and the view
                // scrolls to the top of the line that holds it. Its offset is used in
                // contentText's layout, so both must hold the same text.
                Matcher m = blankPattern.matcher(activity.sentenceText);
                if (m.find()) {
                    activity.scrollView.smoothScrollTo(0, activity.contentText.getLayout().getLineTop(activity.contentText.getLayout().getLineForOffset(m.start())));
                }

                Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.tests_next_blank);
                animation.setAnimationListener(new AnimationStepListener(5, this));
                activity.tabButton3.startAnimation(animation);
                break;
            case 3:
                break;
            case 4:
                // All three option buttons are disabled so no second answer can be given while
                // this one is checked, and only the pressed button is hidden; actions 5 and 6 do
                // the same for the second and third option.
                activity.optionButton1.setEnabled(false);
                activity.optionButton1.setVisibility(View.GONE);
                activity.optionButton2.setEnabled(false);
                activity.optionButton3.setEnabled(false);
                activity.checkAnswer(0);
                break;
            case 5:
                activity.optionButton1.setEnabled(false);
                activity.optionButton2.setEnabled(false);
                activity.optionButton2.setVisibility(View.GONE);
                activity.optionButton3.setEnabled(false);
                activity.checkAnswer(1);
                break;
            case 6:
                activity.optionButton1.setEnabled(false);
                activity.optionButton2.setEnabled(false);
                activity.optionButton3.setEnabled(false);
                activity.optionButton3.setVisibility(View.GONE);
                activity.checkAnswer(2);
                break;
            case 7:
                // Text size stays between 14 and 36; at a limit the unchanged size is still saved.
                if (activity.textSize < 36)
                    activity.textSize++;
                activity.saveTextSize();
                break;
            case 8:
                if (activity.textSize > 14)
                    activity.textSize--;
                activity.saveTextSize();
                break;
            case 9:
                // Each font button toggles. Pressing the button for the current style returns to
                // style 0, and pressing another switches straight to its own, so from 2 action 9
                // gives 1.
                if (activity.typefaceIndex == 1) {
                    activity.typefaceIndex = 0;
                } else {
                    activity.typefaceIndex = 1;
                }
                activity.saveFontStyle();
                break;
            case 10:
                if (activity.typefaceIndex == 2) {
                    activity.typefaceIndex = 0;
                } else {
                    activity.typefaceIndex = 2;
                }
                activity.saveFontStyle();
                break;
            case 11:
                if (activity.typefaceIndex == 3) {
                    activity.typefaceIndex = 0;
                } else {
                    activity.typefaceIndex = 3;
                }
                activity.saveFontStyle();
                break;
            case 12:
                // Actions 12 to 14 set themes 1 to 3; any action number not listed above falls to
                // the default and sets theme 4.
                activity.colorTheme = 1;
                activity.saveColorTheme();
                break;
            case 13:
                activity.colorTheme = 2;
                activity.saveColorTheme();
                break;
            case 14:
                activity.colorTheme = 3;
                activity.saveColorTheme();
                break;
            default:
                activity.colorTheme = 4;
                activity.saveColorTheme();
                break;
        }
    }
}
