/*
 * Shows grammar pages stored in SQLite databases and keeps a small navigation stack for them.
 * loadData reads the list of grammar bases from a base database and picks each base's table names
 * by language, trying up to three languages in turn. It then builds nested lists of titles,
 * subtitles and links, which feed a GrammarStatsAdapter for the expandable list. openGrammar
 * pushes a base file name and a link onto megaConfig.pendingActions and megaConfig.readyActions
 * together. renderPage reads the top of both stacks, decrypts the stored page, filters its links
 * and turns exercise placeholders into buttons with statistics; Back pops both stacks. Many of the
 * list fields are indexed by the same base position, so they must be filled in the same order.
 */
package com.alritor.module_grammar;

import app.util.SqlUtils;

import compat.DrawableHelper;

import app.grammar.ui.ButtonLoader;
import grammar.GrammarClickListener;
import app.grammar.ui.UiUpdater;
import app.grammar.ui.GrammarStatsAdapter;
import app.grammar.ui.LocalDatabaseHelper;
import app.grammar.ui.ConfigDatabaseHelper;

import app.localization.db.LocalizationDatabase;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Code_module_grammar extends BaseActivity {

    /**
     * Application object cast in onCreate; it holds the shared navigation stacks, grammarDatabase,
     * the decrypt call and the state used for ad decisions.
     */
    public MegaConfig megaConfig;
    /**
     * renderPage maps 0, 1 and 2 to three font resources; any other value gives the font name
     * "none" and no extra style. saveFontIndex stores it under "fontname".
     */
    public int fontIndex;
    /**
     * fontSize is written in px into the CSS for both body and buttons.
     */
    public int fontSize, spareIndexA, spareIndexB;
    public SharedPreferences prefs;
    public WebView webView;
    /**
     * Null while the list is shown. After renderPage it holds the whole generated document, and
     * onResume re-renders only when it is not null.
     */
    public String pageHtml = null;
    /**
     * The color fields go into the page CSS. The three replaceKey/replaceValue pairs are
     * substituted into each page, and screenTitle is restored whenever the list view comes back.
     */
    public String backgroundColor, borderColor, textColor, buttonBackground, buttonBorderColor, buttonTextColor, replaceKey1, replaceKey2, replaceKey3, replaceValue1, replaceValue2, replaceValue3, screenTitle, lightLocal, darkLocal, inputHint, languagesTitle, label15, label16, label17, label18, infoText, statsText, firstColor, secondColor;
    /**
     * One inner list per base, holding the key_stat values of the stat table. The five lists below
     * it are filled from the same rows, so each shares these inner positions.
     */
    public ArrayList statLists;
    public ArrayList exerciseTypeLists;
    public ArrayList exerciseBaseLists;
    public ArrayList tableLists;
    public ArrayList exerciseLists;
    public ArrayList localizationLists;
    /**
     * Base file names ("base" column plus ".db") in the [sorting] order; a position in this list
     * is the base index used by every other per-base list.
     */
    public ArrayList fileNames;
    public ArrayList localizationKeys;
    /**
     * Localized base names, in the same order as localizationKeys; the adapter uses them as group
     * names.
     */
    public ArrayList localizedTitles;
    /**
     * Raw "links" column per base, passed unchanged to the adapter as groupUrls.
     */
    public ArrayList groupUrls;
    public ArrayList dbNames;
    public ArrayList tableTitles;
    public ArrayList tableSubtitles;
    /**
     * Data table name per base. renderPage also uses this list to test whether a link's table is
     * known to any base.
     */
    public ArrayList tableData;
    /**
     * key_lang of the language row actually found for each base, which may be a fallback language
     * rather than the preferred one.
     */
    public ArrayList keyLangs;
    public ArrayList keyLangList;
    public ArrayList groupTitles;
    /**
     * Per base, every open_grammar_link in its data table, whatever title it belongs to;
     * renderPage checks link targets against it.
     */
    public ArrayList allLinks;
    public ArrayList groupSubtitles;
    /**
     * Per base, then per title, a flat list of links. The triple (baseIndex, titleIndex,
     * linkIndex) used by openGrammar, saveCheckValue and readCheckValue indexes into it.
     */
    public ArrayList groupLinks;
    public LinearLayout infoLayout;
    public SearchView searchView;
    public GrammarStatsAdapter statsAdapter;
    public LocalizationDatabase localizationDb;
    /**
     * While subList is visible, Back only hides it and does not leave the screen.
     */
    public ExpandableListView expandableList, subList;
    public MaterialTextView titleView;
    public MaterialButton backButton, iconButton, navButton, extraButton;

    /**
     * Upserts checkValue for one link. The row key is the base's keyLang, its file name and the
     * link text taken from groupLinks, which are the same three values readCheckValue looks up.
     */
    public final void saveCheckValue(int baseIndex, int titleIndex, int linkIndex, int checkValue) {
        LocalizationDatabase grammarDatabase = megaConfig.grammarDatabase;
        String keyLang = (String) keyLangs.get(baseIndex);
        String fileName = (String) fileNames.get(baseIndex);
        String link = (String) ((List) ((List) groupLinks.get(baseIndex)).get(titleIndex)).get(linkIndex);
        // Replaces grammarDatabase.database with a fresh read-write handle; it is closed again at
        // the end of this method.
        grammarDatabase.database = SqlUtils.openDatabase(grammarDatabase.context, grammarDatabase.dbFileName, null, SQLiteDatabase.OPEN_READWRITE);
        // SQLite IS compares like = but also treats two NULLs as equal, so a null keyLang or link
        // still matches its own row.
        long rowCount = DatabaseUtils.queryNumEntries(grammarDatabase.database, grammarDatabase.columnName, "[keylang] IS ? AND [base] IS ? AND [truelink] IS ?", new String[]{keyLang, fileName, link});
        grammarDatabase.database.beginTransaction();
        // With no row yet for this keyLang, base and link, a row is inserted. Otherwise the
        // existing row is updated.
        if (rowCount == 0) {
            // The four positional values fill keylang, base, truelink and checktable in table
            // column order. Each is passed as a string, so checkValue 1 is stored as "1".
            grammarDatabase.database.execSQL("INSERT INTO " + grammarDatabase.columnName + " VALUES (?, ?, ?, ?)",
                    new Object[]{String.valueOf(keyLang), String.valueOf(fileName), String.valueOf(link), String.valueOf(checkValue)});
        } else {
            grammarDatabase.database.execSQL("UPDATE [" + grammarDatabase.columnName + "] SET [checktable] = ? WHERE [keylang] IS ? AND [base] IS ? AND [truelink] IS ?",
                    new Object[]{String.valueOf(checkValue), String.valueOf(keyLang), String.valueOf(fileName), String.valueOf(link)});
        }
        // Marking the transaction successful before endTransaction commits the write; without this
        // step endTransaction rolls it back.
        grammarDatabase.database.setTransactionSuccessful();
        grammarDatabase.database.endTransaction();
        grammarDatabase.database.close();
    }

    /**
     * editor.apply writes asynchronously. A page is re-rendered only if one is open (readyActions
     * not empty), so the new font shows at once.
     */
    public final void saveFontIndex() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontname", fontIndex);
        editor.apply();
        if (megaConfig.readyActions.size() != 0) {
            renderPage();
        }
    }

    /**
     * Opens and closes grammarDatabase around a single lookup, using the same key triple that
     * saveCheckValue writes.
     */
    public final int readCheckValue(int baseIndex, int titleIndex, int linkIndex) {
        megaConfig.grammarDatabase.reopenDatabase();
        int checkValue = megaConfig.grammarDatabase.getCheckValue((String) keyLangs.get(baseIndex), (String) fileNames.get(baseIndex), (String) ((List) ((List) groupLinks.get(baseIndex)).get(titleIndex)).get(linkIndex));
        megaConfig.grammarDatabase.close();
        return checkValue;
    }

    @Override
    public final void onBackPressed() {
        // An empty readyActions stack means no grammar page is open and the list screen is
        // showing.
        if (megaConfig.readyActions.size() == 0) {
            // The sub list is already hidden, so Back would leave the screen; the resource flags
            // decide whether setLaunchData runs instead of super.onBackPressed.
            if (subList.getVisibility() == View.GONE) {
                if (getResources().getInteger(R.integer.ad_type_plus_pokupka_grammar) == 1) {
                    if (megaConfig.pokupkaCount == 0 && megaConfig.isAdLoaderReady() != 0) {
                        if (getResources().getInteger(R.integer.ad_backpressed_plus_grammar) == 1) {
                            // In this branch super.onBackPressed is not called. The third argument
                            // is true here, and false on the page-back and render paths.
                            megaConfig.setLaunchData(null, this, true);
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        super.onBackPressed();
                    }
                } else if (megaConfig.isAdLoaderReady() != 0) {
                    if (getResources().getInteger(R.integer.ad_backpressed_nopokupka_grammar) == 1) {
                        megaConfig.setLaunchData(null, this, true);
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                // Closes the open sub list and restores the list header. INVISIBLE keeps the back
                // button's space in the layout, whereas GONE would not.
                subList.setVisibility(View.GONE);
                titleView.setText(screenTitle);
                backButton.setVisibility(View.INVISIBLE);
                iconButton.setVisibility(View.VISIBLE);
                navButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Pops both stacks together. openGrammar always pushes them in pairs, so their sizes
            // stay equal and the new tops still belong together.
            megaConfig.pendingActions.remove(megaConfig.pendingActions.size() - 1);
            megaConfig.readyActions.remove(megaConfig.readyActions.size() - 1);
            if (megaConfig.readyActions.size() == 0) {
                // Once the last page is closed, the view is given an empty document in the
                // background color before it is hidden.
                String emptyHtml = SqlUtils.buildString(new StringBuilder("<html><body style=\"background-color: "), backgroundColor, ";\"></body></html>");
                webView.loadDataWithBaseURL(null, emptyHtml, "text/html", "utf-8", null);
                webView.setVisibility(View.GONE);
                // Clearing pageHtml stops onResume from rendering a page that is no longer on the
                // stack.
                pageHtml = null;
                titleView.setText(screenTitle);
                backButton.setVisibility(View.INVISIBLE);
                iconButton.setVisibility(View.VISIBLE);
                navButton.setVisibility(View.VISIBLE);
                // Swaps back to the search icon, because renderPage switched it to the info icon.
                iconButton.setIcon(DrawableHelper.getDrawable(this, R.drawable.ic_search_grammar));
                infoLayout.setVisibility(View.GONE);
            } else {
                // Shows the previous page, which is now on top of both stacks.
                renderPage();
            }
            // After a page-back step, ads are checked with their own resource flags, separate from
            // the flags used when leaving the screen.
            if (getResources().getInteger(R.integer.ad_type_plus_pokupka_grammar) == 1) {
                if (megaConfig.pokupkaCount == 0 && megaConfig.isAdLoaderReady() != 0) {
                    if (getResources().getInteger(R.integer.ad_backpressed_plus_pokupka_grammar) == 1) {
                        megaConfig.setLaunchData(null, this, false);
                    }
                }
            } else if (megaConfig.isAdLoaderReady() != 0) {
                if (getResources().getInteger(R.integer.ad_backpressed_nopokupka_pokupka_grammar) == 1) {
                    megaConfig.setLaunchData(null, this, false);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        // Fails with ClassCastException unless the application class is a MegaConfig.
        megaConfig = (MegaConfig) getApplicationContext();
        FrameLayout adContainer = findViewById(R.id.include);
        // With ad_type_plus_pokupka_grammar set to 1, the banner also needs pokupkaCount to be 0;
        // otherwise only its own flag decides, and a container without a banner is removed from
        // the layout.
        if (getResources().getInteger(R.integer.ad_type_plus_pokupka_grammar) == 1) {
            if (megaConfig.pokupkaCount == 0 && getResources().getInteger(R.integer.ad_baner_plus_pokupka_grammar) == 1) {
                megaConfig.loadBannerAd(adContainer, this);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            if (getResources().getInteger(R.integer.ad_baner_nopokupka_planetka_grammar) == 1) {
                megaConfig.loadBannerAd(adContainer, this);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
        searchView = findViewById(R.id.searchView);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.backButton);
        iconButton = findViewById(R.id.iconButton);
        navButton = findViewById(R.id.navButton);
        expandableList = findViewById(R.id.expandableList);
        subList = findViewById(R.id.subList);
        titleView = findViewById(R.id.titleView);
        infoLayout = findViewById(R.id.infoLayout);
        extraButton = findViewById(R.id.extraButton);
        MaterialButton materialButton1 = findViewById(R.id.materialButton1);
        MaterialButton materialButton2 = findViewById(R.id.materialButton2);
        MaterialButton materialButton3 = findViewById(R.id.materialButton3);
        MaterialButton materialButton4 = findViewById(R.id.materialButton4);
        MaterialButton materialButton5 = findViewById(R.id.materialButton5);
        // The five buttons and the value 0 go to a ButtonLoader, which runs on a new background
        // thread rather than on the UI thread.
        ButtonLoader buttonLoader = new ButtonLoader(this, materialButton1, materialButton2, materialButton3, materialButton4, materialButton5, 0);
        new Thread(buttonLoader).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers this activity as current on each resume.
        megaConfig.currentActivity = this;
        // Re-rendering rebuilds the page from the databases, so the statistics in exercise buttons
        // are read again, for example after returning from an exercise.
        if (pageHtml != null) {
            renderPage();
        }
    }

    public final void renderPage() {
        String fontName, extraStyle;
        if (fontIndex == 0) {
            fontName = getResources().getString(R.string.itemname_ubuntu);
            extraStyle = getResources().getString(R.string.id_ubuntu_font);
        } else if (fontIndex == 1) {
            fontName = getResources().getString(R.string.itemname_arsenal);
            extraStyle = getResources().getString(R.string.id_arsenal_font);
        } else {
            if (fontIndex != 2) {
                fontName = "none";
                extraStyle = "";
            } else {
                fontName = getResources().getString(R.string.itemname_quicksand);
                extraStyle = getResources().getString(R.string.id_quicksand_font);
            }
        }
        // The base file name on top of pendingActions must be present in fileNames; otherwise
        // indexOf returns -1 and the get calls below throw.
        int fileIndex = fileNames.indexOf(megaConfig.pendingActions.get(megaConfig.pendingActions.size() - 1));
        String dbName = (String) fileNames.get(fileIndex);
        String tableTitlesName = (String) tableTitles.get(fileIndex);
        String tableSubtitlesName = (String) tableSubtitles.get(fileIndex);
        String tableDataName = (String) tableData.get(fileIndex);
        ConfigDatabaseHelper configDbHelper = new ConfigDatabaseHelper(this, dbName, tableTitlesName, tableSubtitlesName, tableDataName);
        configDbHelper.database = SqlUtils.openDatabase(configDbHelper.context, configDbHelper.databaseName, null, SQLiteDatabase.OPEN_READONLY);
        // The link on top of readyActions is matched against open_grammar_link in that base's data
        // table.
        String linkKey = (String) megaConfig.readyActions.get(megaConfig.readyActions.size() - 1);
        String query = SqlUtils.buildString(new StringBuilder("SELECT * FROM ["), configDbHelper.dataTable, "] WHERE [open_grammar_link] IS ?");
        Cursor cursor = configDbHelper.database.rawQuery(query, new String[]{String.valueOf(linkKey)});
        String pageData = "";
        // If several rows match, the last one wins; if none match, pageData stays "". When decrypt
        // throws GeneralSecurityException, the text stays as it was read.
        while (cursor.moveToNext()) {
            pageData = cursor.getString(cursor.getColumnIndexOrThrow("data"));
            try {
                pageData = ((Code_module_grammar) configDbHelper.context).megaConfig.decrypt(pageData);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // Each key is replaced in its lower-case form and then in its upper-case form, so a key
        // "Ab" matches "ab" and "AB" but not "Ab". The replacements run in chain order, so a value
        // containing a later key is replaced again.
        pageHtml = pageData.replace(replaceKey1.toLowerCase(), replaceValue1).replace(replaceKey2.toLowerCase(), replaceValue2).replace(replaceKey3.toLowerCase(), replaceValue3).replace(replaceKey1.toUpperCase(), replaceValue1).replace(replaceKey2.toUpperCase(), replaceValue2).replace(replaceKey3.toUpperCase(), replaceValue3);
        int flags = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
        // Links to grammar pages that are not available are reduced to their text
        Pattern linkPattern = Pattern.compile("<a href=\"grammar://(.*?)/(.*?)/(.*?)\">(.*?)</a>", flags);
        Matcher linkMatcher = linkPattern.matcher(pageHtml);
        // The matcher scans the string pageHtml held when it was created, so replacements made in
        // the new strings do not disturb the search. String.replace removes every copy of a
        // matched link, so later finds of the same link change nothing.
        while (linkMatcher.find()) {
            String fullMatch = linkMatcher.group(0);
            String linkDatabase = linkMatcher.group(1) + ".db";
            String linkTable = linkMatcher.group(2);
            String linkExercise = linkMatcher.group(3);
            String linkText = linkMatcher.group(4);
            // A link stays clickable only if its base file is known, its table is one of the
            // tableData names, and its exercise is among that base's links in allLinks. Otherwise
            // only its text is kept.
            if (fileNames.contains(linkDatabase) && tableData.contains(linkTable)) {
                int linkFileIndex = fileNames.indexOf(linkDatabase);
                if (!((List) allLinks.get(linkFileIndex)).contains(linkExercise)) {
                    pageHtml = pageHtml.replace(fullMatch, linkText);
                }
            } else {
                pageHtml = pageHtml.replace(fullMatch, linkText);
            }
        }
        // Opened once for all placeholders and closed after the loop.
        localizationDb.openDatabase();
        // Exercise placeholders become buttons with the saved statistics
        Pattern statsPattern = Pattern.compile("@@@@@@@@@@@@@@@@@@_(.*?)_(.*?)_@@@@@@@@@@@@@@@@@@", flags);
        Matcher statsMatcher = statsPattern.matcher(pageHtml);
        while (statsMatcher.find()) {
            String fullMatch = statsMatcher.group(0);
            String statKey = statsMatcher.group(1);
            // Each placeholder key is looked up in the stat list of the current base. The same
            // statIndex then selects the matching entries in exerciseTypeLists, exerciseBaseLists,
            // tableLists, exerciseLists and localizationLists, which were filled row by row
            // together.
            int statIndex = ((List) statLists.get(fileIndex)).indexOf(statKey);
            // A key missing from this base's stat list makes the placeholder vanish from the page.
            if (statIndex != -1) {
                String keyLang = (String) keyLangs.get(fileIndex);
                String exerciseType = (String) ((List) exerciseTypeLists.get(fileIndex)).get(statIndex);
                // Stat rows store the base name without ".db", so the suffix is added back here.
                String exerciseBase = SqlUtils.buildString(new StringBuilder(), (String) ((List) exerciseBaseLists.get(fileIndex)).get(statIndex), ".db");
                String tableName = (String) ((List) tableLists.get(fileIndex)).get(statIndex);
                String exerciseName = (String) ((List) exerciseLists.get(fileIndex)).get(statIndex);
                // grammarDatabase is opened and closed again for each placeholder.
                megaConfig.grammarDatabase.reopenDatabase();
                ArrayList numbers = megaConfig.grammarDatabase.queryNumbers(keyLang, exerciseType, exerciseBase, tableName, exerciseName);
                megaConfig.grammarDatabase.close();
                String statsInfo = "";
                // The first two numbers are shown in firstColor and secondColor, and the third is
                // shown as a percent. For example, [7, 3, 70] gives "( 7 / 3      70% )" on a new
                // line. An empty result shows no statistics.
                if (numbers.size() != 0) {
                    String correctPart = "<font style=\"color:" + firstColor + ";\">" + numbers.get(0) + "</font>";
                    String wrongPart = "<font style=\"color:" + secondColor + ";\">" + numbers.get(1) + "</font>";
                    String percent = String.valueOf(numbers.get(2));
                    statsInfo = "<br>( " + correctPart + " / " + wrongPart + "      " + percent + "% )";
                }
                StringBuilder htmlBuilder = new StringBuilder("<div style = \"text-align: center;\"> <button onclick=\"location.href='");
                htmlBuilder.append(exerciseType).append("://");
                htmlBuilder.append(exerciseBase).append("/");
                htmlBuilder.append(tableName).append("/");
                htmlBuilder.append(exerciseName).append("/");
                htmlBuilder.append(keyLang).append("'\" type=\"button\"><b>");
                // The button label is the localized word for this stat row's key_localization
                // value.
                String buttonText = localizationDb.lookupKeyword((String) ((List) localizationLists.get(fileIndex)).get(statIndex));
                htmlBuilder.append(buttonText).append("</b> ").append(statsInfo).append("</button></div>");
                String buttonHtml = htmlBuilder.toString();
                pageHtml = pageHtml.replace(fullMatch, buttonHtml);
            } else {
                pageHtml = pageHtml.replace(fullMatch, "");
            }
        }
        localizationDb.close();
        // The CSS blocks text selection. On press, the button border grows from 2px to 4px while
        // padding drops by 2px on each side, so 2+10 and 4+8 both equal 12px and the button keeps
        // its size.
        StringBuilder docBuilder = new StringBuilder("<html><head><style type=\"text/css\">*{-webkit-user-select: none; } body{color: ")
                .append(textColor).append("; background-color: ").append(backgroundColor)
                .append("; bordercolor: ").append(borderColor)
                .append("; font-family: ").append(fontName).append(";font-size: ").append(fontSize).append("px;} button{border-radius:10px; background-color: ").append(buttonBackground)
                .append("; border: 2px solid ").append(buttonBorderColor).append("; color: ").append(buttonTextColor)
                .append("; padding: 10px 15px;font-size: ").append(fontSize).append("px;} button:active{border: 4px solid ")
                .append(buttonBorderColor).append("; padding: 8px 13px;} table{font-size:100%;}</style> ").append(extraStyle).append("</head><body>").append(pageHtml);
        docBuilder.append("</body></html>");
        String fullHtml = docBuilder.toString();
        // pageHtml now holds the full document, but a later renderPage rebuilds it from the
        // databases rather than from this string.
        pageHtml = fullHtml;
        // UiUpdater is posted to the UI thread with mode 1. The button and icon changes that
        // follow run on the calling thread.
        UiUpdater uiUpdater = new UiUpdater(this, 1);
        runOnUiThread(uiUpdater);
        backButton.setVisibility(View.VISIBLE);
        iconButton.setIcon(DrawableHelper.getDrawable(this, R.drawable.ic_info_grammar));
        configDbHelper.close();
        // Each rendered page can trigger an ad call, governed by its own pair of resource flags.
        if (getResources().getInteger(R.integer.ad_type_plus_pokupka_grammar) == 1) {
            if (megaConfig.pokupkaCount == 0 && megaConfig.isAdLoaderReady() != 0) {
                if (getResources().getInteger(R.integer.ad_start_plus_pokupka_grammar) == 1) {
                    megaConfig.setLaunchData(null, this, false);
                }
            }
        } else if (megaConfig.isAdLoaderReady() != 0) {
            if (getResources().getInteger(R.integer.ad_start_nopokupka_pokupka_grammar) == 1) {
                megaConfig.setLaunchData(null, this, false);
            }
        }
    }

    /**
     * Pushes the base file name and the link as a pair; renderPage reads this pair from the top of
     * the two stacks.
     */
    public final void openGrammar(int baseIndex, int titleIndex, int linkIndex) {
        megaConfig.pendingActions.add((String) fileNames.get(baseIndex));
        megaConfig.readyActions.add((String) ((List) ((List) groupLinks.get(baseIndex)).get(titleIndex)).get(linkIndex));
        renderPage();
    }

    /**
     * Called by the language list after a new grammar language (baseKey) was chosen: the list closes
     * as Back closes it, and the groups are read again in that language.
     */
    public final void onLanguageChanged() {
        subList.setVisibility(View.GONE);
        titleView.setText(screenTitle);
        backButton.setVisibility(View.INVISIBLE);
        iconButton.setVisibility(View.VISIBLE);
        navButton.setVisibility(View.VISIBLE);
        // Rebuilds every list, so the table choice runs again with the new baseKey.
        loadData();
    }

    /**
     * Every list is recreated, so a repeated call starts from empty rather than appending to old
     * data.
     */
    public final void loadData() {
        statLists = new ArrayList();
        exerciseTypeLists = new ArrayList();
        exerciseBaseLists = new ArrayList();
        tableLists = new ArrayList();
        exerciseLists = new ArrayList();
        localizationLists = new ArrayList();
        fileNames = new ArrayList();
        localizationKeys = new ArrayList();
        localizedTitles = new ArrayList();
        groupUrls = new ArrayList();
        dbNames = new ArrayList();
        tableTitles = new ArrayList();
        tableSubtitles = new ArrayList();
        tableData = new ArrayList();
        keyLangs = new ArrayList();
        keyLangList = new ArrayList();
        groupTitles = new ArrayList();
        allLinks = new ArrayList();
        groupSubtitles = new ArrayList();
        groupLinks = new ArrayList();
        String baseDbName = getResources().getString(R.string.base_grammar_name);
        String baseTable = getResources().getString(R.string.table_grammar_name_base);
        String langTable = getResources().getString(R.string.table_grammar_name_lang);
        String statTable = getResources().getString(R.string.table_grammar_name_stat);
        // The helper receives the table names, but its database is opened directly from
        // getDatabasePath. That file must already exist, because OPEN_READONLY does not create it.
        LocalDatabaseHelper localDbHelper = new LocalDatabaseHelper(this, baseDbName, null, 1);
        localDbHelper.langTable = langTable;
        localDbHelper.statTable = statTable;
        localDbHelper.database = SQLiteDatabase.openDatabase(getDatabasePath(baseDbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        String baseKey = megaConfig.baseKey;
        String localizedLang = megaConfig.localizedLang;
        String fallbackLang = megaConfig.fallbackLang;
        // The [sorting] order fixes the base index used by all per-base lists.
        String baseQuery = SqlUtils.queryString("SELECT * FROM [", baseTable, "] ORDER BY [sorting]");
        Cursor cursor = localDbHelper.database.rawQuery(baseQuery, null);
        while (cursor.moveToNext()) {
            String base = cursor.getString(cursor.getColumnIndexOrThrow("base"));
            String keyLocalization = cursor.getString(cursor.getColumnIndexOrThrow("key_localization"));
            String links = cursor.getString(cursor.getColumnIndexOrThrow("links"));
            // The ".db" suffix is stripped again when querying the stat table, so "verbs.db"
            // becomes "verbs".
            String dbName = base + ".db";
            fileNames.add(dbName);
            localizationKeys.add(keyLocalization);
            groupUrls.add(links);
        }
        cursor.close();
        String langQuery = SqlUtils.buildString(new StringBuilder("SELECT * FROM ["), localDbHelper.langTable, "]");
        Cursor langCursor = localDbHelper.database.rawQuery(langQuery, null);
        while (langCursor.moveToNext()) {
            String keyLang = langCursor.getString(langCursor.getColumnIndexOrThrow("key_lang"));
            keyLangList.add(keyLang);
        }
        langCursor.close();
        // Table names per base: preferred language first, then the two fallback languages
        for (int i = 0; i < fileNames.size(); i++) {
            // The first language row found wins: baseKey, then localizedLang, then fallbackLang.
            // Each base needs a row in one of the three; otherwise nothing is added for it, and
            // later bases no longer line up with fileNames.
            String query = SqlUtils.finishQuery(new StringBuilder().append("SELECT * FROM [").append(localDbHelper.langTable).append("] WHERE [key_localization] = '"), (String) localizationKeys.get(i), "' AND [key_lang] = '", baseKey, "'");
            Cursor baseCursor = localDbHelper.database.rawQuery(query, null);
            if (baseCursor.moveToNext()) {
                String localizationKey = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_localization"));
                String titlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_titles"));
                String subtitlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_subtitles"));
                String dataTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_data"));
                String keyLang = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_lang"));
                // If two bases share a key_localization, indexOf returns the first one, so both
                // entries get its file name.
                String fileName = (String) fileNames.get(localizationKeys.indexOf(localizationKey));
                dbNames.add(fileName);
                tableTitles.add(titlesTable);
                tableSubtitles.add(subtitlesTable);
                tableData.add(dataTable);
                keyLangs.add(keyLang);
                baseCursor.close();
            } else {
                baseCursor.close();
                query = SqlUtils.finishQuery(new StringBuilder().append("SELECT * FROM [").append(localDbHelper.langTable).append("] WHERE [key_localization] = '"), (String) localizationKeys.get(i), "' AND [key_lang] = '", localizedLang, "'");
                baseCursor = localDbHelper.database.rawQuery(query, null);
                if (baseCursor.moveToNext()) {
                    String localizationKey = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_localization"));
                    String titlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_titles"));
                    String subtitlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_subtitles"));
                    String dataTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_data"));
                    String keyLang = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_lang"));
                    String fileName = (String) fileNames.get(localizationKeys.indexOf(localizationKey));
                    dbNames.add(fileName);
                    tableTitles.add(titlesTable);
                    tableSubtitles.add(subtitlesTable);
                    tableData.add(dataTable);
                    keyLangs.add(keyLang);
                    baseCursor.close();
                } else {
                    baseCursor.close();
                    query = SqlUtils.finishQuery(new StringBuilder().append("SELECT * FROM [").append(localDbHelper.langTable).append("] WHERE [key_localization] = '"), (String) localizationKeys.get(i), "' AND [key_lang] = '", fallbackLang, "'");
                    baseCursor = localDbHelper.database.rawQuery(query, null);
                    if (baseCursor.moveToNext()) {
                        String localizationKey = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_localization"));
                        String titlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_titles"));
                        String subtitlesTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_subtitles"));
                        String dataTable = baseCursor.getString(baseCursor.getColumnIndexOrThrow("table_data"));
                        String keyLang = baseCursor.getString(baseCursor.getColumnIndexOrThrow("key_lang"));
                        String fileName = (String) fileNames.get(localizationKeys.indexOf(localizationKey));
                        dbNames.add(fileName);
                        tableTitles.add(titlesTable);
                        tableSubtitles.add(subtitlesTable);
                        tableData.add(dataTable);
                        keyLangs.add(keyLang);
                    }
                    baseCursor.close();
                }
            }
        }
        // The stat rows for each base are read into six inner lists in the same row order, so a
        // single statIndex selects a matching entry in each.
        for (int i = 0; i < fileNames.size(); i++) {
            ArrayList statKeys = new ArrayList();
            ArrayList exerciseTypes = new ArrayList();
            ArrayList baseExercises = new ArrayList();
            ArrayList tables = new ArrayList();
            ArrayList exercises = new ArrayList();
            ArrayList localizationIds = new ArrayList();
            String query = "SELECT * FROM [" + localDbHelper.statTable + "] WHERE [base] = '" + ((String) fileNames.get(i)).substring(0, ((String) fileNames.get(i)).length() - 3) + "'";
            Cursor statCursor = localDbHelper.database.rawQuery(query, null);
            while (statCursor.moveToNext()) {
                String statKey = statCursor.getString(statCursor.getColumnIndexOrThrow("key_stat"));
                // The exercise type, used later as the URL scheme of an exercise button, is read
                // from the stat table's key_lang column.
                String exerciseType = statCursor.getString(statCursor.getColumnIndexOrThrow("key_lang"));
                String baseExercise = statCursor.getString(statCursor.getColumnIndexOrThrow("base_exercise"));
                String table = statCursor.getString(statCursor.getColumnIndexOrThrow("table"));
                String exercise = statCursor.getString(statCursor.getColumnIndexOrThrow("exercise"));
                String localizationKey = statCursor.getString(statCursor.getColumnIndexOrThrow("key_localization"));
                statKeys.add(statKey);
                exerciseTypes.add(exerciseType);
                baseExercises.add(baseExercise);
                tables.add(table);
                exercises.add(exercise);
                localizationIds.add(localizationKey);
            }
            statCursor.close();
            statLists.add(statKeys);
            exerciseTypeLists.add(exerciseTypes);
            exerciseBaseLists.add(baseExercises);
            tableLists.add(tables);
            exerciseLists.add(exercises);
            localizationLists.add(localizationIds);
        }
        localDbHelper.close();
        String localizationDbName = getResources().getString(R.string.localization_name);
        String localTable = getResources().getString(R.string.table_grammar_name_local);
        String currentKey = megaConfig.currentKey;
        int i = 0;
        // Opened with currentKey, so the lookups below are made for that key.
        localizationDb = new LocalizationDatabase(this, localizationDbName, localTable, currentKey, 3, 0);
        localizationDb.openDatabase();
        // The fixed keyword ids fill the screen's labels, and the loop below fills one localized
        // title per base.
        screenTitle = localizationDb.lookupKeyword("700001");
        inputHint = localizationDb.lookupKeyword("700004");
        lightLocal = localizationDb.lookupKeyword("700002");
        darkLocal = localizationDb.lookupKeyword("700003");
        label15 = localizationDb.lookupKeyword("700015");
        label16 = localizationDb.lookupKeyword("700016");
        label17 = localizationDb.lookupKeyword("700017");
        label18 = localizationDb.lookupKeyword("700018");
        infoText = localizationDb.lookupKeyword("700010");
        statsText = localizationDb.lookupKeyword("700011");
        languagesTitle = localizationDb.lookupKeyword("700014");
        while (i < localizationKeys.size()) {
            String word = localizationDb.lookupKeyword((String) localizationKeys.get(i));
            localizedTitles.add(word);
            i++;
        }
        localizationDb.close();
        i = 0;
        // i advances only after a successful copy. An IOException is rethrown as an Error carrying
        // its message, which ends loadData.
        while (i < fileNames.size()) {
            try {
                MegaConfig.copyAssetToDatabase(this, (String) fileNames.get(i));
                i++;
            } catch (IOException e) {
                String message = e.toString();
                throw new Error(message);
            }
        }
        for (int fileIndex = 0; fileIndex < fileNames.size(); fileIndex++) {
            String fileName = (String) fileNames.get(fileIndex);
            // These locals shadow the list fields of the same names, so the fields are read
            // through this.
            String tableTitles = (String) this.tableTitles.get(fileIndex);
            String tableSubtitles = (String) this.tableSubtitles.get(fileIndex);
            String tableData = (String) this.tableData.get(fileIndex);
            ConfigDatabaseHelper configDbHelper = new ConfigDatabaseHelper(this, fileName, tableTitles, tableSubtitles, tableData);
            configDbHelper.database = SqlUtils.openDatabase(configDbHelper.context, configDbHelper.databaseName, null, SQLiteDatabase.OPEN_READONLY);
            ArrayList titles = new ArrayList();
            ArrayList titleNumbers = new ArrayList();
            // Titles come in [open_sorting] order together with their numbers; titleNumbers stays
            // parallel to titles and drives the subtitle queries.
            String titleQuery = SqlUtils.buildString(new StringBuilder("SELECT * FROM ["), configDbHelper.titlesTable, "] ORDER BY [open_sorting]");
            Cursor titleCursor = configDbHelper.database.rawQuery(titleQuery, null);
            while (titleCursor.moveToNext()) {
                int number = titleCursor.getInt(titleCursor.getColumnIndexOrThrow("open_grammar_number_title"));
                String title = titleCursor.getString(titleCursor.getColumnIndexOrThrow("title"));
                try {
                    title = ((Code_module_grammar) configDbHelper.context).megaConfig.decrypt(title);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                titles.add(title);
                titleNumbers.add(Integer.valueOf(number));
            }
            titleCursor.close();
            groupTitles.add(titles);
            ArrayList subtitlesList = new ArrayList();
            ArrayList linksList = new ArrayList();
            // Any exception in the subtitle query is caught, and the title keeps whatever
            // subtitles were read before it.
            for (int titleIndex = 0; titleIndex < titles.size(); titleIndex++) {
                ArrayList subtitles = new ArrayList();
                ArrayList dataNumbers = new ArrayList();
                try {
                    String query = new StringBuilder().append("SELECT * FROM [").append(configDbHelper.subtitlesTable).append("] WHERE [open_grammar_number_title] = '").append(titleNumbers.get(titleIndex)).append("' ORDER BY [open_sorting]").toString();
                    Cursor subtitleCursor = configDbHelper.database.rawQuery(query, null);
                    while (subtitleCursor.moveToNext()) {
                        int dataNumber = subtitleCursor.getInt(subtitleCursor.getColumnIndexOrThrow("open_grammar_number_data"));
                        String subtitleText = subtitleCursor.getString(subtitleCursor.getColumnIndexOrThrow("subtitle"));
                        try {
                            subtitleText = ((Code_module_grammar) configDbHelper.context).megaConfig.decrypt(subtitleText);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        subtitles.add(subtitleText);
                        dataNumbers.add(Integer.valueOf(dataNumber));
                    }
                    subtitleCursor.close();
                } catch (Exception e) {
                }
                subtitlesList.add(subtitles);
                ArrayList links = new ArrayList();
                // Without subtitles the links hang directly on the title number
                if (dataNumbers.size() == 0) {
                    String query = SqlUtils.startQuery("SELECT * FROM [", configDbHelper.dataTable, "] WHERE [open_grammar_number_data] = '").append(titleNumbers.get(titleIndex)).append("'").toString();
                    Cursor dataCursor = configDbHelper.database.rawQuery(query, null);
                    while (dataCursor.moveToNext()) {
                        String link = dataCursor.getString(dataCursor.getColumnIndexOrThrow("open_grammar_link"));
                        links.add(link);
                    }
                    dataCursor.close();
                } else {
                    // Links from all subtitles are appended in subtitle order into one list. With
                    // subtitles of 2 and 3 links, linkIndex runs from 0 to 4, and 3 is the second
                    // link of the second subtitle.
                    for (int numberIndex = 0; numberIndex < dataNumbers.size(); numberIndex++) {
                        String query = SqlUtils.startQuery("SELECT * FROM [", configDbHelper.dataTable, "] WHERE [open_grammar_number_data] = '").append(dataNumbers.get(numberIndex)).append("'").toString();
                        Cursor dataCursor = configDbHelper.database.rawQuery(query, null);
                        while (dataCursor.moveToNext()) {
                            String link = dataCursor.getString(dataCursor.getColumnIndexOrThrow("open_grammar_link"));
                            links.add(link);
                        }
                        dataCursor.close();
                    }
                }
                linksList.add(links);
            }
            groupSubtitles.add(subtitlesList);
            groupLinks.add(linksList);
            ArrayList baseLinks = new ArrayList();
            String query = SqlUtils.buildString(new StringBuilder("SELECT * FROM ["), configDbHelper.dataTable, "]");
            Cursor linkCursor = configDbHelper.database.rawQuery(query, null);
            while (linkCursor.moveToNext()) {
                String link = linkCursor.getString(linkCursor.getColumnIndexOrThrow("open_grammar_link"));
                baseLinks.add(link);
            }
            linkCursor.close();
            allLinks.add(baseLinks);
            configDbHelper.close();
        }
        // The adapter is built in a local variable, and only the fully set-up adapter is stored in
        // the field.
        GrammarStatsAdapter statsAdapter = new GrammarStatsAdapter();
        statsAdapter.context = this;
        statsAdapter.expandableListView = expandableList;
        statsAdapter.groupUrls = groupUrls;
        statsAdapter.groupNames = localizedTitles;
        statsAdapter.childNames = groupTitles;
        statsAdapter.childItems = groupSubtitles;
        statsAdapter.childSubitems = groupLinks;
        statsAdapter.inflater = LayoutInflater.from(this);
        statsAdapter.groupItems = statLists;
        this.statsAdapter = statsAdapter;
        // Child clicks in the main list are routed to a GrammarClickListener that holds this
        // activity.
        expandableList.setOnChildClickListener(new GrammarClickListener(this));
        // UiUpdater is posted to the UI thread in mode 0 only after all lists and the adapter are
        // ready.
        UiUpdater uiUpdater = new UiUpdater(this, 0);
        runOnUiThread(uiUpdater);
    }
}
