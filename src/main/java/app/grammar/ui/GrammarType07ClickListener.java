/*
 * Turns clicks on a Code_module_grammar_type07 screen into calls on the host, one listener per
 * control, with clickId choosing the branch. Ids 0 to 2 and the default branch call
 * host.checkAnswer with 1, 2, 3 and 0. Ids 3 and 4 switch between the settings and description
 * panels, and id 5 flips the night mode through ThemeHelper. Ids 7 to 9 set fontIndex and then
 * call host.saveFontName(). Ids 6 and 10 move fontSize by one inside 14 to 36, store it under
 * "fontsize" in host.prefs and call host.applyTextSize().
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type07;
import editor.ThemeHelper;

public final class GrammarType07ClickListener implements View.OnClickListener {
  /**
   * Set once in the constructor; every id other than 0 to 10 reaches the default branch and calls
   * checkAnswer(0).
   */
  public final int clickId;
  public final Code_module_grammar_type07 host;

  public GrammarType07ClickListener(final Code_module_grammar_type07 host, final int clickId) {
    this.clickId = clickId;
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    switch (clickId) {
    case 0:
        // For ids 0 to 2 the argument is clickId plus one, so 0 is passed only from the default
        // branch.
        host.checkAnswer(1);
        return;
    case 1:
        host.checkAnswer(2);
        return;
    case 2:
        host.checkAnswer(3);
        return;
    case 3:
        // settingsLayout and descriptionText are exclusive; a click on the visible one just hides it.
        if (host.settingsLayout.getVisibility() == View.GONE) {
            host.settingsLayout.setVisibility(View.VISIBLE);
            host.descriptionText.setVisibility(View.GONE);
        } else {
            host.settingsLayout.setVisibility(View.GONE);
        }
        return;
    case 4:
        if (host.descriptionText.getVisibility() == View.GONE) {
            host.descriptionText.setVisibility(View.VISIBLE);
            host.settingsLayout.setVisibility(View.GONE);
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
        // 14 is the floor: a click at 15 gives 14, and at 14 nothing is changed or written.
        if (host.fontSize > 14) {
            host.fontSize--;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            // apply() queues the write without blocking, and host.applyTextSize() then picks up
            // the already updated field.
            editor.apply();
            host.applyTextSize();
        }
        return;
    case 7:
        // saveFontName() takes no argument, so the index 0, 1 or 2 must be in fontIndex before the
        // call.
        host.fontIndex = 0;
        host.saveFontName();
        return;
    case 8:
        host.fontIndex = 1;
        host.saveFontName();
        return;
    case 9:
        host.fontIndex = 2;
        host.saveFontName();
        return;
    case 10:
        // 36 is the ceiling: 35 becomes 36, and a click at 36 leaves the size as it is.
        if (host.fontSize < 36) {
            host.fontSize++;
            SharedPreferences.Editor editor = host.prefs.edit();
            editor.putInt("fontsize", host.fontSize);
            editor.apply();
            host.applyTextSize();
        }
        return;
    default:
        host.checkAnswer(0);
        return;
}}
}
