/*
 * Paywall screen: onCreate copies the paywall asset database into place, opens a localization
 * database for the configured language and fills the texts and both buttons from keyword lookups.
 * The buy button shows a caption and a colored price from the first billing product, and the
 * restore text is underlined. Buy and restore share one click listener class told apart by codes 0
 * and 1, and each resume clears the shared config's pending state.
 */
package com.alritor.module_paywall_f;

import billing.ProductEntry;

import widget.RepeatAnimationListener;
import app.localization.db.LocalizationDatabase;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import colors.ColorResolver;

import com.alritor.learnenglishverbs.R;
import com.alritor.module_configurations.MegaConfig;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import base.BaseActivity;

import editor.TextJoiner;
import editor.TouchListener;

import java.io.IOException;
import java.util.List;

import widget.AnimatedView;

import listener.ClickListener;

public class Code_module_paywall_f extends BaseActivity {
    public AnimatedView animatedView;
    /**
     * Application object, shared across screens, that supplies the language code, the billing
     * products and the pending state.
     */
    public MegaConfig config;
    /**
     * Read from the localization database while it is open, so the value stays available after it
     * is closed.
     */
    public String priceText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_paywall_f);
        // Throws ClassCastException unless the application class is a MegaConfig.
        config = (MegaConfig) getApplicationContext();
        try {
            // Must run before the database is opened below; an IOException becomes an Error and
            // aborts creation.
            config.copyAssetToDatabase(this, getResources().getString(R.string.assets_paywall_name));
        } catch (IOException e) {
            throw new Error(e.toString());
        }
        MaterialButton closeButton = findViewById(R.id.paywall_close_button);
        MaterialTextView titleText = findViewById(R.id.paywall_title_text);
        this.animatedView = findViewById(R.id.paywall_animated_view);
        ShapeableImageView sampleImage = findViewById(R.id.paywall_sample_image);
        MaterialTextView descText = findViewById(R.id.paywall_desc_text);
        MaterialTextView legalText = findViewById(R.id.paywall_legal_text);
        MaterialButton replaceButton = findViewById(R.id.paywall_buy_button);
        MaterialButton loadButton = findViewById(R.id.paywall_restore_button);
        LocalizationDatabase db = new LocalizationDatabase(config, config.languageCode,
                getResources().getString(R.string.assets_paywall_name),
                getResources().getString(R.string.assets_paywall_table),
                1);
        // Every lookup must fall between this open and the close further down.
        db.openDatabase();
        titleText.setText(db.lookupKeyword(""));
        descText.setText(db.lookupKeyword(""));
        legalText.setText(db.lookupKeyword(""));
        String word1 = db.lookupKeyword("");
        String word2 = db.lookupKeyword("");
        // The product list is checked for null and for emptiness before the first entry's offer
        // price is read.
        String prices = word2.replace("", (config.billing.products == null || ((List) config.billing.products).size() == 0) ? "" :
                ((ProductEntry) ((List) config.billing.products).get(0)).offerDetails().price);
        String fullText = TextJoiner.concat(word1, "\n", prices);
        SpannableString buyText = new SpannableString(fullText);
        // The span skips the caption and the newline, so it covers only the price: with a caption
        // of length 3 and the price "$4.99" it runs from 4 to 9.
        buyText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this, R.color.price)),
                word1.length() + 1,
                word1.length() + 1 + prices.length(),
                0);
        replaceButton.setText(buyText);
        String restoreTextFull = db.lookupKeyword("");
        SpannableString restoreText = new SpannableString(restoreTextFull);
        restoreText.setSpan(new UnderlineSpan(), 0, restoreText.length(), 0);
        loadButton.setText(restoreText);
        priceText = db.lookupKeyword("");
        db.close();
        replaceButton.setOnClickListener(new ClickListener(this, 0));
        loadButton.setOnClickListener(new ClickListener(this, 1));
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.paywall_pulse);
        pulse.setAnimationListener(new RepeatAnimationListener(1, this));
        animatedView.startAnimation(pulse);
        closeButton.setOnTouchListener(new TouchListener(1, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        config.pendingState = null;
    }

}
