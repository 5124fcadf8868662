package com.example.lpu;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learn.common.LocalDatabase;

import c.a.a.a.a0;
import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.f;
import c.a.a.a.g;
import c.a.a.a.h;
import c.a.a.a.k;
import c.a.a.a.m;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.v;
import c.a.a.a.w;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.alritor.learnenglishverbs.R;
import com.alritor.module_configurations.MegaConfig;

import core.data.helpers.CutReader;
import core.data.helpers.LegacyReader;
import core.data.helpers.ProgressRunnable;
import core.data.helpers.PurchaseCallback;
import core.data.helpers.QuoteReader;
import core.data.helpers.StatisticsDatabase;
import core.data.helpers.TrueCutDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Implements h through the s method below; the billing thread in onCreate passes this activity
 * itself to the d_2 constructor, twice.
 */
public class MainActivity extends AppCompatActivity implements h {
    /**
     * Buy button; it starts hidden and is shown only after the purchase query finds no purchase,
     * and s hides it again once a purchase succeeds.
     */
    public Button button;

    public TextView settingsHeaderLabel;
    public TextView removeAdsLabel;
    public TextView notificationsLabel;
    public TextView otherAppsLabel;
    public TextView rateLabel;

    public LinearLayout sessionLayout;
    public LinearLayout textsLayout;
    public LinearLayout booksLayout;
    public LinearLayout grammarLayout;
    public LinearLayout choiceLayout;
    public LinearLayout settingsOpenLayout;
    public ConstraintLayout mainLayout;
    public LinearLayout settingsPanel;
    /**
     * Settings row that starts the same purchase flow as the buy button, guarded the same way by
     * skuDetailsMap being non-empty.
     */
    public ConstraintLayout buttonPokupka11;
    public ConstraintLayout notificationsRow;
    public ConstraintLayout otherAppsRow;
    public ConstraintLayout rateRow;

    public ProgressBar progressBar;
    public TextView progressText;
    public Context context;
    public TextView authorText;
    /**
     * Opened and closed by the cut-build thread; insertTrueCutEternal and insertTrueCutWrong write
     * through its db, so they may only run while that thread holds it open.
     */
    public TrueCutDatabase trueCutBase;
    public SharedPreferences prefs;
    /**
     * Shared editor reassigned by the worker threads, the tile click handlers and s; each user
     * takes a fresh edit() and applies it right away.
     */
    public SharedPreferences.Editor prefsEditor;
    public static final int defaultIndex = 0;

    /**
     * Looked up by the purchase click handlers under the R.string.pokupka key; while the map is
     * empty, those clicks do nothing.
     */
    public final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Assigned on the billing thread in onCreate, and then cast to d_2 wherever its fields or
     * methods are used.
     */
    public c_2 billingClient;
    /**
     * Passed as the listener for the acknowledgment request in s; its callback ignores the result
     * it receives.
     */
    public c.a.a.a.b_2 purchaseListener = new c.a.a.a.b_2() {
        @Override
        public void a(g billingResult) {
        }
    };
    /**
     * 0 means no purchase, 1 owned, and 2 when the first purchase's JSON purchaseState is 4; it is
     * seeded from preferences in onCreate and overwritten by the billing query and by s.
     */
    public int purchaseState;

    /**
     * Application object cast to GlobalAdmob; the texts and books tiles hand it the pending intent
     * and this activity before showing its app-open ad.
     */
    public GlobalAdmob app;

