/*
 * Dispatches clicks on a Code_module_grammar_type08 screen, where each listener is built with the
 * host and a fixed clickId that selects one branch. Ids 0 to 4 and the default branch call
 * host.onAnswerSelected with 1 to 5 and 0. Ids 5 and 6 toggle the settings and description panels
 * as an exclusive pair, and id 7 flips the night mode and relabels themeButton. Ids 9 to 11 assign
 * fontName and then call host.saveFontPreference(). Ids 8 and 12 change fontSize by one within 14
 * to 36, save it under "fontsize" and call host.applyTextSize().
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type08;
import editor.ThemeHelper;

public final class GrammarType08ClickListener implements View.OnClickListener {
  /**
   * Chosen at construction; any value outside 0 to 12, such as 13, lands in the default branch and
   * calls onAnswerSelected(0).
   */
  public final int clickId;
  public final Code_module_grammar_type08 host;

  public GrammarType08ClickListener(final Code_module_grammar_type08 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // For ids 0 to 4 the argument is clickId plus one, giving 1 to 5 and leaving 0 to the
        // default branch.
        host.onAnswerSelected(1);
        return;
    case 1:
        host.onAnswerSelected(2);
        return;
    case 2:
        host.onAnswerSelected(3);
        return;
    case 3:
        host.onAnswerSelected(4);
        return;
    case 4:
        host.onAnswerSelected(5);
        return;
    case 5:
        // settingsLayout and descriptionText are exclusive; opening one hides the other.
        if (host.settingsLayout.getVisibility() == View.GONE) {
            host.settingsLayout.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.settingsLayout.setVisibility(View.GONE);
        }
        return;
    case 6:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.settingsLayout.setVisibility(View.GONE);
        } else {
            host.descriptionText.setVisibility(View.GONE);
        }
        return;
    case 7:
        // Toggle the night mode; an undefined mode is treated like night mode
        switch (host.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                host.themeButton.setText(host.darkLocalText);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_YES:
                host.themeButton.setText(host.lightLocalText);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        return;
    case 8:
        // 14 is the floor: 15 becomes 14, and at 14 the click neither changes nor stores the size.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            // The value is written with a non-blocking apply(), and applyTextSize() runs after
            // fontSize has already been updated.
            editor.apply();
            host.applyTextSize();
        }
        return;
    case 9:
        // saveFontPreference() takes no argument, so fontName must hold the chosen index 0, 1 or 2
        // first.
        host.fontName = 0;
        host.saveFontPreference();
        return;
    case 10:
        host.fontName = 1;
        host.saveFontPreference();
        return;
    case 11:
        host.fontName = 2;
        host.saveFontPreference();
        return;
    case 12:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 has no effect.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.applyTextSize();
        }
        return;
    default:
        host.onAnswerSelected(0);
        return;
}}
}
