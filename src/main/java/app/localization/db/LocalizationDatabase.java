/*
 * Reads localized text and quiz rows from a SQLite file and writes score rows back to it. A caller
 * builds the helper with a file name, a table name (tablePrefix), a language column (columnName)
 * and a variant number. It then calls openDatabase to fill the database field, and after that the
 * lookup and load methods, which all query that one connection. Inside each method the variant
 * decides which Context subclass context is cast to for decryption, which columns are read, and
 * how marker strings, @…@ spans and shuffling are handled. The load methods return nothing and
 * append to lists the caller passes in. saveEntry reopens the file, inserts or updates one score
 * row and leaves the connection closed, so openDatabase must run again before further reads.
 */
package app.localization.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alritor.module_advertising_a.Code_module_advertising_a;
import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.Code_module_grammar_type01;
import com.alritor.module_grammar.Code_module_grammar_type02;
import com.alritor.module_grammar.Code_module_grammar_type03;
import com.alritor.module_grammar.Code_module_grammar_type04;
import com.alritor.module_grammar.Code_module_grammar_type05;
import com.alritor.module_grammar.Code_module_grammar_type06;
import com.alritor.module_grammar.Code_module_grammar_type07;
import com.alritor.module_grammar.Code_module_grammar_type08;
import com.alritor.module_grammar.Code_module_grammar_type09;
import com.alritor.module_grammar.Code_module_grammar_type10;
import com.alritor.module_grammar.Code_module_grammar_type11;
import com.alritor.module_grammar.Code_module_grammar_type12;
import com.alritor.module_grammar.Code_module_grammar_type13;
import com.alritor.module_grammar.Code_module_grammar_type14;
import com.alritor.module_grammar.Code_module_grammar_type15;
import com.alritor.module_grammar.Code_module_grammar_type16;
import app.util.SqlUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends SQLiteOpenHelper, but every query below goes through the database field, which is filled
 * by SqlUtils.openDatabase rather than by getReadableDatabase or getWritableDatabase. onCreate and
 * onUpgrade are empty, so every table queried here must already exist in the file.
 */
public final class LocalizationDatabase extends SQLiteOpenHelper {
    /**
     * Chooses the branch in every switch below. It also fixes which context subclass is expected,
     * because the branches cast context to a different type each, and a mismatch throws
     * ClassCastException at the first decrypt call.
     */
    public final int variant;
	/**
	 * Name of the language column read by the lookups, by getGrammarText and by variant 7 of
	 * loadRandomQuestions. The lookups overwrite it with "en" when the column is missing from a
	 * row, and that change stays for every later call on this instance. getCheckValue uses this
	 * value as a table name instead.
	 */
	public String columnName;
	/**
	 * Connection used by every query. It stays null until openDatabase, reopenDatabase or
	 * saveEntry assigns it, and saveEntry leaves it closed when it returns.
	 */
	public SQLiteDatabase database;
	/**
	 * Table queried by the lookups, the load methods, queryNumbers and saveEntry. getGrammarText
	 * appends "_localization", so a tablePrefix of "verbs" makes it read the table
	 * verbs_localization.
	 */
	public final String tablePrefix;
    /**
     * Static, so one value is shared by all instances. Only the third constructor writes it.
     */
    public static String dbName;
	/**
	 * File opened by SqlUtils.openDatabase in openDatabase, reopenDatabase and saveEntry. The
	 * first two constructors also pass it to the helper as its database name.
	 */
	public String dbFileName;
	/**
	 * Passed to the helper and to SqlUtils, and cast to a type chosen by the variant each time a
	 * stored value is decrypted.
	 */
	public final Context context;

	/**
	 * Takes columnName before dbFileName. The second constructor takes dbFileName, tablePrefix and
	 * then columnName, so calling the wrong overload swaps the file name with the column name.
	 */
	public LocalizationDatabase(Context context, String columnName, String dbFileName, String tablePrefix, int variant) {
		// Version 1 and no cursor factory. Because onUpgrade is empty, raising this number would
		// not change the schema.
		super(context, dbFileName, null, 1);
		this.variant = variant;
		
		this.context = context;
		this.columnName = columnName;
		this.dbFileName = dbFileName;
		this.tablePrefix = tablePrefix;
	}

	// the last argument only tells this overload apart from the one above
	public LocalizationDatabase(Context context, String dbFileName, String tablePrefix, String columnName, int variant, int overloadMarker) {
		// Stores the same state as the first constructor. Only the parameter order and the ignored
		// overloadMarker differ.
		super(context, dbFileName, null, 1);
		this.variant = variant;
		
		this.context = context;
		this.dbFileName = dbFileName;
		this.tablePrefix = tablePrefix;
		this.columnName = columnName;
	}

