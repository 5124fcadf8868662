/*
 * Dispatches taps on the type 16 exercise screen: each control gets its own instance, and the
 * clickId passed at construction selects the action. Ids 0 to 2 and any unknown id reveal an
 * answer through host.showAnswer. Ids 3 and 4 toggle the settings row and the description. Id 5
 * switches day and night. Ids 6 to 10 change the stored text size or font name, then hand the
 * result to the host.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type16;
import editor.ThemeHelper;

public final class GrammarType16ClickListener implements View.OnClickListener {
  /**
   * Set once in the constructor; only 0 to 10 have their own case.
   */
  public final int clickId;
  public final Code_module_grammar_type16 host;

  public GrammarType16ClickListener(final Code_module_grammar_type16 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    // Ids 0 to 2 pass one higher to showAnswer, which leaves answer 0 to the default branch.
    case 0:
        host.showAnswer(1);
        return;
    case 1:
        host.showAnswer(2);
        return;
    case 2:
        host.showAnswer(3);
        return;
    case 3:
        // settingsRow and descriptionText never show together; opening one closes the other.
        if (host.settingsRow.getVisibility() == View.GONE) {
            host.settingsRow.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.settingsRow.setVisibility(View.GONE);
        }
        return;
    case 4:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.settingsRow.setVisibility(View.GONE);
        } else {
            host.descriptionText.setVisibility(View.GONE);
        }
        return;
    case 5:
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
    case 6:
        // Step down one point, no lower than 14. The value is written to prefs first, and then
        // applyTextSize redraws with it.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.applyTextSize();
        }
        return;
    // Font ids 7 to 9 select fontName 0 to 2, and saveFontName is called once the field already
    // holds the choice.
    case 7:
        host.fontName = 0;
        host.saveFontName();
        return;
    case 8:
        host.fontName = 1;
        host.saveFontName();
        return;
    case 9:
        host.fontName = 2;
        host.saveFontName();
        return;
    case 10:
        // Step up one point, stopping at 36. Example: from 35 to 36 is saved; from 36 nothing
        // happens.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.applyTextSize();
        }
        return;
    // Every id above 10 or below 0 shows answer 0.
    default:
        host.showAnswer(0);
        return;
    }
  }
}
