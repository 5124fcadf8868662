/*
 * Maps a click to one action on the type-02 grammar screen, chosen by an integer code fixed per
 * listener, so one class backs every button on that screen. Codes 0 to 2 select answers 1 to 3,
 * and unknown codes select answer 0. The other codes work on owner state: they toggle panels, flip
 * night mode, or step fontSize between 14 and 36. They can also set fontName, and font changes are
 * saved through the owner's prefs before its display is refreshed.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type02;
import editor.ThemeHelper;

public final class GrammarType02ClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; 0 to 10 pick a case below and everything else reaches default.
     */
    public final int action;
    public final Code_module_grammar_type02 owner;

    public GrammarType02ClickListener(Code_module_grammar_type02 owner, int action) {
        this.action = action;
	this.owner = owner;
    }

    @Override
    public void onClick(View view) {
	switch(this.action){
	    case 0:
		this.owner.onAnswerSelected(1);
		break;
	    case 1:
		this.owner.onAnswerSelected(2);
		break;
	    case 2:
		this.owner.onAnswerSelected(3);
		break;
	    case 3:
		// settingsLayout and descriptionText are never both visible: showing one hides the other.
		if (this.owner.settingsLayout.getVisibility() == View.GONE) {
		    this.owner.settingsLayout.setVisibility(View.VISIBLE);
		    this.owner.descriptionText.setVisibility(View.GONE);
		} else {
		    this.owner.settingsLayout.setVisibility(View.GONE);
		}
		break;
	    case 4:
		// Same exclusive toggle as case 3, with the two panels' roles swapped.
		if (this.owner.descriptionText.getVisibility() == View.GONE) {
		    this.owner.descriptionText.setVisibility(View.VISIBLE);
		    this.owner.settingsLayout.setVisibility(View.GONE);
		} else {
		    this.owner.descriptionText.setVisibility(View.GONE);
		}
		break;
	    case 5:
		// Uses the current configuration's night bits. An undefined mode goes to day instead of
		// toggling, and the button label names the mode that was just set.
		switch (this.owner.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
		    case Configuration.UI_MODE_NIGHT_UNDEFINED:
		            this.owner.themeButton.setText(this.owner.lightLocal);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		            break;
		    case Configuration.UI_MODE_NIGHT_NO:
		            this.owner.themeButton.setText(this.owner.darkLocal);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		            break;
		    case Configuration.UI_MODE_NIGHT_YES:
		            this.owner.themeButton.setText(this.owner.lightLocal);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		            break;
		}
		break;
	    case 6:
		// At the minimum of 14 the click is a no-op. Otherwise the new size is saved
		// asynchronously by apply(), and applyTextSize runs with the in-memory value.
		if (this.owner.fontSize > 14) {
		    this.owner.fontSize--;
		    SharedPreferences.Editor editor = this.owner.prefs.edit();
		    editor.putInt("fontsize", this.owner.fontSize);
		    editor.apply();
		    this.owner.applyTextSize();
		}
		break;
	    case 7:
		// Each font button only differs in the index 0, 1 or 2 written to fontName before
		// saveFontPref is called.
		this.owner.fontName = 0;
		this.owner.saveFontPref();
		break;
	    case 8:
		this.owner.fontName = 1;
		this.owner.saveFontPref();
		break;
	    case 9:
		this.owner.fontName = 2;
		this.owner.saveFontPref();
		break;
	    case 10:
		// Capped at 36: from 35 one click reaches 36 and is stored; later clicks change nothing.
		if (this.owner.fontSize < 36) {
		    this.owner.fontSize++;
		    SharedPreferences.Editor editor = this.owner.prefs.edit();
		    editor.putInt("fontsize", this.owner.fontSize);
		    editor.apply();
		    this.owner.applyTextSize();
		}
		break;
	    default:
		// Codes not matched above report answer 0.
		this.owner.onAnswerSelected(0);
		break;
	}
    }
}
