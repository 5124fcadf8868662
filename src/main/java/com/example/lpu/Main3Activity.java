/*
 * Runs a gap-fill exercise over one lesson text. Words from a keyword set are cut out of a book
 * chapter or text and replaced by a placeholder, and the learner picks each missing word from
 * three buttons. onCreate reads settings and statistics, then a worker thread either restores a
 * half-done lesson from a per-lesson preferences file or builds the gaps afresh from a read-only
 * SQLite database; it then posts two UI tasks that show the text and call prepareQuestion for the
 * first gap. Each tap goes through checkAnswer, which fills the current gap or hides the wrong
 * button, recomputes the score and saves progress on background threads. The fields text, index,
 * insertsList and buttonsList are shared by all these steps and have to stay in step, with the gap
 * at position index being the first placeholder left in text. A settings panel changes the font
 * size, typeface and colour scheme of the lesson text, each stored in the main preferences and
 * applied at once.
 */
package com.example.lpu;

import android.animation.LayoutTransition;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alritor.learnenglishverbs.R;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.internal.ExecutorCompleteListener;
import com.google.android.play.core.internal.PlayCoreLogger;
import com.google.android.play.core.internal.ReviewClient;
import com.google.android.play.core.internal.ReviewRequest;
import com.google.android.play.core.internal.ReviewResultReceiver;
import com.google.android.play.core.internal.TaskSource;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.data.helpers.StatisticsDatabase;
import core.data.helpers.TrueCutDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are public, and the activity itself is handed to ShowOptionsTask and ShowScoreTask, so
 * those tasks may read them from other threads.
 */
public class Main3Activity extends AppCompatActivity {

    /**
     * The same object as this, kept so anonymous listeners and the loader thread can reach it for
     * animations, colours and database helpers.
     */
    public Context context;

    /**
     * Spinner shown while the loader thread builds the text; hidden by the first UI task it posts.
     */
    public ProgressBar progressBar;

    public ScrollView scrollViewEnd;
    /**
     * textViewEnd1 holds the lesson text, and the colour, font and size settings apply only to it.
     */
    public TextView textViewEndTop, textViewEnd1, textViewEnd2;
    /**
     * Answer buttons; buttonEnd1 to buttonEnd3 show option1 to option3 in the same order.
     */
    public Button buttonEnd1, buttonEnd2, buttonEnd3;
    public Button buttonplus, buttonminus;
    public Button buttonfont1, buttonfont2, buttonfont3;
    public Button buttoncolor1, buttoncolor2, buttoncolor3, buttoncolor4;
    public ImageButton imageButtonEnd1, imageButtonEnd2, imageButtonEnd3, imageButtonEnd4;

    public LinearLayout linearLayoutEnd2;

    /**
     * Settings panel, GONE at start and toggled by imageButtonEnd2.
     */
    public LinearLayout linearLayoutEndSettings;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Either "books" or "texts"; together with lessonNumber it names the per-lesson progress file.
     */
    public String category;
    public String lessonNumber;
    public String title;
    /**
     * Per-lesson store with keys "index", "text", "trueinserts" and "truebuttons"; a stored index
     * of 0 makes the loader rebuild the lesson from the database.
     */
    public SharedPreferences progressPrefs;
    public SharedPreferences.Editor progressEditor;

    /**
     * Position of the current gap in buttonsList and insertsList; it also equals the number of
     * gaps already answered correctly, since it only moves forward on a correct answer.
     */
    public int index = 0;

    /**
     * answer is the text of the tapped button; option1 to option3 are filled by prepareQuestion
     * with one correct word and two wrong ones in random slots.
     */
    public String answer, option1, option2, option3;

    /**
     * Gap marker with a space on each side, so it stands in for a match that itself starts with a
     * space; it is compiled as a regex each time the current gap is looked up.
     */
    public String placeholder;

    /**
     * Lesson text with gaps and colour spans; null until the loader thread assigns it, and after
     * that changed on the UI thread by checkAnswer.
     */
    public SpannableStringBuilder text;

    /**
     * Source of the wrong options offered next to each correct word.
     */
    public TrueCutDatabase trueCutter;

    /**
     * Exact matched pieces, keeping their leading space and trailing space or punctuation, which
     * are put back when a gap is filled.
     */
    public List<String> insertsList = new ArrayList<>();
    /**
     * Normalised answer words, one per gap and in the same order as insertsList; the entry at
     * index is what a tapped option must equal.
     */
    public List<String> buttonsList = new ArrayList<>();
    public Random random = new Random();

