/*
 * Dispatches clicks on a Code_module_grammar_type11 screen, with one listener per control and
 * clickId choosing the branch. Ids 0 and 1 toggle buttonsLayout and descriptionText as an
 * exclusive pair. Id 2 flips the night mode through ThemeHelper and relabels themeButton with
 * darkstring or lightstring. Ids 4 to 6 assign fontname and then call host.saveFontSetting(). Id 3
 * and the default branch change fontSize by one inside 14 to 36, save it under "fontsize" in
 * host.sp and resize grammartext and input.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type11;
import editor.ThemeHelper;

public final class GrammarType11ClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; any id outside 0 to 6, for example -1, runs the default branch and
   * enlarges the font.
   */
  public final int clickId;
  public final Code_module_grammar_type11 host;

  public GrammarType11ClickListener(final Code_module_grammar_type11 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // buttonsLayout and descriptionText are exclusive; a click on the open one just hides it.
        if (host.buttonsLayout.getVisibility() == View.GONE) {
            host.buttonsLayout.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.buttonsLayout.setVisibility(View.GONE);
        }
        return;
    case 1:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.buttonsLayout.setVisibility(View.GONE);
        } else {
            host.descriptionText.setVisibility(View.GONE);
        }
        return;
    case 2:
        // Toggle the night mode; an undefined mode is treated like night mode
        switch (host.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                host.themeButton.setText(host.darkstring);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_YES:
                host.themeButton.setText(host.lightstring);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        return;
    case 3:
        // 14 is the floor: at 15 a click gives 14, and at 14 nothing is changed or written.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.sp.edit();
            editor.putInt("fontsize", host.fontSize);
            // The non-blocking apply() lets the two views below be resized at once with the new
            // value.
            editor.apply();
            host.grammartext.setTextSize(host.fontSize);
            host.input.setTextSize(host.fontSize);
        }
        return;
    case 4:
        // saveFontSetting() takes no argument, so fontname must hold the index 0, 1 or 2 before it
        // runs.
        host.fontname = 0;
        host.saveFontSetting();
        return;
    case 5:
        host.fontname = 1;
        host.saveFontSetting();
        return;
    case 6:
        host.fontname = 2;
        host.saveFontSetting();
        return;
    default:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 leaves everything unchanged.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.sp.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.grammartext.setTextSize(host.fontSize);
            host.input.setTextSize(host.fontSize);
        }
        return;
    }
  }
}