    /**
     * Reverses the transition started by the settings-open click: with the panel showing, the
     * panel slides out, then the main layout is shown and slides in.
     */
    @Override
    public void onBackPressed() {
        // State 0 is the plain menu, so back behaves as usual; any value other than 0 or 1 makes
        // back do nothing.
        if (settingsState == 0) {
            super.onBackPressed();
        } else if (settingsState == 1) {
            // The state is reset before the animation runs, so a second back press during the
            // transition goes straight to super.onBackPressed.
            settingsState = 0;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.settingsout);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is only hidden once its exit animation has ended, which keeps the
                    // animation visible; the entry animation of the main layout is chained from
                    // here.
                    settingsPanel.clearAnimation();
                    settingsPanel.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.settingsin);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mainLayout.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainLayout.startAnimation(anim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            settingsPanel.startAnimation(anim);
        }
    }

    /**
     * Set at the start of each transition rather than at its end, by the settings-open click (to
     * 1) and by onBackPressed (to 0).
     */
    public int settingsState = 0;

    /**
     * Work that touches the views or must finish before the first frame runs here in order;
     * database building, the quote and billing each move to their own thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences(getResources().getString(R.string.prefsname), MODE_PRIVATE);
        app = (GlobalAdmob) getApplicationContext();

        // Only a starting value; the billing thread replaces it with the result of its purchase
        // query and saves that back under the same key.
        purchaseState = prefs.getInt(getResources().getString(R.string.pokupkakey), 0);


        progressText = findViewById(R.id.progressText);

        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY blends the spinner drawable with colorBack, tinting it to the theme colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorBack), PorterDuff.Mode.MULTIPLY);

        sessionLayout = findViewById(R.id.linearLayout4);
        textsLayout = findViewById(R.id.linear1);
        booksLayout = findViewById(R.id.linear2);
        grammarLayout = findViewById(R.id.linear3);
        choiceLayout = findViewById(R.id.linear5);
        settingsOpenLayout = findViewById(R.id.linear6);
        mainLayout = findViewById(R.id.LayoutMain);
        settingsPanel = findViewById(R.id.linearLayoutSettings);
        buttonPokupka11 = findViewById(R.id.LL1);
        notificationsRow = findViewById(R.id.LL2);
        otherAppsRow = findViewById(R.id.LL3);
        rateRow = findViewById(R.id.LL4);
        settingsHeaderLabel = findViewById(R.id.textViewLL0);
        removeAdsLabel = findViewById(R.id.textViewLL1);
        notificationsLabel = findViewById(R.id.textViewLL2);
        otherAppsLabel = findViewById(R.id.textViewLL3);
        rateLabel = findViewById(R.id.textViewLL4);

        // Each database is copied from assets before any reader opens it; an IOException is
        // rethrown as an Error carrying only its text, which nothing in this method catches.
        try {
            MegaConfig.copyAssetToDatabase(this, getResources().getString(R.string.bazaLocalName));
        } catch (IOException ex) {
            throw new Error(ex.toString());
        }


        // context is assigned only here, which is why the first copy above passes this directly;
        // the worker threads and handlers below all read this field.
        context = this;

        try {
            MegaConfig.copyAssetToDatabase(context, getResources().getString(R.string.bazaBooksName));
        } catch (IOException ex) {
            throw new Error(ex.toString());
        }

        try {
            MegaConfig.copyAssetToDatabase(context, getResources().getString(R.string.bazaTextsName));
        } catch (IOException ex) {
            throw new Error(ex.toString());
        }

        try {
            MegaConfig.copyAssetToDatabase(context, getResources().getString(R.string.bazaGrammarName));
        } catch (IOException ex) {
            throw new Error(ex.toString());
        }

        try {
            MegaConfig.copyAssetToDatabase(context, getResources().getString(R.string.bazaAppsName));
        } catch (IOException ex) {
            throw new Error(ex.toString());
        }

        // The quote database loads on its own thread so it does not hold up onCreate. The text
        // views are set through runOnUiThread.
        Thread introQuoteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MegaConfig.copyAssetToDatabase(context, getResources().getString(R.string.bazaQuotesName));
                } catch (IOException ex) {
                    throw new Error(ex.toString());
                }


                // The reader is opened and closed on this worker thread, after the copy above in
                // the same thread, so the quote database is in place before it is read.
                QuoteReader quoteReader = new QuoteReader(context, getResources().getString(R.string.bazaQuotesName), getResources().getString(R.string.bazaQuotesTable));
                quoteReader.open();
                final TextView quoteText = findViewById(R.id.textViewQuote);
                authorText = findViewById(R.id.textViewAuthor);


                // The list must hold at least two entries: index 0 becomes the quote text and
                // index 1 its author, both set on the UI thread.
                final ArrayList<String> quote = quoteReader.getRandomQuote();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        quoteText.setText(quote.get(0));
                        authorText.setText(quote.get(1));
                    }
                });

                // Closing here does not affect the text views, because the quote strings were
                // already taken out into the list.
                quoteReader.close();
            }
        });
        introQuoteThread.start();


        // For Chinese the language code is extended with the locale's script (the likely one of
        // its region where it names none), so "zh-Hans" and "zh-Hant" can be told apart when the
        // local texts are looked up.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("zh")) {
            // Example: a default locale of zh_TW carries no script, addLikelySubtags fills in
            // Hant, and lang becomes "zh-Hant"; a default of en_US never enters this branch and
            // stays "en".
            lang = Locale.getDefault().getLanguage() +"-"+ ULocale.addLikelySubtags(ULocale.forLocale(Locale.getDefault())).getScript();
        }


        // The flag under "polycy" stays 0 until the policy button writes 1, so the frame is shown
        // again at every launch until it is accepted.
        SharedPreferences policyPrefs = getSharedPreferences("prefspolycy", MODE_PRIVATE);
        final int policyAccepted = policyPrefs.getInt("polycy", 0);
        if (policyAccepted == 0) {
            try {
                MegaConfig.copyAssetToDatabase(context, "baseSQL_Legacy.db");
            } catch (IOException ex) {
                throw new Error(ex.toString());
            }


            // The legacy texts are looked up with the same lang built above, so the policy follows
            // the device language.
            LegacyReader legacyReader = new LegacyReader(this, lang, "baseSQL_Legacy.db", "table_Legacy");
            legacyReader.open();

            final FrameLayout policyFrame = findViewById(R.id.FramePolycy1);
            final ImageView policyPicture = findViewById(R.id.imageViewPolycy1);
            final TextView policyTitle = findViewById(R.id.textViewPolycy1);
            final TextView policyText = findViewById(R.id.textViewPolycy2);
            final Button policyButton = findViewById(R.id.ButtonPolycy2);
            policyFrame.setVisibility(View.VISIBLE);

            policyPicture.setImageBitmap(legacyReader.getPicMain());
            policyTitle.setText(legacyReader.getText("1"));
            // Text "2" is HTML; LinkMovementMethod on the next line makes the links inside it
            // respond to taps.
            policyText.setText(Html.fromHtml(legacyReader.getText("2"), Html.FROM_HTML_MODE_LEGACY));
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
            policyButton.setText(legacyReader.getText("3"));
            policyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only preferences are touched on click, so closing the reader right after
                    // setting up the views leaves the button working.
                    SharedPreferences.Editor policyEditor = policyPrefs.edit();
                    policyEditor.putInt("polycy", 1);
                    policyEditor.apply();
                    policyFrame.setVisibility(View.GONE);
                }
            });
            legacyReader.close();
        }

        TextView textsLabel = findViewById(R.id.textView1);
        TextView booksLabel = findViewById(R.id.textView2);
        TextView grammarLabel = findViewById(R.id.textView3);
        TextView choiceLabel = findViewById(R.id.textView5);
        TextView settingsLabel = findViewById(R.id.textView6);
        button = findViewById(R.id.buttonPokupka);

        // Keys are row ids in the local text table; "29" labels both the settings tile and the
        // panel header, and "5" both the remove-ads row and the buy button.
        LocalDatabase localReader = new LocalDatabase(this, lang, this.getResources().getString(R.string.bazaLocalName), getResources().getString(R.string.bazaLocalTable));
        localReader.openDatabase();

        textsLabel.setText(localReader.getLocalText("1"));
        booksLabel.setText(localReader.getLocalText("2"));
        grammarLabel.setText(localReader.getLocalText("3"));
        choiceLabel.setText(localReader.getLocalText("26"));
        settingsLabel.setText(localReader.getLocalText("29"));
        settingsHeaderLabel.setText(localReader.getLocalText("29"));
        removeAdsLabel.setText(localReader.getLocalText("5"));
        notificationsLabel.setText(localReader.getLocalText("28"));
        otherAppsLabel.setText(localReader.getLocalText("4"));
        rateLabel.setText(localReader.getLocalText("27"));
        button.setText(localReader.getLocalText("5"));


        localReader.close();



        // The four content tiles stay hidden until the cut-build thread finishes; its last step
        // makes them visible and animates them in, while the session and settings tiles remain on
        // screen throughout.
        textsLayout.setVisibility(View.GONE);
        booksLayout.setVisibility(View.GONE);
        grammarLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.GONE);

        // Runs at every launch; the heavy build happens only while the chtovirezat string set is
        // absent, and the tile reveal at the end runs in both cases.
        Thread cutBuildThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The set is written only after the build fully completes, so an interrupted first
                // build is repeated from scratch next time, since its tables are dropped and
                // recreated.
                if (prefs.getStringSet(getResources().getString(R.string.chtovirezat), null) == null) {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The session and settings tiles are animated in while the build runs,
                            // because they are the only ones visible until it ends.
                            Animation pushFromTop = AnimationUtils.loadAnimation(context, R.anim.animpushfromtop);
                            Animation pushFromBottom = AnimationUtils.loadAnimation(context, R.anim.animpushfrombottom);

                            sessionLayout.startAnimation(pushFromTop);
                            settingsOpenLayout.startAnimation(pushFromBottom);
                        }
                    });

                    runOnUiThread(new ProgressRunnable(MainActivity.this, 0));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                        }
                    });


                    // Three parallel arrays: index i of each gives one source's asset file, table
                    // and question column, so cutTables and cutColumns must be at least as long as
                    // cutNames.
                    final String[] cutNames = getResources().getStringArray(R.array.bazaCutNames);
                    final String[] cutTables = getResources().getStringArray(R.array.bazaCutTables);
                    final String[] cutColumns = getResources().getStringArray(R.array.bazaCutColumns);


                    trueCutBase = new TrueCutDatabase(context, getResources().getString(R.string.bazaTrueCutName));

                    //Записывает вещи которые никогда не сотрутся
                    String eternalTable = getResources().getString(R.string.bazaTrueCutEternalTable);
                    String wrongsTable = getResources().getString(R.string.bazaTrueCutWrongsTable);
                    String enableTable = getResources().getString(R.string.bazaTrueCutEnableTable);

                    trueCutBase.open();
                    // All three tables are dropped and recreated, so a rebuild never keeps rows
                    // from an earlier run.
                    trueCutBase.db.execSQL("DROP TABLE IF EXISTS [" + eternalTable + "]");
                    trueCutBase.db.execSQL("CREATE TABLE [" + eternalTable + "] ([chastrechi] TEXT, [truename] TEXT, [trueword] TEXT)");
                    trueCutBase.db.execSQL("DROP TABLE IF EXISTS [" + wrongsTable + "]");
                    trueCutBase.db.execSQL("CREATE TABLE [" + wrongsTable + "] ([trueword] TEXT, [wrongword] TEXT)");
                    trueCutBase.db.execSQL("DROP TABLE IF EXISTS [" + enableTable + "]");
                    trueCutBase.db.execSQL("CREATE TABLE [" + enableTable + "] ([truename] TEXT, [vkluch] TEXT)");
                    // Every insert from every source joins one transaction, committed only after
                    // the last source has been read.
                    trueCutBase.db.beginTransaction();

                    // This set collects every correct answer seen across all sources through
                    // cutReader.correctAnswers, and is saved to preferences as the marker that the
                    // build finished.
                    HashSet<String> wordsToCut = new HashSet<>();
                    for (int i = 0; i < cutNames.length; i++) {
                        try {
                            MegaConfig.copyAssetToDatabase(context, cutNames[i]);
                        } catch (IOException ex) {
                            throw new Error(ex.toString());
                        }


                        // Each source file is copied from assets just before its reader opens it;
                        // the reader receives the shared wordsToCut set.
                        CutReader cutReader = new CutReader(context, cutNames[i], cutTables[i], cutColumns[i], wordsToCut);
                        cutReader.open();

                        SQLiteDatabase database = cutReader.database;
                        String sqlQuery = "SELECT * FROM [" + cutReader.table + "]";
                        // Every row of the source table is read; Answer1 to Answer5 are fetched by
                        // name from the same row as the question column.
                        Cursor cursor = database.rawQuery(sqlQuery, null);
                        // rowIndex starts at -1 and is incremented before use, so it is the
                        // zero-based index of the current row.
                        int rowIndex = -1;
                        // rowCount is taken per source and feeds the progress percent; when it is
                        // 0 the loop body never runs, so the division below is never reached.
                        int rowCount = cursor.getCount();

                        while (cursor.moveToNext()) {
                            rowIndex++;

                            String question = cursor.getString(cursor.getColumnIndex(cutReader.column));
                            String answer1 = cursor.getString(cursor.getColumnIndex("Answer1"));
                            String answer2 = cursor.getString(cursor.getColumnIndex("Answer2"));
                            String answer3 = cursor.getString(cursor.getColumnIndex("Answer3"));
                            String answer4 = cursor.getString(cursor.getColumnIndex("Answer4"));
                            String answer5 = cursor.getString(cursor.getColumnIndex("Answer5"));

                            // Each question gets one row in the enable table with vkluch set to
                            // '1', whichever branch follows.
                            String tableName = ((MainActivity) cutReader.context).getResources().getString(R.string.bazaTrueCutEnableTable);
                            ((MainActivity) cutReader.context).trueCutBase.db.execSQL("INSERT INTO " + tableName + " VALUES (?, '1')",
                                    new Object[]{question});
                            // When the source column equals iscluchenie1 or iscluchenie2, only
                            // answer1 counts as correct and the others become its wrong
                            // alternatives; otherwise every present answer is correct and each is
                            // paired with every other.
                            if (cutReader.column.equals(cutReader.context.getResources().getString(R.string.iscluchenie1))
                                    || cutReader.column.equals(cutReader.context.getResources().getString(R.string.iscluchenie2))) {

                                ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer1);
                                cutReader.correctAnswers.add(answer1);
                                ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer2);
                                if (answer3 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer3);
                                }
                                if (answer4 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer4);
                                }
                                if (answer5 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer5);
                                }
                            } else {
                                ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer1);
                                ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer2);
                                cutReader.correctAnswers.add(answer1);
                                cutReader.correctAnswers.add(answer2);
                                ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer2);
                                ((MainActivity) cutReader.context).insertTrueCutWrong(answer2, answer1);
                                if (answer3 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer3);
                                    cutReader.correctAnswers.add(answer3);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer3);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer2, answer3);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer3, answer1);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer3, answer2);
                                }
                                if (answer4 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer4);
                                    cutReader.correctAnswers.add(answer4);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer4);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer2, answer4);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer3, answer4);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer4, answer1);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer4, answer2);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer4, answer3);
                                }
                                // With all five answers present the blocks add 2 + 4 + 6 + 8 = 20
                                // wrong pairs, matching n(n-1) for n = 5.
                                if (answer5 != null) {
                                    ((MainActivity) cutReader.context).insertTrueCutEternal(cutReader.column, question, answer5);
                                    cutReader.correctAnswers.add(answer5);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer1, answer5);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer2, answer5);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer3, answer5);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer4, answer5);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer5, answer1);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer5, answer2);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer5, answer3);
                                    ((MainActivity) cutReader.context).insertTrueCutWrong(answer5, answer4);
                                }
                            }

                            ((MainActivity) cutReader.context).runOnUiThread(new ProgressRunnable(MainActivity.this, (rowIndex + 1) * 100 / rowCount));
                        }


                        // The cursor and reader are closed per source before the next file is
                        // copied and opened.
                        cursor.close();
                        cutReader.close();
                    }
                    // Committing only here means a source read later can still fail before any of
                    // the earlier sources' rows are stored.
                    trueCutBase.db.setTransactionSuccessful();
                    trueCutBase.db.endTransaction();
                    trueCutBase.close();

                    //Записывает данные статистики
                    StatisticsDatabase statisticsDatabase = new StatisticsDatabase(context, getResources().getString(R.string.bazaStatName));
                    String statisticsTable = getResources().getString(R.string.bazaStatTable);
                    String progressTable = getResources().getString(R.string.bazaStatTable2);

                    statisticsDatabase.open();
                    // Both statistics tables are dropped and recreated, so any statistics they
                    // held are discarded whenever the build runs.
                    statisticsDatabase.db.execSQL("DROP TABLE IF EXISTS [" + statisticsTable + "]");
                    statisticsDatabase.db.execSQL("CREATE TABLE [" + statisticsTable + "] ([booksortexts] TEXT, [number] TEXT, [da] TEXT, [net] TEXT, [procent] TEXT)");
                    statisticsDatabase.db.execSQL("DROP TABLE IF EXISTS [" + progressTable + "]");
                    statisticsDatabase.db.execSQL("CREATE TABLE [" + progressTable + "] ([booksortexts] TEXT, [number] TEXT, [index] INTEGER, [text] TEXT, [trueinserts] TEXT, [truebuttons] TEXT)");
                    statisticsDatabase.close();

                    prefsEditor = prefs.edit();
                    // Saving the set is the last step of the build, so this write alone marks the
                    // build as done for the check at the top of the thread.
                    prefsEditor.putStringSet(getResources().getString(R.string.chtovirezat), wordsToCut);
                    prefsEditor.apply();
                }

                // Runs whether or not the build ran: it hides the progress views and brings every
                // tile in with its own direction of animation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        textsLayout.setVisibility(View.VISIBLE);
                        booksLayout.setVisibility(View.VISIBLE);
                        grammarLayout.setVisibility(View.VISIBLE);
                        choiceLayout.setVisibility(View.VISIBLE);

                        Animation pushFromLeft = AnimationUtils.loadAnimation(context, R.anim.animpushfromleft);
                        Animation pushFromRight = AnimationUtils.loadAnimation(context, R.anim.animpushfromright);
                        Animation pushFromTop = AnimationUtils.loadAnimation(context, R.anim.animpushfromtop);
                        Animation pushFromBottom = AnimationUtils.loadAnimation(context, R.anim.animpushfrombottom);

                        sessionLayout.startAnimation(pushFromTop);
                        textsLayout.startAnimation(pushFromLeft);
                        booksLayout.startAnimation(pushFromRight);
                        grammarLayout.startAnimation(pushFromBottom);
                        choiceLayout.startAnimation(pushFromLeft);
                        settingsOpenLayout.startAnimation(pushFromRight);
                    }
                });
            }
        });
        cutBuildThread.start();


        //Session
        sessionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the publisher's page with ACTION_VIEW, which leaves the choice of app to
                // the system.
                Intent sessionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.publisher.example/"));
                context.startActivity(sessionIntent);

            }
        });

        //Первый блок текстов
        textsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                // The choice of "texts" is stored before Main2Activity is started, so it is
                // already in preferences when that screen opens.
                prefsEditor.putString(getResources().getString(R.string.booksortexts), "texts");
                prefsEditor.apply();
                final Intent intent = new Intent(MainActivity.this, Main2Activity.class);

                // The ad is shown first only when MEJSTR_ID_1 is 2, the stored purchase value
                // (read from preferences, not the field) is 0, and an ad is loaded; in that case
                // the intent is parked on app and this handler returns without starting it.
                if (getResources().getInteger(R.integer.MEJSTR_ID_1) == 2 && prefs.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                    if (app.appOpenAd != null) {
                        app.startIntent = intent;
                        app.currentContext = MainActivity.this;
                        app.appOpenAd.show(MainActivity.this);
                        return;
                    }
                }
                startActivity(intent);
            }
        });

        //Второй блок книг
        booksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                // Same flow as the texts tile, but it stores "books" and checks MEJSTR_ID_2
                // instead of MEJSTR_ID_1.
                prefsEditor.putString(getResources().getString(R.string.booksortexts), "books");
                prefsEditor.apply();
                final Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                if (getResources().getInteger(R.integer.MEJSTR_ID_2) == 2 && prefs.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                    if (app.appOpenAd != null) {
                        app.startIntent = intent;
                        app.currentContext = MainActivity.this;
                        app.appOpenAd.show(MainActivity.this);
                        return;
                    }
                }
                startActivity(intent);
            }
        });

        //Третий блок Грамматика
        grammarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivityGrammar.class);
                startActivity(intent);
            }
        });

        //Четвертый блок Всякое разное
        choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivityChose.class);
                startActivity(intent);
            }
        });

        // Mirror of onBackPressed: the main layout slides out, then is hidden, and the settings
        // panel is shown and slides in.
        settingsOpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the animation starts, so a back press during the transition already
                // runs the closing path.
                settingsState = 1;
                Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.settingsout);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mainLayout.clearAnimation();
                        mainLayout.setVisibility(View.GONE);
                        settingsPanel.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.settingsin);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                settingsPanel.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        settingsPanel.startAnimation(anim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mainLayout.startAnimation(anim);
            }
        });


        // Hidden before the billing thread starts; it becomes visible only from that thread, and
        // only when no purchase is found.
        button.setVisibility(View.GONE);
        // Builds the billing client, defines stateListener, then runs the connection setup
        // directly on this thread and reports its result to stateListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainActivity mainActivity = MainActivity.this;

                if (mainActivity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                if (mainActivity == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                }
                // The activity itself, which implements h through s, is passed to the constructor
                // twice.
                mainActivity.billingClient = new d_2(null, mainActivity, mainActivity);
                // The result passed in is never read; whenever it runs, it requests the product
                // details and then waits for the purchase list.
                c.a.a.a.e stateListener = new c.a.a.a.e() {
                    @Override
                    public void a(g billingResult) {
                        ArrayList<String> skuList = new ArrayList<>();
                        // The list holds a single product id, R.string.pokupka, and the type is
                        // always "inapp", so the empty-type branches below are never taken.
                        skuList.add(getResources().getString(R.string.pokupka));
                        String skuType = "inapp";
                        ArrayList<String> skuListCopy = new ArrayList<>(skuList);

                        d_2 billingClient = (d_2) mainActivity.billingClient;
                        PurchaseCallback callback = new PurchaseCallback(mainActivity);

                        // When b() is false the callback receives r.l at once and no request is
                        // sent; otherwise the detail request runs through f with a 30000 ms limit,
                        // w(callback) as its second handler, and PurchaseCallback receiving the
                        // result.
                        if (!billingClient.b()) {
                            callback.a(r.l, null);
                        } else if (TextUtils.isEmpty(skuType)) {
                            c.c.b.b.f.h.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            callback.a(r.f, null);
                        } else {
                            ArrayList<t> prodList = new ArrayList<>();
                            for (String product : skuListCopy) {
                                if (TextUtils.isEmpty(product)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                prodList.add(new t(product));
                            }
                            // When f returns null the request was not queued, and the callback
                            // gets the value of billingClient.c() instead.
                            if (billingClient.f(new m(billingClient, skuType, prodList, callback), 30000L, new w(callback)) == null) {
                                callback.a(billingClient.c(), null);
                            }
                        }
                        //Определение покупки
                        Purchase.a_2 purchasesResult;
                        if (!billingClient.b()) {
                            purchasesResult = new Purchase.a_2(r.l, null);
                        } else if (TextUtils.isEmpty(skuType)) {
                            c.c.b.b.f.h.a_2.b("BillingClient", "Please provide a valid SKU type.");
                            purchasesResult = new Purchase.a_2(r.f, null);
                        } else {
                            // This call blocks the thread running stateListener for up to 5000 ms;
                            // a timeout or cancellation yields r.m and any other exception r.j,
                            // each with no purchases.
                            Future future = billingClient.f(new k(billingClient, skuType), 5000L, null);
                            try {
                                purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                            } catch (TimeoutException | CancellationException ex) {
                                purchasesResult = new Purchase.a_2(r.m, null);
                            } catch (Exception ex) {
                                purchasesResult = new Purchase.a_2(r.j, null);
                            }
                        }
                        List<Purchase> purchases;
                        purchases = purchasesResult.a;
                        // Only the first purchase is checked; its JSON purchaseState defaults to 1
                        // when absent, so {"purchaseState":0} or no field gives 1, and a value of
                        // 4 gives 2.
                        purchaseState = 0;
                        if (purchases != null && purchases.size() != 0) {
                            int purchaseStateNow = purchases.get(0).c.optInt("purchaseState", 1);
                            if (purchaseStateNow == 4) {
                                purchaseState = 2; //принято но не подтверждено
                            } else {
                                purchaseState = 1;
                            }
                        }

                        // For states 1 and 2 the button stays hidden and no ad is loaded; only
                        // state 0 gets the purchase click, the visible button and app.loadAd().
                        if (purchaseState == 0) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same guard as the settings purchase row; if the map is not
                                    // empty but lacks the product key, requireNonNull throws.
                                    if (skuDetailsMap.size() != 0) {
                                        f.a_2 builder = new f.a_2();
                                        SkuDetails skuDetails = skuDetailsMap.get(getResources().getString(R.string.pokupka));
                                        Objects.requireNonNull(skuDetails);
                                        builder.a = new ArrayList<SkuDetails>();
                                        builder.a.add(skuDetails);
                                        f billingFlowParams = builder.a();
                                        billingClient.a(mainActivity, billingFlowParams);
                                    }
                                }
                            });
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            button.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }).start();
                            app.loadAd();
                        }
                        // Saved in every case, so an empty purchase list also overwrites an
                        // earlier stored 1 with 0.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt(getResources().getString(R.string.pokupkakey), purchaseState);
                        prefsEditor.apply();
                    }
                };

                // Connects to the billing service and reports the setup result to stateListener
                d_2 clientImpl = (d_2) mainActivity.billingClient;
                g setupResult;
                // Three early outcomes skip the bind: b() already true gives r.k, connectionState
                // 1 gives r.d, and connectionState 3 gives r.l, each matching the message logged
                // beside it.
                if (clientImpl.b()) {
                    c.c.b.b.f.h.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                    setupResult = r.k;
                } else {
                    int connectionState = clientImpl.a;
                    if (connectionState == 1) {
                        c.c.b.b.f.h.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                        setupResult = r.d;
                    } else if (connectionState == 3) {
                        c.c.b.b.f.h.a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                        setupResult = r.l;
                    } else {
                        // State 1 is set before binding, and the later failure path puts it back
                        // to 0 when the bind does not happen.
                        clientImpl.a = 1;
                        v broadcastManager = clientImpl.d;
                        u receiver = broadcastManager.b;
                        Context receiverContext = broadcastManager.a;
                        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        // receiver.b records that the PURCHASES_UPDATED receiver is registered, so
                        // repeated setup never registers it twice.
                        if (!receiver.b) {
                            receiverContext.registerReceiver(receiver.c_4.b, filter);
                            receiver.b = true;
                        }
                        c.c.b.b.f.h.a_2.a("BillingClient", "Starting in-app billing setup.");
                        // The q object stored in clientImpl.g holds stateListener and is the
                        // connection passed to bindService below.
                        clientImpl.g = new q(clientImpl, stateListener);
                        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        serviceIntent.setPackage("com.android.vending");
                        // Only the first matching service is used, and only when it belongs to
                        // com.android.vending and names a class; any other outcome falls through
                        // to the failure path.
                        List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String className = serviceInfo.name;
                                String message;
                                if ("com.android.vending".equals(packageName) && className != null) {
                                    ComponentName component = new ComponentName(packageName, className);
                                    Intent explicitIntent = new Intent(serviceIntent);
                                    explicitIntent.setComponent(component);
                                    explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                                    // The flag 1 is Context.BIND_AUTO_CREATE; on success this
                                    // thread returns without calling stateListener itself, leaving
                                    // the result to the connection object in clientImpl.g.
                                    if (clientImpl.e.bindService(explicitIntent, clientImpl.g, 1)) {
                                        c.c.b.b.f.h.a_2.a("BillingClient", "Service was bonded successfully.");
                                        return;
                                    }
                                    message = "Connection to Billing service is blocked.";
                                } else {
                                    message = "The device doesn't have valid Play Store.";
                                }
                                c.c.b.b.f.h.a_2.b("BillingClient", message);
                            }
                        }
                        // Reached when no service matched, the service failed the package check or
                        // the bind returned false; state is reset to 0 and r.c goes to
                        // stateListener.
                        clientImpl.a = 0;
                        c.c.b.b.f.h.a_2.a("BillingClient", "Billing service unavailable on device.");
                        setupResult = r.c;
                    }
                }
                stateListener.a(setupResult);
            }
        }).start();


        //Pokupka
        buttonPokupka11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetailsMap.size() != 0) {
                    f.a_2 builder = new f.a_2();
                    SkuDetails skuDetails = skuDetailsMap.get(getResources().getString(R.string.pokupka));
                    Objects.requireNonNull(skuDetails);
                    builder.a = new ArrayList<SkuDetails>();
                    builder.a.add(skuDetails);
                    f billingFlowParams = builder.a();
                    billingClient.a(MainActivity.this, billingFlowParams);
                }
            }
        });

        //Notifications
        notificationsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system notification settings for this app, passing its own package
                // name in the APP_PACKAGE extra.
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                startActivity(intent);
            }
        });

        //Apps
        otherAppsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivityApps.class);
                startActivity(intent);
            }
        });

        //Rate
        rateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's store page through a market URI; if no app handles it, the
                // exception is swallowed and the tap does nothing.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }

            }
        });
    }
    /**
     * Purchase update handler: only a result code of 0 with a non-null list counts, and then the
     * stored state becomes 1 whatever the first purchase's own state is.
     */
    @Override
    public void s(g billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            purchaseState = 1;
            prefsEditor = prefs.edit();
            prefsEditor.putInt(getResources().getString(R.string.pokupkakey), purchaseState);
            prefsEditor.apply();

            // A missing "acknowledged" field counts as true, so acknowledgment is requested only
            // when the first purchase explicitly reports false.
            if (!purchases.get(0).c.optBoolean("acknowledged", true)) {

                JSONObject purchase = purchases.get(0).c;
                // The token is read from "token", falling back to "purchaseToken" when the first
                // key is absent.
                String sToken = purchase.optString("token", purchase.optString("purchaseToken"));
                if (sToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                c.a.a.a.a_2 params = new c.a.a.a.a_2();
                params.a = sToken;
                c_2 billingClient = this.billingClient;
                c.a.a.a.b_2 listener = this.purchaseListener;

                d_2 clientImpl = (d_2) billingClient;
                // Checks run in order: b() false gives r.l, an empty token r.i, clientImpl.l false
                // r.b; otherwise the request runs through f with a 30000 ms limit and, if it
                // returns null, the listener gets clientImpl.c().
                if (!clientImpl.b()) {
                    listener.a(r.l);
                } else if (TextUtils.isEmpty(params.a)) {
                    c.c.b.b.f.h.a_2.b("BillingClient", "Please provide a valid purchase token.");
                    listener.a(r.i);
                } else if (!clientImpl.l) {
                    listener.a(r.b);
                } else if (clientImpl.f(new c.a.a.a.z(clientImpl, params, listener), 30000L, new a0(listener)) == null) {
                    listener.a(clientImpl.c());
                }
            }

            // The button is hidden through runOnUiThread, which also cancels any animation still
            // running on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            button.clearAnimation();
                            button.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Binds chast, word and trueword to columns chastrechi, truename and trueword; the build
     * passes the source column, the question and one correct answer.
     */
    public void insertTrueCutEternal(String chast, String word, String trueword)
    {
        String table = getResources().getString(R.string.bazaTrueCutEternalTable);
        trueCutBase.db.execSQL("INSERT INTO " + table + " VALUES (?, ?, ?)",
                new Object[]{chast, word, trueword});
    }

    /**
     * Stores one ordered (trueword, wrongword) row; the build adds both orders whenever two
     * answers are both correct.
     */
    public void insertTrueCutWrong(String trueword, String wrongword)
    {
        String table = getResources().getString(R.string.bazaTrueCutWrongsTable);
        trueCutBase.db.execSQL("INSERT INTO " + table + " VALUES (?, ?)",
                new Object[]{trueword, wrongword});
    }


}