    /**
     * Keeps correct count, wrong count and score per category and lesson; the loader reads them
     * and every answer writes them back.
     */
    public StatisticsDatabase statisticsDatabase;
    /**
     * Loaded from statisticsDatabase, so counts carry over from earlier sessions of the same
     * lesson until imageButtonEnd1 resets them.
     */
    public int correctCount = 0;
    public int wrongCount = 0;
    /**
     * Percentage of correct answers over all gaps, integer-divided in checkAnswer.
     */
    public int score = 0;

    /**
     * Both are set only when the score reaches 100 and an in-app review is requested.
     */
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    public GlobalAdmob app;

    /**
     * 1 to 4 pick a colour pair in applyColorScheme; any other value uses the default colours.
     */
    public int colorScheme;
    /**
     * Text size of textViewEnd1, kept between 6 and 60 by the minus and plus buttons.
     */
    public int fontSize;
    /**
     * 1 to 3 pick a bundled font in applyFontName; 0 or any other value uses the default typeface.
     */
    public int fontName;

    @Override
    public void onBackPressed() {
        // The two branches differ only in category and in which integer resource must equal 2;
        // both also require the stored pokupkakey value to be 0 and a loaded ad in app.
        if (category.equals("texts")) {
            if (getResources().getInteger(R.integer.MEJSTR_ID_1) == 2) {
                if (prefs.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                    if (app.appOpenAd != null) {
                        app.startIntent = null;
                        app.currentContext = this;
                        app.appOpenAd.show(this);
                    }
                }
            }
        }
        else {
            if (category.equals("books")) {
                if (getResources().getInteger(R.integer.MEJSTR_ID_2) == 2) {
                    if (prefs.getInt(getResources().getString(R.string.pokupkakey), 0) == 0) {
                        if (app.appOpenAd != null) {
                            app.startIntent = null;
                            app.currentContext = this;
                            app.appOpenAd.show(this);
                        }
                    }
                }
            }
        }
        // Called in every case, so the activity closes whether or not an ad was shown.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        prefs = getSharedPreferences(getResources().getString(R.string.prefsname), MODE_PRIVATE);

        // Keyword set that becomes gaps; it is read once here and used by the loader thread to
        // build the match pattern.
        Set<String> truekeywords = prefs.getStringSet(getResources().getString(R.string.chtovirezat), null);

        // Defaults are "books", "0" and "0" when the keys are absent.
        category = prefs.getString(getResources().getString(R.string.booksortexts), "books");
        lessonNumber = prefs.getString(getResources().getString(R.string.number), "0");
        title = prefs.getString(getResources().getString(R.string.name), "0");

        // The defaults for these three settings are integers stored as string resources and parsed
        // here.
        fontSize = prefs.getInt(getResources().getString(R.string.fontsizekey), Integer.parseInt(getResources().getString(R.string.fontsizevalue)));
        fontName = prefs.getInt(getResources().getString(R.string.fontnamekey), Integer.parseInt(getResources().getString(R.string.fontnamevalue)));
        colorScheme = prefs.getInt(getResources().getString(R.string.colornamekey), Integer.parseInt(getResources().getString(R.string.colornamevalue)));

        app = (GlobalAdmob) getApplicationContext();

        // One preferences file per lesson, named by joining the two strings; for example category
        // "texts" and lesson "12" give the file "texts12".
        progressPrefs = getSharedPreferences(category + lessonNumber, MODE_PRIVATE);

        placeholder = " " + getResources().getString(R.string.replaceble) + " ";

        context = this;

        statisticsDatabase = new StatisticsDatabase(this, getResources().getString(R.string.bazaStatName));
        trueCutter = new TrueCutDatabase(context, getResources().getString(R.string.bazaTrueCutName));

        progressBar = findViewById(R.id.progressBar3);
        // MULTIPLY with white keeps the spinner's own colours and shape.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);

        linearLayoutEnd2 = findViewById(R.id.linearLayoutEnd2);
        // Animates changes in the children's visibility, for example when a wrong answer button is
        // hidden.
        linearLayoutEnd2.setLayoutTransition(new LayoutTransition());
        linearLayoutEndSettings = findViewById(R.id.linearLayoutEndSettings);
        linearLayoutEndSettings.setVisibility(View.GONE);
        scrollViewEnd = findViewById(R.id.scrollviewEnd);
        textViewEndTop = findViewById(R.id.textViewEndTop);
        textViewEnd1 = findViewById(R.id.textViewEnd1);
        textViewEnd2 = findViewById(R.id.textViewEnd2);
        buttonEnd1 = findViewById(R.id.buttonEnd1);
        buttonEnd2 = findViewById(R.id.buttonEnd2);
        buttonEnd3 = findViewById(R.id.buttonEnd3);
        buttonplus = findViewById(R.id.buttonplus);
        buttonminus = findViewById(R.id.buttonminus);
        buttonfont1 = findViewById(R.id.buttonfont1);
        buttonfont2 = findViewById(R.id.buttonfont2);
        buttonfont3 = findViewById(R.id.buttonfont3);
        buttoncolor1 = findViewById(R.id.buttoncolor1);
        buttoncolor2 = findViewById(R.id.buttoncolor2);
        buttoncolor3 = findViewById(R.id.buttoncolor3);
        buttoncolor4 = findViewById(R.id.buttoncolor4);
        buttonplus.setText(getResources().getString(R.string.A));
        buttonminus.setText(getResources().getString(R.string.a));
        buttonfont1.setText(getResources().getString(R.string.font1));
        buttonfont2.setText(getResources().getString(R.string.font2));
        buttonfont3.setText(getResources().getString(R.string.font3));

        // Saved look is applied before the text is shown, so the first frame already uses it.
        textViewEnd1.setTextSize(fontSize);
        applyFontName();
        applyColorScheme();

        buttonplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 60 a tap leaves the size unchanged but still saves and reapplies it; for
                // example 59 becomes 60 and stays 60 on the next tap.
                if (fontSize < 60) {
                    fontSize++;
                }
                saveFontSize();
            }
        });

        buttonminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clamp at the lower end: 7 becomes 6, and further taps keep 6.
                if (fontSize > 6) {
                    fontSize--;
                }
                saveFontSize();
            }
        });

        buttonfont1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each font button toggles: tapping the active font goes back to 0, the default
                // typeface. For example, with fontName 2, buttonfont2 gives 0 and buttonfont1 then
                // gives 1.
                if (fontName == 1) {
                    fontName = 0;
                }
                else {
                    fontName = 1;
                }
                saveFontName();
            }
        });

        buttonfont2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontName == 2) {
                    fontName = 0;
                }
                else {
                    fontName = 2;
                }
                saveFontName();
            }
        });

        buttonfont3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontName == 3) {
                    fontName = 0;
                }
                else {
                    fontName = 3;
                }
                saveFontName();
            }
        });

        buttoncolor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colour buttons set the scheme directly, with no toggle back to the default.
                colorScheme = 1;
                saveColorScheme();
            }
        });

        buttoncolor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScheme = 2;
                saveColorScheme();
            }
        });

        buttoncolor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScheme = 3;
                saveColorScheme();
            }
        });

        buttoncolor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScheme = 4;
                saveColorScheme();
            }
        });

        imageButtonEnd1 = findViewById(R.id.imageButtonEnd1);
        imageButtonEnd2 = findViewById(R.id.imageButtonEnd2);
        imageButtonEnd3 = findViewById(R.id.imageButtonEnd3);
        imageButtonEnd4 = findViewById(R.id.imageButtonEnd4);
        // Transparent backgrounds so only the icons show.
        imageButtonEnd1.setBackgroundResource(R.color.colorFullAlpha);
        imageButtonEnd2.setBackgroundResource(R.color.colorFullAlpha);
        imageButtonEnd3.setBackgroundResource(R.color.colorFullAlpha);
        imageButtonEnd4.setBackgroundResource(R.color.colorFullAlpha);

        imageButtonEnd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the lesson: statistics are zeroed and the stored index set to 0, so the
                // new activity instance takes the rebuild branch and reads the text again from the
                // database.
                statisticsDatabase.saveStatistics(getResources().getString(R.string.bazaStatTable), category, lessonNumber, 0, 0, 0);
                progressEditor = progressPrefs.edit();
                progressEditor.putInt("index", 0);
                progressEditor.apply();
                // finish and then startActivity gives a fresh instance that runs onCreate again
                // with the reset progress.
                finish();
                startActivity(new Intent(Main3Activity.this, Main3Activity.class));
            }
        });

        imageButtonEnd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding plays the slide-out first and sets GONE only in onAnimationEnd, so the
                // panel stays visible while it animates.
                if (linearLayoutEndSettings.isShown()) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animsettingsout);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            linearLayoutEndSettings.clearAnimation();
                            linearLayoutEndSettings.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    linearLayoutEndSettings.startAnimation(animation);
                    Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.animrotate);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imageButtonEnd2.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageButtonEnd2.startAnimation(animation2);
                }
                else {
                    // Showing needs VISIBLE before the animation starts, otherwise the slide-in
                    // would not be seen.
                    linearLayoutEndSettings.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animsettingsin);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            linearLayoutEndSettings.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    linearLayoutEndSettings.startAnimation(animation);
                    Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.animrotate2);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imageButtonEnd2.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageButtonEnd2.startAnimation(animation2);
                }
            }
        });

        imageButtonEnd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scroll to the next gap in the text, once the loader thread has it ready
                if (text == null) {
                    return;
                }
                // The first placeholder match is the current gap, because answered gaps have
                // already been replaced by their words.
                Pattern pattern = Pattern.compile(placeholder);
                Matcher matcher = pattern.matcher(text);
                if (matcher.find()) {
                    int offsetStart = matcher.start();
                    Layout layout = textViewEnd1.getLayout();
                    // Scroll target is the top of the line holding the gap; for example, a gap on
                    // the fifth laid-out line scrolls to that line's top pixel.
                    int textLineAtStart = layout.getLineForOffset(offsetStart);
                    int yStart = layout.getLineTop(textLineAtStart);
                    scrollViewEnd.smoothScrollTo(0, yStart);
                }
                // Two animations are chained: animchange runs, and its end starts animchange2.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animchange);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageButtonEnd3.clearAnimation();
                        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.animchange2);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                imageButtonEnd3.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        imageButtonEnd3.startAnimation(animation2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageButtonEnd3.startAnimation(animation);
            }
        });

        imageButtonEnd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the grammar screen on top of this one without finishing it.
                Intent intent = new Intent(Main3Activity.this, MainActivityGrammar.class);
                startActivity(intent);
            }
        });

        buttonEnd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a double tap cannot score the same answer
                // twice; prepareQuestion or ShowOptionsTask must enable it again for the next
                // gap.
                buttonEnd1.setEnabled(false);
                // option1 to option3 are set by prepareQuestion for the current gap before the
                // buttons are shown.
                answer = option1;
                checkAnswer();
            }
        });

        buttonEnd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEnd2.setEnabled(false);
                answer = option2;
                checkAnswer();
            }
        });

        buttonEnd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEnd3.setEnabled(false);
                answer = option3;
                checkAnswer();
            }
        });

        // Text and answer panel stay hidden until the loader thread has built text; the progress
        // bar shows meanwhile.
        textViewEnd1.setVisibility(View.GONE);
        linearLayoutEnd2.setVisibility(View.GONE);

        // Loader thread: statistics first, then either a restore or a fresh build of the gaps,
        // then two posted UI tasks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                statisticsDatabase.openDatabase();
                List<String> stats = statisticsDatabase.getStatistics(getResources().getString(R.string.bazaStatTable), category, lessonNumber);
                // The statistics list holds correct count, wrong count and score, in that order,
                // as strings.
                correctCount = Integer.parseInt(stats.get(0));
                wrongCount = Integer.parseInt(stats.get(1));
                score = Integer.parseInt(stats.get(2));
                statisticsDatabase.database.close();

                index = progressPrefs.getInt("index", 0);
                Gson gson = new Gson();
                // A stored index above 0 means the lesson is part-done and its saved text and
                // lists can be reused.
                if (index != 0) {
                    // The saved text is plain, since spans are lost by toString, so the colouring
                    // of answered gaps has to be rebuilt below.
                    String lessonText = progressPrefs.getString("text", "");
                    text = new SpannableStringBuilder(lessonText);
                    // TypeToken keeps the generic List<String> type, so Gson restores a list of
                    // strings.
                    Type listType = new TypeToken<List<String>>(){}.getType();
                    insertsList = gson.fromJson(progressPrefs.getString("trueinserts", ""), listType);
                    buttonsList = gson.fromJson(progressPrefs.getString("truebuttons", ""), listType);

                    // Matches every keyword, capitalised or followed by a space or punctuation mark
                    String firstKeyword = truekeywords.iterator().next();
                    StringBuilder regexBuilder = new StringBuilder();
                    // For a keyword "go" the alternatives are " Go ", " go ", " go,", " go.", "
                    // go!", " go?", " go:" and " go;"; only the capitalised form with a trailing
                    // space is matched.
                    regexBuilder.append(" ").append(firstKeyword.substring(0, 1).toUpperCase()).append(firstKeyword.substring(1)).append(" | ").append(firstKeyword).append(" | ").append(firstKeyword).append("\\,| ").append(firstKeyword).append("\\.| ").append(firstKeyword).append("\\!| ").append(firstKeyword).append("\\?| ").append(firstKeyword).append("\\:| ").append(firstKeyword).append("\\;");
                    String regex = regexBuilder.toString();
                    StringBuilder regexBuilder2 = new StringBuilder(regex);
                    for (String keyword : truekeywords) {
                        // The loop also covers the first keyword again, which repeats alternatives
                        // that match the same text.
                        regexBuilder2.append("| ").append(keyword.substring(0, 1).toUpperCase()).append(keyword.substring(1)).append(" | ").append(keyword).append(" | ").append(keyword).append("\\,| ").append(keyword).append("\\.| ").append(keyword).append("\\!| ").append(keyword).append("\\?| ").append(keyword).append("\\:| ").append(keyword).append("\\;");
                    }
                    regex = regexBuilder2.toString();
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    // In the saved text every unanswered gap is a placeholder, so the first index
                    // keyword matches are the gaps already filled, in order, and are coloured
                    // green and bold.
                    for (int i = 0; i < index; i++) {
                        if (matcher.find()) {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorGreen)), matcher.start(), matcher.end(), 0);
                            text.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
                        }
                    }
                }
                else {
                    String lessonText = "";
                    // Books take the Chapter column of the books table; texts take the Text column
                    // of the texts table. Any other category leaves lessonText empty.
                    if (prefs.getString(getResources().getString(R.string.booksortexts), "books").equals("books")) {
                        TextsDatabase textsDatabase = new TextsDatabase(context, getResources().getString(R.string.bazaBooksName));
                        String table = getResources().getString(R.string.bazaBooksTable);
                        // Opened read-only from the helper's databasePath plus the static
                        // databaseName.
                        textsDatabase.database = SQLiteDatabase.openDatabase(textsDatabase.databasePath + TextsDatabase.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                        String query = "SELECT [Chapter] FROM [" + table + "] WHERE [Number] IS ?";
                        Cursor cursor = textsDatabase.database.rawQuery(query, new String[]{lessonNumber});
                        // If several rows share the lesson number, the last one read wins; if none
                        // do, lessonText stays empty.
                        while (cursor.moveToNext()) {
                            lessonText = cursor.getString(cursor.getColumnIndex("Chapter"));
                        }
                        cursor.close();
                        textsDatabase.database.close();
                    }
                    else {
                        if (prefs.getString(getResources().getString(R.string.booksortexts), "texts").equals("texts")) {
                            TextsDatabase textsDatabase = new TextsDatabase(context, getResources().getString(R.string.bazaTextsName));
                            String table = getResources().getString(R.string.bazaTextsTextTable);
                            textsDatabase.database = SQLiteDatabase.openDatabase(textsDatabase.databasePath + TextsDatabase.databaseName, null, SQLiteDatabase.OPEN_READONLY);
                            String query = "SELECT [Text] FROM [" + table + "] WHERE [Number] IS ?";
                            Cursor cursor = textsDatabase.database.rawQuery(query, new String[]{lessonNumber});
                            while (cursor.moveToNext()) {
                                lessonText = cursor.getString(cursor.getColumnIndex("Text"));
                            }
                            cursor.close();
                            textsDatabase.database.close();
                        }
                    }
                    text = new SpannableStringBuilder(lessonText);

                    // Matches every keyword, capitalised or followed by a space or punctuation mark
                    String firstKeyword = truekeywords.iterator().next();
                    StringBuilder regexBuilder = new StringBuilder();
                    regexBuilder.append(" ").append(firstKeyword.substring(0, 1).toUpperCase()).append(firstKeyword.substring(1)).append(" | ").append(firstKeyword).append(" | ").append(firstKeyword).append("\\,| ").append(firstKeyword).append("\\.| ").append(firstKeyword).append("\\!| ").append(firstKeyword).append("\\?| ").append(firstKeyword).append("\\:| ").append(firstKeyword).append("\\;");
                    String regex = regexBuilder.toString();
                    StringBuilder regexBuilder2 = new StringBuilder(regex);
                    for (String keyword : truekeywords) {
                        regexBuilder2.append("| ").append(keyword.substring(0, 1).toUpperCase()).append(keyword.substring(1)).append(" | ").append(keyword).append(" | ").append(keyword).append("\\,| ").append(keyword).append("\\.| ").append(keyword).append("\\!| ").append(keyword).append("\\?| ").append(keyword).append("\\:| ").append(keyword).append("\\;");
                    }
                    regex = regexBuilder2.toString();
                    // Offsets are collected first and replaced afterwards, because replacing while
                    // the matcher runs would shift the text under it.
                    List<Integer> listStart = new ArrayList<>();
                    List<Integer> listEnd = new ArrayList<>();
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find()) {
                        // The raw match keeps its spacing and punctuation, for example " went.",
                        // so filling the gap later restores the sentence exactly.
                        String insert = text.subSequence(matcher.start(), matcher.end()).toString();
                        insertsList.add(insert);
                        // Normalisation removes the leading space and the single trailing space or
                        // punctuation mark, then lowercases every word except "I"; for example "
                        // Went " and " went." both become "went".
                        if (insert.startsWith(" ")) {
                            insert = insert.substring(1);
                        }
                        if (insert.endsWith(" ") || insert.endsWith(",") || insert.endsWith(".") || insert.endsWith("?") || insert.endsWith("!") || insert.endsWith(":") || insert.endsWith(";")) {
                            insert = insert.substring(0, insert.length() - 1);
                        }
                        if (!insert.equals("I")) {
                            insert = insert.toLowerCase();
                        }
                        buttonsList.add(insert);
                        listStart.add(matcher.start());
                        listEnd.add(matcher.end());
                    }
                    // Replace from the end so earlier offsets stay valid
                    for (int i = listStart.size() - 1; i >= 0; i--) {
                        // Each match, punctuation included, becomes the placeholder, so a gap
                        // hides its trailing comma or full stop until it is answered.
                        text.replace(listStart.get(i), listEnd.get(i), placeholder);
                    }

                    // The index saved here is still 0, so until a first correct answer is saved a
                    // restart rebuilds from the database again.
                    progressEditor = progressPrefs.edit();
                    progressEditor.putInt("index", index);
                    progressEditor.putString("text", text.toString());
                    progressEditor.putString("trueinserts", gson.toJson(insertsList));
                    progressEditor.putString("truebuttons", gson.toJson(buttonsList));
                    progressEditor.apply();
                }

                // First UI task: shows the title, marks the first gap yellow and bold, hides the
                // spinner and fades the text in; it is posted before the second task, so the text
                // is set before prepareQuestion runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViewEndTop.setText(title);
                        textViewEnd1.setVisibility(View.VISIBLE);
                        Pattern pattern = Pattern.compile(placeholder);
                        Matcher matcher = pattern.matcher(text);
                        if (matcher.find()) {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorYellow)), matcher.start(), matcher.end(), 0);
                            text.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
                        }
                        progressBar.setVisibility(View.GONE);
                        textViewEnd1.setText(text);
                        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.animb1);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                showAnimation.cancel();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        textViewEnd1.startAnimation(showAnimation);
                    }
                });

                // Second UI task: prepares the first gap's options, shows the answer panel and
                // starts ShowScoreTask on its own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareQuestion();
                        linearLayoutEnd2.setVisibility(View.VISIBLE);
                        new Thread(new ShowScoreTask(Main3Activity.this)).start();
                        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.animb1);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                showAnimation.cancel();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        linearLayoutEnd2.startAnimation(showAnimation);
                    }
                });
            }
        }).start();
    }

    public void checkAnswer() {
        // The tapped option is compared with the normalised word of the current gap, which is the
        // same form prepareQuestion puts on the buttons.
        if (answer.equals(buttonsList.get(index))) {
            correctCount = correctCount + 1;

            Pattern pattern = Pattern.compile(placeholder);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                // The first placeholder is swapped for the original piece, and spans are placed
                // over its length; because the piece and the placeholder can differ in length,
                // later offsets move, which is why every lookup searches afresh.
                text.replace(matcher.start(), matcher.end(), insertsList.get(index));
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorGreen)), matcher.start(), matcher.start() + insertsList.get(index).length(), 0);
                text.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.start() + insertsList.get(index).length(), 0);
            }

            // After the swap, the next gap is now the first placeholder, and it is marked yellow
            // as the new current gap.
            pattern = Pattern.compile(placeholder);
            matcher = pattern.matcher(text);
            if (matcher.find()) {
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorYellow)), matcher.start(), matcher.end(), 0);
                text.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
            }
            // The worker thread only posts setText back to the UI thread, so the view is updated
            // after this method returns.
            Runnable showText = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewEnd1.setText(text);
                        }
                    });
                }
            };
            new Thread(showText).start();


            // index moves only on a correct answer; a wrong tap keeps the same gap so the learner
            // can try the remaining buttons.
            index = index + 1;
            if (index < buttonsList.size()) {
                // prepareQuestion already starts a ShowOptionsTask, and a second one is started
                // below, so two run for each new question.
                prepareQuestion();
                Runnable showOptions = new ShowOptionsTask(this);
                new Thread(showOptions).start();
            }
            else {
                // Last gap answered: the answer panel is hidden for good.
                buttonEnd1.setVisibility(View.GONE);
                buttonEnd2.setVisibility(View.GONE);
                buttonEnd3.setVisibility(View.GONE);
                linearLayoutEnd2.setVisibility(View.GONE);
            }
        }
        else {
            // Wrong answer: the button showing that word is hidden, so a gap can add at most two
            // wrong counts before only the correct button is left.
            if (buttonEnd1.getText().equals(answer)) {
                buttonEnd1.setVisibility(View.GONE);
            }
            else {
                if (buttonEnd2.getText().equals(answer)) {
                    buttonEnd2.setVisibility(View.GONE);
                }
                else {
                    if (buttonEnd3.getText().equals(answer)) {
                        buttonEnd3.setVisibility(View.GONE);
                    }
                }
            }
            wrongCount = wrongCount + 1;
        }

        // Integer percentage over all gaps, with counts carried over from earlier sessions; for
        // example 7 correct of 9 gives 700 / 9 = 77.
        score = correctCount * 100 / buttonsList.size();

        // A fully correct lesson starts the in-app review flow
        if (score == 100) {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            // The review dialog activity is enabled as a component before it is started;
            // DONT_KILL_APP keeps the running process alive through the change.
            packageManager.setComponentEnabledSetting(
                    new ComponentName(packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            Context context = getApplicationContext();
            if (context == null) {
                context = this;
            }
            ReviewClient reviewClient = new ReviewClient(context);
            reviewManager = new ReviewManager(reviewClient);
            ReviewClient client = reviewManager.client;
            PlayCoreLogger logger = ReviewClient.LOGGER;
            logger.log(4, "requestInAppReview (%s)", new Object[]{client.packageName});
            Task request;
            // With no service the request task fails at once with a ReviewException; otherwise a
            // ReviewRequest is sent and its completion task delivers the ReviewInfo.
            if (client.service == null) {
                logger.log(6, "Play Store app is either not installed or not the official version", new Object[0]);
                ReviewException error = new ReviewException();
                request = new Task<>();
                request.setException(error);
            }
            else {
                TaskSource completion = new TaskSource<>();
                client.service.send(new ReviewRequest(client, completion, completion));
                request = completion.task;
            }
            OnCompleteListener<ReviewInfo> listener = new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // On success the dialog wrapper is started with the confirmation intent, the
                    // current window flags and a result receiver; the listeners on the flow task
                    // do nothing, so its outcome is not used.
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        ReviewManager manager = reviewManager;
                        ReviewInfo info = reviewInfo;
                        Intent intent = new Intent(Main3Activity.this, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", info.confirmationIntent());
                        intent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskSource flowCompletion = new TaskSource<>();
                        intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, flowCompletion));
                        startActivity(intent);
                        Task flow = flowCompletion.task;
                        Executor executor = TaskExecutors.MAIN_THREAD;
                        flow.addOnFailureListener(executor, (OnFailureListener) exception -> {
                        });
                        flow.listeners.add(new ExecutorCompleteListener<>(executor, (OnCompleteListener) flowTask -> {
                        }));
                        flow.notifyListeners();
                    }
                }
            };
            Executor executor = TaskExecutors.MAIN_THREAD;
            // Listener runs on the main thread; a failed request reaches only the empty failure
            // listener, so nothing is shown to the learner.
            request.listeners.add(new ExecutorCompleteListener<>(executor, listener));
            request.notifyListeners();
            request.addOnFailureListener(executor, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }

        // ShowScoreTask is started after every answer, right or wrong, on its own thread.
        ShowScoreTask showScore = new ShowScoreTask(this);
        new Thread(showScore).start();

        // The index and text are read here, on the UI thread, so the next answer cannot change
        // them while they are saved.
        final int savedIndex = index;
        final String savedText = text.toString();
        Runnable saveProgress = new Runnable() {
            @Override
            public void run() {
                // Counts and score are read when the worker runs, unlike index and text, which
                // were copied above.
                statisticsDatabase.saveStatistics(getResources().getString(R.string.bazaStatTable), category, lessonNumber, correctCount, wrongCount, score);
                progressEditor = progressPrefs.edit();
                progressEditor.putInt("index", savedIndex);
                progressEditor.putString("text", savedText);
                progressEditor.apply();
            }
        };
        new Thread(saveProgress).start();
    }

    /**
     * Stores the size in the main preferences and applies it to the lesson text at once.
     */
    public void saveFontSize() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.fontsizekey), fontSize);
        prefsEditor.apply();
        textViewEnd1.setTextSize(fontSize);
    }

    public void prepareQuestion() {
        // With no gap left at index, the else branch hides the answer panel instead.
        if (buttonsList.size() > index) {
            // The correct answer goes on a random one of the three buttons
            int correctButton = random.nextInt(3);
            List<String> options;
            switch (correctButton) {
                case 0:
                    option1 = buttonsList.get(index);
                    // The wrong-options list needs at least two entries, because items 0 and 1 are
                    // read.
                    options = trueCutter.getWrongOptions(getResources().getString(R.string.bazaTrueCutWrongsTable), option1);
                    option2 = options.get(0);
                    option3 = options.get(1);
                    break;
                case 1:
                    option2 = buttonsList.get(index);
                    options = trueCutter.getWrongOptions(getResources().getString(R.string.bazaTrueCutWrongsTable), option2);
                    option1 = options.get(0);
                    option3 = options.get(1);
                    break;
                case 2:
                    option3 = buttonsList.get(index);
                    options = trueCutter.getWrongOptions(getResources().getString(R.string.bazaTrueCutWrongsTable), option3);
                    option1 = options.get(0);
                    option2 = options.get(1);
                    break;
            }
            // Options are put on the buttons by ShowOptionsTask on its own thread.
            Runnable showOptions = new ShowOptionsTask(this);
            new Thread(showOptions).start();
        }
        else {
            buttonEnd1.setVisibility(View.GONE);
            buttonEnd2.setVisibility(View.GONE);
            buttonEnd3.setVisibility(View.GONE);
            linearLayoutEnd2.setVisibility(View.GONE);
        }
    }

    /**
     * Only textViewEnd1 changes; schemes 1 to 4 pick matching background and text colours, and any
     * other value falls back to the default pair.
     */
    public void applyColorScheme() {
        if (colorScheme == 1) {
            textViewEnd1.setBackgroundColor(ContextCompat.getColor(this, R.color.b1));
            textViewEnd1.setTextColor(ContextCompat.getColor(this, R.color.t1));
        }
        else {
            if (colorScheme == 2) {
                textViewEnd1.setBackgroundColor(ContextCompat.getColor(this, R.color.b2));
                textViewEnd1.setTextColor(ContextCompat.getColor(this, R.color.t2));
            }
            else {
                if (colorScheme == 3) {
                    textViewEnd1.setBackgroundColor(ContextCompat.getColor(this, R.color.b3));
                    textViewEnd1.setTextColor(ContextCompat.getColor(this, R.color.t3));
                }
                else {
                    if (colorScheme == 4) {
                        textViewEnd1.setBackgroundColor(ContextCompat.getColor(this, R.color.b4));
                        textViewEnd1.setTextColor(ContextCompat.getColor(this, R.color.t4));
                    }
                    else {
                        textViewEnd1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBack));
                        textViewEnd1.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                    }
                }
            }
        }
    }

    /**
     * apply() writes the preference in the background; the new scheme shows at once through
     * applyColorScheme.
     */
    public void saveColorScheme() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.colornamekey), colorScheme);
        prefsEditor.apply();
        applyColorScheme();
    }

    /**
     * Persists the choice and applies it straight away, as the other settings do.
     */
    public void saveFontName() {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(getResources().getString(R.string.fontnamekey), fontName);
        prefsEditor.apply();
        applyFontName();
    }

    /**
     * Only textViewEnd1 changes; values 1 to 3 pick a bundled font, and 0 or any other value uses
     * Typeface.DEFAULT.
     */
    public void applyFontName() {
        if (fontName == 1) {
            textViewEnd1.setTypeface(ResourcesCompat.getFont(this, R.font.noto_sans));
        }
        else {
            if (fontName == 2) {
                textViewEnd1.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_thin));
            }
            else {
                if (fontName == 3) {
                    textViewEnd1.setTypeface(ResourcesCompat.getFont(this, R.font.open_sans_light));
                }
                else {
                    textViewEnd1.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }
}