	/**
	 * Sets variant to 0. close therefore takes case 0, and lookupKeyword takes its default branch,
	 * which reads the keyword column and returns the text without decrypting it.
	 */
	public LocalizationDatabase(Code_module_advertising_a context, String dbFileName, String dbName, String tablePrefix, String columnName) {
		// the helper is created with the name stored by the previous instance
		super(context, LocalizationDatabase.dbName, null, 1);
		this.variant = 0;
		
		this.context = context;
		// This runs after super has already used the old static value. The new dbName takes effect
		// only for the next instance built by this constructor.
		LocalizationDatabase.dbName = dbName;
		this.tablePrefix = tablePrefix;
		this.columnName = columnName;
		this.dbFileName = dbFileName;
	}

	/**
	 * Empty, so the helper never creates tables; the file must already hold them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

    /**
     * Runs when the helper opens a connection through its own getters. Variants 1, 3 and 20 also
     * turn off write-ahead logging after the default open work; every other variant keeps the
     * default behavior.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        switch (variant){
            case 1:
                super.onOpen(db);
                // Runs after super.onOpen, so the default open steps finish before the logging
                // mode is changed.
                db.disableWriteAheadLogging();
                break;
            case 3:
                super.onOpen(db);
                db.disableWriteAheadLogging();
                break;
            case 20:
                super.onOpen(db);
                db.disableWriteAheadLogging();
                break;
            default:
                super.onOpen(db);
        }
    }

	/**
	 * Empty, so a version change leaves existing tables and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every branch, the default included, does the same two steps, so the variant has no effect
	 * here. The field keeps its reference after closing, so openDatabase or reopenDatabase must
	 * run before the next query.
	 */
	@Override
	public synchronized void close() {
        switch (variant){
            case 0:
                // The null check lets close run before openDatabase has ever assigned the field.
                if (database != null) {
                    database.close();
                }
                // super.close releases any connection the helper opened through its own getters,
                // which may be a different object from the one held in database, so both steps
                // run.
                super.close();
                break;
            case 1:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 2:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 3:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 4:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 5:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 6:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 7:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 8:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 9:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 10:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 11:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 12:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 13:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 14:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 15:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 16:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 17:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 18:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            case 19:
                if (database != null) {
                    database.close();
                }
                super.close();
                break;
            default:
                if (database != null) {
                    database.close();
                }
                super.close();
        }
	}

    /**
     * Must be called before lookupKeyword, the load methods, getGrammarText, lookupLocalization,
     * queryNumbers or getCheckValue, because they use database with no null check. All cases make
     * the same call with a last argument of 1, while saveEntry passes 0. A connection already held
     * in database is replaced without being closed here.
     */
    public void openDatabase(){
        switch (variant){
            case 1:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 3:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 4:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 5:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 6:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 7:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 8:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 9:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 10:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 11:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 12:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 13:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 14:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 15:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 16:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 17:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 18:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            case 19:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
                break;
            default:
                database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
        }
    }

    /**
     * Makes the same call as every openDatabase branch, without the switch. Like openDatabase, it
     * does not close a connection that database already holds; saveEntry is the only method that
     * does so before opening.
     */
    public void reopenDatabase() {
        database = SqlUtils.openDatabase(this.context, dbFileName, null, 1);
    }

