/*
 * Handles clicks on a Code_module_grammar_type12 screen, with a fixed clickId per listener that
 * selects one branch of onClick. Ids 0 and 1 switch between settingsRow and descriptionText,
 * showing at most one of them. Id 2 flips the night mode and relabels themeButton. Ids 4 to 6 set
 * fontIndex before host.saveFontIndex(). Id 3 and the default branch step fontSize by one within
 * 14 to 36, store it under "fontsize" in host.prefs and resize grammarText and inputField
 * directly.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type12;
import editor.ThemeHelper;

public final class GrammarType12ClickListener implements View.OnClickListener {
  /**
   * Set once in the constructor; ids other than 0 to 6, such as 7, reach the default branch and
   * enlarge the font.
   */
  public final int clickId;
  public final Code_module_grammar_type12 host;

  public GrammarType12ClickListener(final Code_module_grammar_type12 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // settingsRow and descriptionText are exclusive; showing one hides the other.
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
    case 3:
        // 14 is the floor: 15 becomes 14, and a click at 14 neither changes nor stores the size.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            // apply() saves without blocking, so both views below take the new size right away.
            editor.apply();
            host.grammarText.setTextSize(host.fontSize);
            host.inputField.setTextSize(host.fontSize);
        }
        return;
    case 4:
        // saveFontIndex() takes no argument, so the chosen index 0, 1 or 2 must be placed in
        // fontIndex first.
        host.fontIndex = 0;
        host.saveFontIndex();
        return;
    case 5:
        host.fontIndex = 1;
        host.saveFontIndex();
        return;
    case 6:
        host.fontIndex = 2;
        host.saveFontIndex();
        return;
    default:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 does nothing.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.grammarText.setTextSize(host.fontSize);
            host.inputField.setTextSize(host.fontSize);
        }
        return;
    }
  }
}
