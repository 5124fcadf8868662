/*
 * Serves all buttons of the type 04 exercise screen through one listener class, with the action
 * code from the constructor choosing what a click does. Codes 0 to 2 check answers 1 to 3, and any
 * unlisted code checks answer 0. The remaining codes switch the settings row and description, flip
 * night mode, step the font size within 14 to 36 and pick one of three typefaces. Every change is
 * made on the screen object's fields and methods, and size changes are saved under "fontsize"
 * before applyTextSize runs.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import editor.ThemeHelper;

import com.alritor.module_grammar.Code_module_grammar_type04;

public final class GrammarType04ClickListener implements View.OnClickListener {
    public final int action;
    public final Code_module_grammar_type04 settings;

    /**
     * Answer 0 has no code of its own: any code outside 0 to 10 reaches it through the default
     * branch.
     */
    private static final int MODE_OPTION_TWO = 0;
    private static final int MODE_OPTION_THREE = 1;
    private static final int MODE_OPTION_FOUR = 2;
    private static final int MODE_SETTINGS_TOGGLE = 3;
    private static final int MODE_DESCRIPTION_TOGGLE = 4;
    private static final int MODE_THEME = 5;
    private static final int MODE_FONT_DECREASE = 6;
    private static final int MODE_FONT_0 = 7;
    private static final int MODE_FONT_1 = 8;
    private static final int MODE_FONT_2 = 9;
    private static final int MODE_FONT_INCREASE = 10;

    public GrammarType04ClickListener(Code_module_grammar_type04 settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case MODE_OPTION_TWO:
                settings.checkAnswer(1);
                break;
            case MODE_OPTION_THREE:
                settings.checkAnswer(2);
                break;
            case MODE_OPTION_FOUR:
                settings.checkAnswer(3);
                break;
            case MODE_SETTINGS_TOGGLE:
                // The settings row and the description are never both shown: opening one hides the
                // other.
                if (settings.settingsLayout.getVisibility() == View.GONE) {
                    settings.settingsLayout.setVisibility(View.VISIBLE);
                    settings.descriptionText.setVisibility(View.GONE);

                } else
                    settings.settingsLayout.setVisibility(View.GONE);
                break;

            // Opening the description hides the settings row, the same rule the settings toggle
            // keeps from the other side.
            case MODE_DESCRIPTION_TOGGLE:
                if (settings.descriptionText.getVisibility() == View.GONE) {
                    settings.descriptionText.setVisibility(View.VISIBLE);
                    settings.settingsLayout.setVisibility(View.GONE);

                } else
                    settings.descriptionText.setVisibility(View.GONE);
                break;

            // An undefined night state counts as night, so the click switches to light mode and
            // labels the button with the light text; only a clear day state switches to night.
            case MODE_THEME:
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
            // The size moves one step within 14 to 36, for example 20 becomes 19, and a click at
            // the limit changes nothing; the stored value and the shown size change together.
            case MODE_FONT_DECREASE:
                if (settings.fontSize > 14) {
                    settings.fontSize--;
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("fontsize", settings.fontSize);
                    editor.apply();
                    settings.applyTextSize();
                }
                break;

            case MODE_FONT_INCREASE:
                if (settings.fontSize < 36) {
                    settings.fontSize++;
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("fontsize", settings.fontSize);
                    editor.apply();
                    settings.applyTextSize();
                }
                break;

            // Typeface buttons set index 0, 1 or 2 and call saveFontName; the font size is not
            // touched.
            case MODE_FONT_0:
                settings.fontType = 0;
                settings.saveFontName();
                break;

            case MODE_FONT_1:
                settings.fontType = 1;
                settings.saveFontName();
                break;

            case MODE_FONT_2:
                settings.fontType = 2;
                settings.saveFontName();
                break;

            default:
                settings.checkAnswer(0);
                break;
        }
    }
}