    /**
     * Returns the text stored for word in the configured language column, or "" when no row
     * matches. With several matching rows the last row read wins, because each pass of the loop
     * overwrites re. Variants 1 and 3 match open_key_localization and decrypt the value. Every
     * other variant matches the keyword column and returns the stored text as it is.
     */
    public String lookupKeyword(String word) {
        String re = "";

        switch (variant){
            case 1:
                // The table name is joined into the SQL text inside brackets, while word is passed
                // as a bound argument.
                String query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_key_localization] = ?";
                Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(word)});
                while (resultSet.moveToNext()) {
                    // query result
                    try {
                        // getColumnIndex gives -1 for a missing column. columnName is then
                        // switched to "en" on the instance, so this lookup and all later ones read
                        // English. In variant 1 the call is also inside a try, and any exception
                        // it throws causes the same switch.
                        if(resultSet.getColumnIndex(columnName) == -1){
                            columnName = "en";
                        }
                    } catch (Exception ignored){
                        columnName = "en";
                    }


                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        // Variant 1 casts context directly to MegaConfig. A
                        // GeneralSecurityException is only printed, so re keeps the stored value
                        // as read and goes through the marker checks below unchanged.
                        re = ((MegaConfig)context).decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // When the text for the chosen language holds the marker string, the en column
                    // is read and decrypted in its place.
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((MegaConfig)context).decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        // If the marker is still present, the text from the first marker through
                        // the second marker, plus the space after it, is cut out. For "Hello
                        // $*$*$*$*x$*$*$*$* world", $1 is "Hello " and $2 is "world", so re
                        // becomes "Hello world". A string with only one marker, or with no space
                        // after the second one, does not match and is returned unchanged.
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 3:
                // Variant 3 follows the steps of variant 1, except that getColumnIndex is not
                // wrapped in a try. Decryption goes through the megaConfig field of a
                // Code_module_grammar context.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_key_localization] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(word)});
                while (resultSet.moveToNext()) {
                    // query result
                    if(resultSet.getColumnIndex(columnName) == -1){
                        columnName = "en";
                    }

                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        // The English fallback below uses the same config, so both decrypt calls
                        // need the same context type.
                        re = ((Code_module_grammar)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            default:
                // Default branch. It matches on the keyword column and reads the value as plain
                // text. It falls back to en only when the language column holds SQL NULL; an empty
                // string is returned as it is, unlike in lookupLocalization.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [keyword] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(word)});
                while (resultSet.moveToNext()) {
                    // query result
                    if(resultSet.getColumnIndex(columnName) == -1){
                        columnName = "en";
                    }

                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));
                    // A NULL in the language column becomes the en value of the same row, which
                    // may itself be NULL.
                    if(re == null){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    }
                }

                // And close the result set
                resultSet.close();
                break;
        }

        // Stays "" when no row matched, because re starts empty and the loop body never runs.
        return re;
    }

    /**
     * Appends entries for each row whose open_grammar_link equals link, in random order from ORDER
     * BY RANDOM(). The lists are not cleared first, so calling twice with the same lists doubles
     * them. In most variants questions gets the decrypted question, answers gets the correct
     * answer from answer_00, and answerSets gets a shuffled ArrayList of the other answers, so the
     * correct one is not in that list. Variant 11 adds a list to answers, and variant 12 adds a
     * String to answerSets. The lists are raw types, so callers must read each element as the type
     * its variant stores.
     */
    public void loadRandomQuestions(String link, ArrayList questions, ArrayList answers, ArrayList answerSets) {
        

        switch (variant){
            case 4:
                // Variant 4 needs a Code_module_grammar_type01 context. The question is read from
                // en, not from columnName.
                String query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type01)context).megaConfig.decrypt(question);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type01)context).megaConfig.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type01)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type01)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type01)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type01)context).megaConfig.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // questions and answers each get one entry per row, so index i in them matches
                    // the list added to answerSets for the same row.
                    questions.add(question);
                    answers.add(answer00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);
                    randomAnswer.add(answer03);

                    // Only answer_04 is tested for the marker. answer_01 to answer_03 are always
                    // added, whatever they contain.
                    if(!answer04.contains("$*$*$*$*")){
                        randomAnswer.add(answer04);
                    }

                    // every question now has 3 or 4 possible answers to choose from
                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            case 6:
                // Variant 6 decrypts through appConfig of a type03 context and reads only two
                // wrong answers. Each @…@ span becomes bold HTML with weight 800, so "a @b@ c"
                // becomes "a <b style="font-weight:800">b</b> c".
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));

                    try {
                        question = ((Code_module_grammar_type03)context).appConfig.decrypt(question);
                        // The replaceAll sits inside the try, so when decryption throws it is
                        // skipped and the raw value is added.
                        question = question.replaceAll("@(.*?)@", "<b style=\"font-weight:800\">$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type03)context).appConfig.decrypt(answer00);
                        answer00 = answer00.replaceAll("@(.*?)@", "<b style=\"font-weight:800\">$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type03)context).appConfig.decrypt(answer01);
                        answer01 = answer01.replaceAll("@(.*?)@", "<b style=\"font-weight:800\">$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type03)context).appConfig.decrypt(answer02);
                        answer02 = answer02.replaceAll("@(.*?)@", "<b style=\"font-weight:800\">$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);


                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            case 7:
                // Variant 7 reads the question from columnName, with the same English fallback and
                // marker removal as lookupKeyword. The answers get plain <b> tags with no weight.
                // A type04 context is needed.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    if(resultSet.getColumnIndex(columnName) == -1){
                        // Like the lookups, this changes columnName for the rest of the instance's
                        // life.
                        columnName = "en";
                    }

                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        question = ((Code_module_grammar_type04)context).appConfig.decrypt(question);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // A question whose language text holds the marker falls back to the decrypted
                    // en value of the same row.
                    if(question.contains("$*$*$*$*")){
                        question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            question = ((Code_module_grammar_type04)context).appConfig.decrypt(question);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    // Removes a marked span as in lookupKeyword: "A $*$*$*$*note$*$*$*$* B"
                    // becomes "A B".
                    if(question.contains("$*$*$*$*")){
                        question = question.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }

                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        answer00 = ((Code_module_grammar_type04)context).appConfig.decrypt(answer00);
                        // The answers are bold-formatted after decryption, so "@ran@ away" becomes
                        // "<b>ran</b> away".
                        answer00 = answer00.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type04)context).appConfig.decrypt(answer01);
                        answer01 = answer01.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type04)context).appConfig.decrypt(answer02);
                        answer02 = answer02.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type04)context).appConfig.decrypt(answer03);
                        answer03 = answer03.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type04)context).appConfig.decrypt(answer04);
                        answer04 = answer04.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);
                    randomAnswer.add(answer03);
                    // All four wrong answers are added here, with no marker check.
                    randomAnswer.add(answer04);

                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            case 11:
                // Variant 11 reads answer_01 to answer_06 and no answer_00. The local names are
                // shifted by one: answer00 holds answer_01, and answer05 holds answer_06. Only the
                // question is bold-formatted.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_05"));
                    String answer05 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_06"));

                    try {
                        question = ((Code_module_grammar_type08)context).config.decrypt(question);
                        question = question.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type08)context).config.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type08)context).config.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type08)context).config.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type08)context).config.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type08)context).config.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer05 = ((Code_module_grammar_type08)context).config.decrypt(answer05);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);

                    // Both lists get the same items. randomAnswer keeps column order and is added
                    // to answers without being shuffled. answers2 is shuffled and added to
                    // answerSets.
                    ArrayList<String> randomAnswer = new ArrayList<>();
                    ArrayList<String> answers2 = new ArrayList<>();
                    randomAnswer.add(answer00);
                    answers2.add(answer00);
                    randomAnswer.add(answer01);
                    answers2.add(answer01);

                    // Only the first two answers are always present. Each of the other four is
                    // left out of both lists when its decrypted text holds the marker, so a row
                    // whose answer_05 and answer_06 carry it yields four items in each list.
                    if(!answer02.contains("$*$*$*$*")){
                        randomAnswer.add(answer02);
                        answers2.add(answer02);
                    }

                    if(!answer03.contains("$*$*$*$*")){
                        randomAnswer.add(answer03);
                        answers2.add(answer03);
                    }

                    if(!answer04.contains("$*$*$*$*")){
                        randomAnswer.add(answer04);
                        answers2.add(answer04);
                    }

                    if(!answer05.contains("$*$*$*$*")){
                        randomAnswer.add(answer05);
                        answers2.add(answer05);
                    }

                    // In this variant answers receives an ArrayList of two to six Strings per row,
                    // not a single String.
                    answers.add(randomAnswer);

                    Collections.shuffle(answers2);
                    answerSets.add(answers2);
                }

                // And close the result set
                resultSet.close();
                break;
            case 12:
                // Variant 12 reads no wrong answers. answerSets receives the decrypted word_00
                // String for each row, so its elements are Strings in this variant. A type09
                // context is needed.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String word00 = resultSet.getString(resultSet.getColumnIndexOrThrow("word_00"));

                    try {
                        question = ((Code_module_grammar_type09)context).config.decrypt(question);
                        question = question.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type09)context).config.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        word00 = ((Code_module_grammar_type09)context).config.decrypt(word00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);
                    answerSets.add(word00);
                }

                // And close the result set
                resultSet.close();
                break;
            case 16:
                // Variant 16 decrypts through megaConfig of a type13 context. The question gets
                // plain <b> tags, and answer_03 and answer_04 are both optional, so each set holds
                // two to four wrong answers.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type13)context).megaConfig.decrypt(question);
                        question = question.replaceAll("@(.*?)@", "<b>$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type13)context).megaConfig.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type13)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type13)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type13)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type13)context).megaConfig.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);

                    // Each optional answer is tested on its own, so a marker in answer_03 drops
                    // only answer_03.
                    if(!answer03.contains("$*$*$*$*")){
                        randomAnswer.add(answer03);
                    }

                    if(!answer04.contains("$*$*$*$*")){
                        randomAnswer.add(answer04);
                    }

                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            default:
                // The default branch covers every variant not listed above and needs a
                // Code_module_grammar_type16 context. Each @…@ span in the question is replaced by
                // a fixed blank, not by its content, so "I @am@ here" becomes "I <b>___</b> here".
                // The answers are not formatted.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type16)context).megaConfig.decrypt(question);
                        // Unlike the other branches, the text inside the @ signs is dropped, so
                        // the correct word stays only in answers.
                        question = question.replaceAll("@(.*?)@", "<b>___</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type16)context).megaConfig.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type16)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type16)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type16)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type16)context).megaConfig.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);
                    randomAnswer.add(answer03);

                    if(!answer04.contains("$*$*$*$*")){
                        randomAnswer.add(answer04);
                    }

                    // every question now has 3 or 4 possible answers to choose from
                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
        }

    }

    /**
     * words is filled in parallel with questions and answers. For variant 13 the lists no longer
     * line up one entry per row (see there).
     */
    public void loadWordQuestions(String link, ArrayList questions, ArrayList answers, ArrayList words, ArrayList answerSets) {
        

        // Variant 9 builds word forms from word_00 and a hyphen. Variant 10 has optional wrong
        // answers and a bold question. Variant 13 reads rows in open_sorting order with a
        // different column layout. The default branch reads the same columns as variant 9 but does
        // not expand hyphens.
        switch (variant){
            case 9:
                // Variant 9 decrypts through the config field of a type06 context and applies no @
                // formatting.
                String query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String word00 = resultSet.getString(resultSet.getColumnIndexOrThrow("word_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type06)context).config.decrypt(question);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type06)context).config.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        word00 = ((Code_module_grammar_type06)context).config.decrypt(word00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type06)context).config.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type06)context).config.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type06)context).config.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type06)context).config.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // A wrong answer that starts with "-" gets word_00 put in front of the rest,
                    // and one that ends with "-" gets word_00 put after the rest. With word_00
                    // "play", "-ing" becomes "playing" and "re-" becomes "replay". When both hold,
                    // only the first test applies, so "-x-" becomes "playx-".
                    if(answer01.substring(0, 1).equals("-")){
                        answer01 = word00 + answer01.substring(1);
                    } else if(answer01.endsWith("-")){
                        answer01 = answer01.substring(0, answer01.length() - 1) + word00;
                    }

                    if(answer02.substring(0, 1).equals("-")){
                        answer02 = word00 + answer02.substring(1);
                    } else if(answer02.endsWith("-")){
                        answer02 = answer02.substring(0, answer02.length() - 1) + word00;
                    }

                    if(answer03.substring(0, 1).equals("-")){
                        answer03 = word00 + answer03.substring(1);
                    } else if(answer03.endsWith("-")){
                        answer03 = answer03.substring(0, answer03.length() - 1) + word00;
                    }

                    if(answer04.substring(0, 1).equals("-")){
                        answer04 = word00 + answer04.substring(1);
                    } else if(answer04.endsWith("-")){
                        answer04 = answer04.substring(0, answer04.length() - 1) + word00;
                    }

                    questions.add(question);
                    answers.add(answer00);
                    // words gets word_00 at the same index as the question and its correct answer,
                    // which keeps the three lists aligned row by row.
                    words.add(word00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);
                    randomAnswer.add(answer03);
                    randomAnswer.add(answer04);

                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            case 10:
                // Variant 10 decrypts through megaConfig of a type07 context and bolds @…@ spans
                // in the question with weight 800. It does no hyphen expansion, and it drops
                // answer_03 and answer_04 when they hold the marker, giving two to four wrong
                // answers.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String word00 = resultSet.getString(resultSet.getColumnIndexOrThrow("word_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type07)context).megaConfig.decrypt(question);
                        question = question.replaceAll("@(.*?)@", "<b style=\"font-weight:800\">$1</b>");
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type07)context).megaConfig.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        word00 = ((Code_module_grammar_type07)context).megaConfig.decrypt(word00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type07)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type07)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type07)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type07)context).megaConfig.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    questions.add(question);
                    answers.add(answer00);
                    words.add(word00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);

                    if(!answer03.contains("$*$*$*$*")){
                        randomAnswer.add(answer03);
                    }

                    if(!answer04.contains("$*$*$*$*")){
                        randomAnswer.add(answer04);
                    }

                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
            // Rows come in open_sorting order rather than at random, so the row with open_sorting
            // 1 comes first when one exists. Its en, autor_00 and title_00 are added to questions
            // as three entries. Every row, that one included, adds one entry each to answers,
            // words and answerSets, so questions does not line up with the other lists.
            case 13:
                // Sorted by open_sorting instead of RANDOM(), so the row order is the same on
                // every call.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY [open_sorting]";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    // query result

                    int open_sorting = resultSet.getInt(resultSet.getColumnIndexOrThrow("open_sorting"));

                    // Only a row whose open_sorting is 1 adds to questions. If no such row exists,
                    // questions gets nothing; if several exist, each adds three entries.
                    if(open_sorting == 1){
                        String en = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                        String autor_00 = resultSet.getString(resultSet.getColumnIndexOrThrow("autor_00"));
                        String title_00 = resultSet.getString(resultSet.getColumnIndexOrThrow("title_00"));

                        try {
                            en = ((Code_module_grammar_type10)context).appConfig.decrypt(en);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                        try {
                            autor_00 = ((Code_module_grammar_type10)context).appConfig.decrypt(autor_00);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                        try {
                            title_00 = ((Code_module_grammar_type10)context).appConfig.decrypt(title_00);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                        // The three values go in as consecutive entries. When questions starts
                        // empty and only one row has open_sorting 1, they sit at indices 0, 1 and
                        // 2.
                        questions.add(en);
                        questions.add(autor_00);
                        questions.add(title_00);
                    }

                    // These three columns are read and decrypted for every row, the open_sorting 1
                    // row included.
                    String word_00 = resultSet.getString(resultSet.getColumnIndexOrThrow("word_00"));
                    String answer_00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String help_00 = resultSet.getString(resultSet.getColumnIndexOrThrow("help_00"));


                    try {
                        word_00 = ((Code_module_grammar_type10)context).appConfig.decrypt(word_00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer_00 = ((Code_module_grammar_type10)context).appConfig.decrypt(answer_00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        help_00 = ((Code_module_grammar_type10)context).appConfig.decrypt(help_00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // word_00 goes to answers and answer_00 goes to words, which is the reverse
                    // of the column names.
                    answers.add(word_00);
                    words.add(answer_00);

                    // A help text holding the marker becomes "", so answerSets gets one String per
                    // row and never a list in this variant.
                    if(help_00.contains("$*$*$*$*")){
                        help_00 = "";
                    }

                    answerSets.add(help_00);
                }

                // And close the result set
                resultSet.close();
                break;
            default:
                // The default branch decrypts through megaConfig of a type15 context. Like variant
                // 9 it keeps all four wrong answers and adds word_00 to words, but it does no
                // hyphen expansion, so "-ing" is added as read.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String question = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
                    String answer00 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_00"));
                    String word00 = resultSet.getString(resultSet.getColumnIndexOrThrow("word_00"));
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer04 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_04"));

                    try {
                        question = ((Code_module_grammar_type15)context).megaConfig.decrypt(question);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer00 = ((Code_module_grammar_type15)context).megaConfig.decrypt(answer00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        word00 = ((Code_module_grammar_type15)context).megaConfig.decrypt(word00);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer01 = ((Code_module_grammar_type15)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type15)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type15)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer04 = ((Code_module_grammar_type15)context).megaConfig.decrypt(answer04);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }


                    questions.add(question);
                    answers.add(answer00);
                    words.add(word00);

                    ArrayList<String> randomAnswer = new ArrayList<>();
                    randomAnswer.add(answer01);
                    randomAnswer.add(answer02);
                    randomAnswer.add(answer03);
                    randomAnswer.add(answer04);

                    Collections.shuffle(randomAnswer);
                    answerSets.add(randomAnswer);
                }

                // And close the result set
                resultSet.close();
                break;
        }

    }

    public void loadAnswerSets(String link, ArrayList answerSets, ArrayList firstAnswers, ArrayList secondAnswers, ArrayList secondDetails, ArrayList thirdAnswers, ArrayList thirdDetails) {
        

        switch (variant){
            case 14:
                String query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer02d = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02d"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer03d = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03d"));

                    try {
                        answer01 = ((Code_module_grammar_type11)context).appConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type11)context).appConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02d = ((Code_module_grammar_type11)context).appConfig.decrypt(answer02d);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type11)context).appConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03d = ((Code_module_grammar_type11)context).appConfig.decrypt(answer03d);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // A detail text holding the marker becomes "", so secondDetails and
                    // thirdDetails still get one String per row and stay aligned.
                    if(answer02d.contains("$*$*$*$*")){
                        answer02d = "";
                    }

                    if(answer03d.contains("$*$*$*$*")){
                        answer03d = "";
                    }

                    ArrayList<Integer> answerFlags = new ArrayList<>();

                    // charAt(0) is read on the decrypted answer, so each of the three answers must
                    // be at least one character long.
                    if(answer01.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    if(answer02.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    if(answer03.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    // The five String lists and answerSets grow together, so index i in each
                    // refers to the same row.
                    firstAnswers.add(answer01);
                    secondAnswers.add(answer02);
                    secondDetails.add(answer02d);
                    thirdAnswers.add(answer03);
                    thirdDetails.add(answer03d);
                    answerSets.add(answerFlags);
                }

                // And close the result set
                resultSet.close();
                break;
            default:
                // Same steps as variant 14; only the context type and the config field used for
                // decryption differ.
                query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_grammar_link] = ? ORDER BY RANDOM()";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});

                while (resultSet.moveToNext()) {
                    // query result
                    String answer01 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_01"));
                    String answer02 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02"));
                    String answer02d = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_02d"));
                    String answer03 = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03"));
                    String answer03d = resultSet.getString(resultSet.getColumnIndexOrThrow("answer_03d"));

                    try {
                        answer01 = ((Code_module_grammar_type12)context).megaConfig.decrypt(answer01);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02 = ((Code_module_grammar_type12)context).megaConfig.decrypt(answer02);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer02d = ((Code_module_grammar_type12)context).megaConfig.decrypt(answer02d);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03 = ((Code_module_grammar_type12)context).megaConfig.decrypt(answer03);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    try {
                        answer03d = ((Code_module_grammar_type12)context).megaConfig.decrypt(answer03d);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    if(answer02d.contains("$*$*$*$*")){
                        answer02d = "";
                    }

                    if(answer03d.contains("$*$*$*$*")){
                        answer03d = "";
                    }

                    ArrayList<Integer> answerFlags = new ArrayList<>();

                    if(answer01.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    if(answer02.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    if(answer03.charAt(0) == '@'){
                        answerFlags.add(0);
                    } else {
                        answerFlags.add(1);
                    }

                    firstAnswers.add(answer01);
                    secondAnswers.add(answer02);
                    secondDetails.add(answer02d);
                    thirdAnswers.add(answer03);
                    thirdDetails.add(answer03d);
                    answerSets.add(answerFlags);
                }

                // And close the result set
                resultSet.close();
                break;
        }

    }

    /**
     * Ignores the variant. It always matches open_key_localization in tablePrefix and does no
     * decryption. No matching row gives "", and with several matches the last one wins.
     */
    public String lookupLocalization(String key) {
        String re = "";

        String query = "SELECT * FROM [" + tablePrefix + "] WHERE [open_key_localization] = ?";
        Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(key)});
        while (resultSet.moveToNext()) {
            // query result
            if(resultSet.getColumnIndex(columnName) == -1){
                // As in lookupKeyword, this switch to "en" stays for every later call on this
                // instance.
                columnName = "en";
            }

            re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

            // Both SQL NULL and an empty string fall back to the en value of the same row, which
            // is broader than the NULL-only test in lookupKeyword's default branch.
            if(re == null || re.equals("")){
                re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));
            }
        }

        // And close the result set
        resultSet.close();

        return re;
    }

    /**
     * Inserts or updates the score row identified by keylang, type, base, tablename and link. It
     * reopens the file with a last argument of 0, asks queryNumbers whether a matching row exists,
     * writes inside one transaction and then closes the connection. For example, a first call with
     * da 3, net 1 and procent 75 inserts a row, and a second call with the same five keys and 4,
     * 1, 80 finds three numbers and updates that row.
     */
    public void saveEntry(String keylang, String type, String base, String tablename, String link, int da, int net, int procent){
        
        // A connection still open from openDatabase is closed before it is replaced.
        if (database != null) {
            database.close();
        }
        // This connection, opened with 0, is the one that queryNumbers and the writes below use,
        // in place of the one opened with 1 by openDatabase.
        this.database = SqlUtils.openDatabase(this.context, dbFileName, null, 0);
        // Must run on the new connection before the write. An empty list selects INSERT, and any
        // other size selects UPDATE.
        ArrayList<Integer> ints = queryNumbers(keylang, type, base, tablename, link);

        // Begins after the existence check, so the SELECT in queryNumbers runs outside the
        // transaction.
        database.beginTransaction();

        if(ints.size() == 0){
            // The INSERT names no columns, so it depends on the table's column order being
            // keylang, type, base, tablename, link, da, net, procent. The three ints are written
            // into the SQL text as quoted literals, while the five keys are bound as arguments.
            database.execSQL("INSERT INTO " + tablePrefix + " VALUES (?, ?, ?, ?, ?, '" + da + "', '" + net + "', '" + procent + "')",
                    new Object[]{String.valueOf(keylang), String.valueOf(type), String.valueOf(base), String.valueOf(tablename), String.valueOf(link)});
        } else {
            // Updates every row that matches all five keys, so duplicate rows all receive the new
            // numbers.
            database.execSQL("UPDATE [" + tablePrefix + "] SET [da] = '" + da + "', [net] = '" + net + "', [procent] = '" + procent + "' WHERE [keylang] IS ? AND [type] IS ? AND [base] IS ? AND [tablename] IS ? AND [link] IS ?",
                    new Object[]{String.valueOf(keylang), String.valueOf(type), String.valueOf(base), String.valueOf(tablename), String.valueOf(link)});
        }
        // Marking success before endTransaction makes the INSERT or the UPDATE commit; without it
        // the write would be rolled back.
        database.setTransactionSuccessful();
        database.endTransaction();
        // After this close, any read through database needs openDatabase or reopenDatabase first.
        database.close();
    }

    /**
     * Returns the grammar text for link from the table tablePrefix + "_localization", or "" when
     * no row matches. The branches differ only in the context type they cast to and the config
     * field they decrypt with. Each one reads columnName, decrypts it, falls back to en when the
     * marker is present, and cuts out a marked span if a marker remains, as in lookupKeyword. No
     * getColumnIndex check is made, so columnName must exist in that table, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public String getGrammarText(String link){
        String re = "";

        switch (variant){
            case 4:
                // Variant 4 needs the same Code_module_grammar_type01 context that
                // loadRandomQuestions casts to for variant 4.
                String query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    // With several matching rows, the text of the last row read is returned.
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type01)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        // The en value goes through the same decrypt call, so a failure there also
                        // leaves the raw stored value in re.
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type01)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 5:
                // Variant 5 casts to Code_module_grammar_type02 and uses its appConfig field.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type02)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type02)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 6:
                // Variant 6 uses appConfig of a type03 context, the same type loadRandomQuestions
                // expects for variant 6.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type03)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type03)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 7:
                // Variant 7 uses appConfig of a type04 context, matching loadRandomQuestions for
                // variant 7.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type04)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type04)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 8:
                // Variant 8 casts to Code_module_grammar_type05 and decrypts through appConfig.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type05)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type05)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 9:
                // Variant 9 uses the config field of a type06 context, as loadWordQuestions does
                // for variant 9.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type06)context).config.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type06)context).config.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 10:
                // Variant 10 uses megaConfig of a type07 context, as loadWordQuestions does for
                // variant 10.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type07)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type07)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 11:
                // Variant 11 uses the config field of a type08 context, matching
                // loadRandomQuestions for variant 11.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type08)context).config.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type08)context).config.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 12:
                // Variant 12 uses the config field of a type09 context, matching
                // loadRandomQuestions for variant 12.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type09)context).config.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type09)context).config.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 13:
                // Variant 13 uses appConfig of a type10 context, as loadWordQuestions does for
                // variant 13.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type10)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type10)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 14:
                // Variant 14 uses appConfig of a type11 context, as loadAnswerSets does for
                // variant 14.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type11)context).appConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type11)context).appConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 15:
                // Variant 15 uses megaConfig of a type12 context, the type loadAnswerSets expects
                // in its default branch.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type12)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type12)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 16:
                // Variant 16 uses megaConfig of a type13 context, matching loadRandomQuestions for
                // variant 16.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type13)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type13)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 17:
                // Variant 17 casts to Code_module_grammar_type14 and decrypts through megaConfig.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type14)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type14)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            case 18:
                // Variant 18 uses megaConfig of a type15 context, the type loadWordQuestions
                // expects in its default branch.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type15)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type15)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
            default:
                // The default branch covers every variant not listed above, including 0 to 3, and
                // needs a Code_module_grammar_type16 context.
                query = "SELECT * FROM [" + tablePrefix + "_localization] WHERE [open_grammar_link] = ?";
                resultSet = database.rawQuery(query, new String[]{String.valueOf(link)});
                while (resultSet.moveToNext()) {
                    re = resultSet.getString(resultSet.getColumnIndexOrThrow(columnName));

                    try {
                        re = ((Code_module_grammar_type16)context).megaConfig.decrypt(re);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    // query result
                    if(re.contains("$*$*$*$*")){
                        re = resultSet.getString(resultSet.getColumnIndexOrThrow("en"));

                        try {
                            re = ((Code_module_grammar_type16)context).megaConfig.decrypt(re);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    if(re.contains("$*$*$*$*")){
                        re = re.replaceAll("(.*?)\\$\\*\\$\\*\\$\\*\\$\\*.*?\\$\\*\\$\\*\\$\\*\\$\\* (.*)", "$1$2");
                    }
                }

                // And close the result set
                resultSet.close();
                break;
        }

        // When decryption throws, re holds the raw stored value rather than "".
        return re;
    }

    /**
     * Returns da, net and procent of every row that matches all five keys, in one flat list. One
     * row with 3, 1, 75 gives [3, 1, 75], two rows give six numbers, and no match gives an empty
     * list. saveEntry checks only the size, so any non-empty result counts as an existing row
     * there.
     */
    public ArrayList<Integer> queryNumbers(String keylang, String type, String base, String tablename, String link){
        ArrayList<Integer> ints = new ArrayList<>();

        // Reads the same table, named by tablePrefix, that saveEntry writes to, and uses the same
        // five-key condition as its UPDATE.
        String query = "SELECT * FROM [" + tablePrefix + "] WHERE [keylang] IS ? AND [type] IS ? AND [base] IS ? AND [tablename] IS ? AND [link] IS ?";
        Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(keylang), String.valueOf(type), String.valueOf(base), String.valueOf(tablename), String.valueOf(link)});
        while (resultSet.moveToNext()) {
            // query result
            ints.add(resultSet.getInt(resultSet.getColumnIndexOrThrow("da")));
            ints.add(resultSet.getInt(resultSet.getColumnIndexOrThrow("net")));
            ints.add(resultSet.getInt(resultSet.getColumnIndexOrThrow("procent")));
        }

        // And close the result set
        resultSet.close();

        return  ints;
    }

    /**
     * Reads checktable for the row matching keylang, base and truelink in the table named by
     * columnName, not tablePrefix. It returns the value from the last matching row when there are
     * several.
     */
    public int getCheckValue(String keylang, String base, String truelink){
        int ret = 0;

        // The table name comes from columnName, so an earlier lookup that switched columnName to
        // "en" also changes the table queried here.
        String query = "SELECT * FROM [" + columnName + "] WHERE [keylang] IS ? AND [base] IS ? AND [truelink] IS ?";
        Cursor resultSet = database.rawQuery(query, new String[]{String.valueOf(keylang), String.valueOf(base), String.valueOf(truelink)});
        while (resultSet.moveToNext()) {
            // query result
            ret = resultSet.getInt(resultSet.getColumnIndexOrThrow("checktable"));
        }

        // And close the result set
        resultSet.close();

        // 0 is also the result when nothing matches, so a stored checktable of 0 and a missing row
        // look the same to the caller.
        return ret;
    }

}
