/*
 * Handles every button on the type 03 exercise screen with one listener class, where the action
 * code given at construction picks the behavior. Answer buttons report a choice index to the
 * screen, two toggles switch the settings row and the description, the theme button flips night
 * mode, and font buttons change and save the screen's size or typeface settings. All state lives
 * on the screen object; the listener only reads and writes its fields and calls its methods.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import editor.ThemeHelper;

import com.alritor.module_grammar.Code_module_grammar_type03;

public final class GrammarType03ClickListener implements View.OnClickListener {
    public final int action;
    public final Code_module_grammar_type03 settings;

    /**
     * Action codes passed to the constructor. Code 0 selects answer 1; any code not listed here,
     * such as 9 or -1, falls to the default branch and selects answer 0.
     */
    private static final int MODE_OPTION_TWO = 0;
    private static final int MODE_SETTINGS_TOGGLE = 1;
    private static final int MODE_DESCRIPTION_TOGGLE = 2;
    private static final int MODE_THEME = 3;
    private static final int MODE_FONT_DECREASE = 4;
    private static final int MODE_FONT_0 = 5;
    private static final int MODE_FONT_1 = 6;
    private static final int MODE_FONT_2 = 7;
    private static final int MODE_FONT_INCREASE = 8;

    public GrammarType03ClickListener(Code_module_grammar_type03 settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case MODE_OPTION_TWO:
                settings.onAnswerSelected(1);
                break;

            // Although placed among the cases, default still runs only for codes that match no
            // case; its break keeps it from falling into the settings toggle.
            default:
                settings.onAnswerSelected(0);
                break;

            case MODE_SETTINGS_TOGGLE:
                // The settings row and the description are never both shown: opening one hides the other.
                if (settings.settingsLayout.getVisibility() == View.GONE) {
                    settings.settingsLayout.setVisibility(View.VISIBLE);
                    settings.descriptionText.setVisibility(View.GONE);

                } else {
                    settings.settingsLayout.setVisibility(View.GONE);
                }
                break;

            case MODE_DESCRIPTION_TOGGLE:
                if (settings.descriptionText.getVisibility() == View.GONE) {
                    settings.descriptionText.setVisibility(View.VISIBLE);
                    settings.settingsLayout.setVisibility(View.GONE);

                } else {
                    settings.descriptionText.setVisibility(View.GONE);
                }
                break;

            case MODE_THEME:
                // The button label names the mode that is requested; an undefined state is
                // treated as night.
                int nightMode = settings.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightMode) {
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    case Configuration.UI_MODE_NIGHT_YES:
                        settings.themeButton.setText(settings.lightLocal);
                        ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                        settings.themeButton.setText(settings.darkLocal);
                        ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        break;
                }
                break;

            // Size stays within 14 to 36: at 14 a decrease does nothing, at 15 it becomes 14. The
            // new value is saved under "fontsize" with apply(), which updates the in-memory
            // preferences at once and writes to disk in the background, and then the three text
            // views are resized in sp.
            case MODE_FONT_DECREASE:
                if (settings.fontSize > 14) {
                    settings.fontSize--;
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("fontsize", settings.fontSize);
                    editor.apply();
                    settings.questionView.setTextSize(settings.fontSize);
                    settings.optionOneView.setTextSize(settings.fontSize);
                    settings.optionTwoView.setTextSize(settings.fontSize);
                }
                break;

            case MODE_FONT_INCREASE:
                // Mirror of the decrease: 35 becomes 36, and at 36 nothing changes.
                if (settings.fontSize < 36) {
                    settings.fontSize++;
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("fontsize", settings.fontSize);
                    editor.apply();
                    settings.questionView.setTextSize(settings.fontSize);
                    settings.optionOneView.setTextSize(settings.fontSize);
                    settings.optionTwoView.setTextSize(settings.fontSize);
                }
                break;

            // Each of the three font buttons only sets the index 0, 1 or 2 and leaves the rest to
            // saveFontPref.
            case MODE_FONT_0:
                settings.fontName = 0;
                settings.saveFontPref();
                break;

            case MODE_FONT_1:
                settings.fontName = 1;
                settings.saveFontPref();
                break;

            case MODE_FONT_2:
                settings.fontName = 2;
                settings.saveFontPref();
                break;
        }
    }
}
