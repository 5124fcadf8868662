/*
 * Handles clicks for a Code_module_grammar_type05 screen, with one listener instance per control
 * and clickId picking a single branch of onClick. Each branch reads and writes the host's public
 * fields directly. Ids 0 and 1 toggle the settings and description panels as a pair, and id 2
 * flips the night mode through ThemeHelper. Ids 4 to 6 set fontType before calling
 * host.saveFontName(). Id 3 and the default branch step fontSize by one within 14 to 36, store it
 * under "fontsize" in host.prefs and apply it to sentenceText and answerInput.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type05;
import editor.ThemeHelper;

public final class GrammarType05ClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; ids 0 to 6 have their own branches, and every other value, such as 7 or
   * -1, falls to the default branch.
   */
  public final int clickId;
  public final Code_module_grammar_type05 host;

  public GrammarType05ClickListener(final Code_module_grammar_type05 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // The two panels are exclusive: showing settingsLayout hides descriptionText, and a second click
        // on a visible panel hides it again.
        if (host.settingsLayout.getVisibility() == View.GONE) {
            host.settingsLayout.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.settingsLayout.setVisibility(View.GONE);
        }
        return;
    case 1:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.settingsLayout.setVisibility(View.GONE);
        } else {
            host.descriptionText.setVisibility(View.GONE);
        }
        return;
    case 2:
        // Toggle the night mode; an undefined mode is treated like night mode
        switch (host.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                host.themeButton.setText(host.darkLocal);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_YES:
                host.themeButton.setText(host.lightLocal);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        return;
    case 3:
        // 14 is the floor: at fontSize 15 a click gives 14, and further clicks change nothing and
        // write nothing.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            // apply() writes the preference in the background, so the views below are resized
            // without waiting for storage.
            editor.apply();
            // setTextSize(float) takes the value in sp units, so the stored number is used
            // unchanged as a scaled size.
            host.sentenceText.setTextSize(host.fontSize);
            host.answerInput.setTextSize(host.fontSize);
        }
        return;
    case 4:
        // saveFontName() takes no argument, so the chosen index 0, 1 or 2 reaches it only through
        // fontType, which must be assigned first.
        host.fontType = 0;
        host.saveFontName();
        return;
    case 5:
        host.fontType = 1;
        host.saveFontName();
        return;
    case 6:
        host.fontType = 2;
        host.saveFontName();
        return;
    default:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 does nothing.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.sentenceText.setTextSize(host.fontSize);
            host.answerInput.setTextSize(host.fontSize);
        }
        return;
}}
}
