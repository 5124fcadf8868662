/*
 * Handles clicks on a Code_module_grammar_type14 screen, with each listener built from the host
 * and a fixed clickId that selects one branch. Ids 0 and 1 toggle settingsRow and descriptionText
 * so that at most one is visible. Id 2 flips the night mode and relabels themeButton with
 * darkLocalLabel or lightLocalLabel. Ids 4 to 6 set fontName before host.saveFontPref(). Id 3 and
 * the default branch move fontSize by one within 14 to 36, save it under "fontsize", resize
 * questionText and answerText, and notify wordAdapter.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type14;
import editor.ThemeHelper;

public final class GrammarType14ClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; any id other than 0 to 6, such as 7, takes the default branch and
   * enlarges the font.
   */
  public final int clickId;
  public final Code_module_grammar_type14 host;

  public GrammarType14ClickListener(final Code_module_grammar_type14 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // settingsRow and descriptionText are exclusive; opening one closes the other.
        if (host.settingsRow.getVisibility() == View.GONE) {
            host.settingsRow.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.settingsRow.setVisibility(View.GONE);
        }
        return;
    case 1:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.settingsRow.setVisibility(View.GONE);
        } else {
            host.descriptionText.setVisibility(View.GONE);
        }
        return;
    case 2:
        // Toggle the night mode; an undefined mode is treated like night mode
        switch (host.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                host.themeButton.setText(host.darkLocalLabel);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_YES:
                host.themeButton.setText(host.lightLocalLabel);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        return;
    case 3:
        // 14 is the floor: 15 becomes 14, and at 14 the click changes and writes nothing.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.questionText.setTextSize(host.fontSize);
            host.answerText.setTextSize(host.fontSize);
            // The adapter is told its data changed, so its views are refreshed along with the two
            // text views resized above.
            host.wordAdapter.notifyDataSetChanged();
        }
        return;
    case 4:
        // saveFontPref() takes no argument, so fontName must already carry the chosen index 0, 1
        // or 2.
        host.fontName = 0;
        host.saveFontPref();
        return;
    case 5:
        host.fontName = 1;
        host.saveFontPref();
        return;
    case 6:
        host.fontName = 2;
        host.saveFontPref();
        return;
    default:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 leaves the size, the preference and
        // the adapter untouched.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.questionText.setTextSize(host.fontSize);
            host.answerText.setTextSize(host.fontSize);
            host.wordAdapter.notifyDataSetChanged();
        }
        return;
    }
  }
}
