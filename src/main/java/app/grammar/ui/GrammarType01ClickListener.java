/*
 * Turns a click into one action on the type-01 grammar screen, picked by the integer code fixed
 * when the listener is built, so a single class can serve every answer, panel, theme and font
 * button. Most actions read or change state held on the owner: its panels, theme button, fontSize,
 * fontFace and prefs. Answer codes and unknown codes go to checkAnswer. The font-size codes move
 * fontSize one step within 14 to 36, persist it under "fontsize" and then ask the owner to redraw
 * text.
 */
package app.grammar.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_grammar.Code_module_grammar_type01;
import editor.ThemeHelper;

public final class GrammarType01ClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 select a case in onClick; any other value falls to the default branch.
     */
    public final int action;
    public final Code_module_grammar_type01 owner;

    public GrammarType01ClickListener(Code_module_grammar_type01 owner, int action) {
        this.action = action;
	this.owner = owner;
    }

    @Override
    public void onClick(View view) {
	switch(this.action){
	    case 0:
		this.owner.checkAnswer(1);
		break;
	    case 1:
		this.owner.checkAnswer(2);
		break;
	    case 2:
		this.owner.checkAnswer(3);
		break;
	    case 3:
		// The settings and description panels are mutually exclusive: opening one hides the other,
		// and closing leaves both hidden.
		if (this.owner.settingsLayout.getVisibility() == View.GONE) {
		    this.owner.settingsLayout.setVisibility(View.VISIBLE);
		    this.owner.descriptionText.setVisibility(View.GONE);
		} else {
		    this.owner.settingsLayout.setVisibility(View.GONE);
		}
		break;
	    case 4:
		if (owner.descriptionText.getVisibility() == View.GONE) {
		    this.owner.descriptionText.setVisibility(View.VISIBLE);
		    this.owner.settingsLayout.setVisibility(View.GONE);
		} else {
		    this.owner.descriptionText.setVisibility(View.GONE);
		}
		break;
	    case 5:
		// The mode is read from the live configuration, not from a saved preference. An undefined
		// mode is forced to day rather than toggled. In each case the button then shows the label
		// for the mode just applied.
		switch (this.owner.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
		    case Configuration.UI_MODE_NIGHT_UNDEFINED:
		            this.owner.themeButton.setText(this.owner.lightLabel);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		            break;
		    case Configuration.UI_MODE_NIGHT_NO:
		            this.owner.themeButton.setText(this.owner.darkLabel);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		            break;
		    case Configuration.UI_MODE_NIGHT_YES:
		            this.owner.themeButton.setText(this.owner.lightLabel);
		            ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		            break;
		}
		break;
	    case 6:
		// Lower bound: at 14 the click does nothing, so the size never leaves 14..36. apply()
		// writes asynchronously; the in-memory fontSize is what applyTextSize uses straight away.
		if (this.owner.fontSize > 14) {
		    this.owner.fontSize--;
		    SharedPreferences.Editor editor = this.owner.prefs.edit();
		    editor.putInt("fontsize", this.owner.fontSize);
		    editor.apply();
		    this.owner.applyTextSize();
		}
		break;
	    case 7:
		// Cases 7 to 9 differ only in the face index 0, 1 or 2, which is stored on the owner
		// before saveFontName runs.
		this.owner.fontFace = 0;
		this.owner.saveFontName();
		break;
	    case 8:
		this.owner.fontFace = 1;
		this.owner.saveFontName();
		break;
	    case 9:
		this.owner.fontFace = 2;
		this.owner.saveFontName();
		break;
	    case 10:
		// Upper bound: at 35 a click gives 36 and saves it; further clicks at 36 are ignored.
		if (this.owner.fontSize < 36) {
		    this.owner.fontSize++;
		    SharedPreferences.Editor editor = this.owner.prefs.edit();
		    editor.putInt("fontsize", this.owner.fontSize);
		    editor.apply();
		    this.owner.applyTextSize();
		}
		break;
	    default:
		// Any code outside 0 to 10 reports answer 0.
		this.owner.checkAnswer(0);
		break;
	}
    }
}
