/*
 * Sets up the grammar index screen with one class used twice. An instance built with mode 0 runs
 * off the UI thread. It fills fields on the module, calls loadData, and then posts a second
 * instance with mode 1 to the UI thread. That second instance registers itself as the click
 * listener for every control and as the search field's query listener. Every later tap reaches
 * onClick, which tells the controls apart by reference. It treats a non-empty
 * megaConfig.readyActions as the sign that a page is shown. All state is read from and written to
 * the module, so the two instances share nothing else.
 */
package app.grammar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatDelegate;

import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;

import colors.ColorResolver;
import editor.ThemeHelper;

/**
 * Prepares the grammar screen. Mode 0 runs on a worker thread: it copies the grammar index and
 * localization databases, reads the reader settings (the preferences the exercise screens share)
 * and the page colours, loads the lists and then has the buttons wired on the UI thread (mode 1).
 * The five buttons are text size down, fonts 0, 1 and 2, and text size up.
 */
public final class ButtonLoader implements Runnable, View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * The screen whose fields mode 0 fills and whose fields onClick later reads and writes.
     */
    public final Code_module_grammar module;
    public final MaterialButton sizeDownButton, font0Button, font1Button, font2Button, sizeUpButton;
    /**
     * Selects the branch in run: 0 is the loading run, and every other value falls to the default
     * branch, which wires the listeners.
     */
    public final int mode;

    public ButtonLoader(Code_module_grammar module, MaterialButton sizeDownButton, MaterialButton font0Button,
                        MaterialButton font1Button, MaterialButton font2Button, MaterialButton sizeUpButton, int mode) {
        this.module = module;
        this.sizeDownButton = sizeDownButton;
        this.font0Button = font0Button;
        this.font1Button = font1Button;
        this.font2Button = font2Button;
        this.sizeUpButton = sizeUpButton;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Resources resources = module.getResources();
                try {
                    // Both copies must finish before loadData and showLanguages read these
                    // databases. A failed copy is rethrown as an unchecked Error that carries only
                    // the exception's text.
                    MegaConfig.copyAssetToDatabase(module, resources.getString(R.string.base_grammar_name));
                    MegaConfig.copyAssetToDatabase(module, resources.getString(R.string.localization_name));
                } catch (IOException e) {
                    throw new Error(e.toString());
                }
                // Stored on the module because onClick and the module's saveFontIndex write
                // through it later.
                module.prefs = module.getSharedPreferences("new_super_grammar_prefs", Context.MODE_PRIVATE);
                // The integer resources are used only while the key has never been saved.
                module.fontSize = module.prefs.getInt("fontsize", resources.getInteger(R.integer.text_size_text_view_settings));
                module.fontIndex = module.prefs.getInt("fontname", resources.getInteger(R.integer.typeface_settings));
                // Page colours as CSS values; the night variants apply in night mode.
                module.backgroundColor = cssColor(R.color.grammar_page_background);
                module.textColor = cssColor(R.color.grammar_page_text);
                module.borderColor = cssColor(R.color.grammar_page_border);
                module.buttonBackground = cssColor(R.color.grammar_page_button_background);
                module.buttonBorderColor = cssColor(R.color.grammar_page_button_border);
                module.buttonTextColor = cssColor(R.color.grammar_page_button_text);
                module.firstColor = cssColor(R.color.passedItem);
                module.secondColor = cssColor(R.color.totalItem);
                // The colours written into the pages are swapped for the current mode's colours.
                module.replaceKey1 = resources.getString(R.string.grammar_page_mark_key_1);
                module.replaceKey2 = resources.getString(R.string.grammar_page_mark_key_2);
                module.replaceKey3 = resources.getString(R.string.grammar_page_mark_key_3);
                module.replaceValue1 = cssColor(R.color.grammar_page_mark_1);
                module.replaceValue2 = cssColor(R.color.grammar_page_mark_2);
                module.replaceValue3 = cssColor(R.color.grammar_page_mark_3);
                // Called after the settings and colours are set and before any listener exists, so
                // no tap can reach the screen while its lists are still loading.
                module.loadData();
                // Listeners must be set on the UI thread, so a new instance with mode 1 is posted
                // there, carrying the same five buttons.
                module.runOnUiThread(new ButtonLoader(module, sizeDownButton, font0Button, font1Button, font2Button, sizeUpButton, 1));
                break;
            }
            default: {
                sizeDownButton.setOnClickListener(this);
                font0Button.setOnClickListener(this);
                font1Button.setOnClickListener(this);
                font2Button.setOnClickListener(this);
                sizeUpButton.setOnClickListener(this);
                module.extraButton.setOnClickListener(this);
                module.backButton.setOnClickListener(this);
                module.iconButton.setOnClickListener(this);
                module.navButton.setOnClickListener(this);
                // Only the listener is registered here; the adapters read the query text
                // themselves when they bind.
                module.searchView.setOnQueryTextListener(this);
                break;
            }
        }
    }

    /**
     * Masks off the alpha byte and prints the remaining 24 bits as six upper-case hex digits. For
     * example, a resolved colour 0xFF1A2B3C gives "#1A2B3C", and 0x80000000 gives "#000000".
     */
    public String cssColor(int colorId) {
        return String.format("#%06X", 0xFFFFFF & ColorResolver.getColor(module, colorId));
    }

    @Override
    public void onClick(View view) {
        // Both size buttons share one path; which button was tapped chooses the sign of the
        // one-point step.
        if (view == sizeDownButton || view == sizeUpButton) {
            // One point at a time, between 14 and 36 as on the exercise screens.
            int size = module.fontSize + (view == sizeUpButton ? 1 : -1);
            // Example: at size 36, size up gives 37, which fails this check, so nothing is changed
            // or saved.
            if (size >= 14 && size <= 36) {
                module.fontSize = size;
                SharedPreferences.Editor editor = module.prefs.edit();
                editor.putInt("fontsize", size);
                editor.apply();
                // The page is re-rendered only while one is open; on the list, the new size simply
                // waits in fontSize.
                if (module.megaConfig.readyActions.size() != 0) {
                    module.renderPage();
                }
            }
        } else if (view == font0Button || view == font1Button || view == font2Button) {
            // Only the index is set here; storing it is left to the module's saveFontIndex, unlike
            // the size, which is written here directly.
            module.fontIndex = view == font0Button ? 0 : view == font1Button ? 1 : 2;
            module.saveFontIndex();
        } else if (view == module.extraButton) {
            // Day and night mode; an undefined mode is treated like night mode.
            if ((module.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                // The label and the night mode change in the same step, so darkLocal always goes
                // with night and lightLocal with day.
                module.extraButton.setText(module.darkLocal);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                module.extraButton.setText(module.lightLocal);
                ThemeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else if (view == module.backButton) {
            module.onBackPressed();
        } else if (view == module.iconButton) {
            // On a page the icon opens the reader settings, on the list the search field.
            if (module.megaConfig.readyActions.size() != 0) {
                // Flips the settings panel between visible and gone.
                module.infoLayout.setVisibility(module.infoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (module.searchView.getVisibility() == View.VISIBLE) {
                // The query is cleared before the field is hidden, so no filter stays in force
                // while the field cannot be seen.
                module.searchView.setQuery("", false);
                module.searchView.setVisibility(View.GONE);
            } else {
                module.searchView.setVisibility(View.VISIBLE);
            }
        } else if (view == module.navButton && module.megaConfig.readyActions.size() == 0) {
            showLanguages();
        }
    }

    /**
     * The grammar languages (those of the index's lang table) in the sub list, as the app's
     * language screen lists the languages; a pick calls onLanguageChanged.
     */
    public void showLanguages() {
        // Seven parallel lists: index i in each list describes the same row of the lang table.
        ArrayList<String> values = new ArrayList<>(), extras = new ArrayList<>(), origins = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>(), namesEn = new ArrayList<>(), countries = new ArrayList<>();
        ArrayList<String> flags = new ArrayList<>();
        MegaConfig config = module.megaConfig;
        // Opened just for this query and closed right after the cursor.
        config.database.openDatabase();
        // Rows come back in the table's sorting column order, which becomes the order shown.
        Cursor cursor = config.database.database.rawQuery("SELECT * FROM [" + config.database.langTable + "] ORDER BY [sorting]", null);
        while (cursor.moveToNext()) {
            String keyLang = cursor.getString(cursor.getColumnIndexOrThrow("key_lang"));
            // Languages missing from keyLangList are skipped; if none match, the sub list is shown
            // empty.
            if (module.keyLangList.contains(keyLang)) {
                values.add(keyLang);
                extras.add(cursor.getString(cursor.getColumnIndexOrThrow("key_and")));
                origins.add(cursor.getString(cursor.getColumnIndexOrThrow("key_loc")));
                countries.add(cursor.getString(cursor.getColumnIndexOrThrow("country")));
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                namesEn.add(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
                flags.add(cursor.getString(cursor.getColumnIndexOrThrow("key_flag")));
            }
        }
        cursor.close();
        config.database.close();
        module.subList.setAdapter(new LanguageListAdapter(module, module.subList, values, extras, origins, names, namesEn, countries, flags, 0));
        module.subList.setVisibility(View.VISIBLE);
        // The sub list takes over the screen: the title changes, back is shown, and the icon and
        // nav buttons are hidden.
        module.titleView.setText(module.languagesTitle);
        module.backButton.setVisibility(View.VISIBLE);
        module.iconButton.setVisibility(View.INVISIBLE);
        module.navButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The adapters read the query when they bind: every group opens to show its matches.
        if (query.length() != 0) {
            // Only a non-empty query expands the groups; clearing the query leaves each group open
            // or closed as it was.
            for (int i = 0; i < module.statsAdapter.getGroupCount(); i++) {
                module.expandableList.expandGroup(i);
            }
        }
        // Runs for every change, an empty query included, so the groups rebind with the current
        // text.
        module.statsAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens as the text changes.
        return false;
    }
}
