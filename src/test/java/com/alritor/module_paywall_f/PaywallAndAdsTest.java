/*
 * Robolectric tests of the paywall screen, the billing callbacks and the interstitial and banner
 * ads. Each test reads its results from the application cast to MegaConfig, whose fields (billing,
 * pokupkaCount, adLoader, adInitStarted, launchContext, launchFlag, launchIntent) carry state from
 * one screen to the next within a test. Each test starts screens through Screens, taps views or
 * calls billing callbacks directly, then checks either the views or those fields. Tests that
 * expect ads call acceptPrivacyNotice first, so the consent value is stored before the menu
 * starts; the dialog test skips it and checks only the screen the dialog opens.
 */
package com.alritor.module_paywall_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import billing.BillingResult;
import billing.ProductEntry;

import com.alritor.learnenglishverbs.R;
import com.alritor.learnenglishverbs.Screens;
import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_1;
import com.alritor.module_main_englishultra.Code_module_main_englishultra_activity_2;
import com.google.android.gms.ads.AdView;

import dialogs.DialogClickListener;

import editor.DialogOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import state.ConfigHolder;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PaywallAndAdsTest {

    @Test
    public void thePaywallShowsItsTextsAndTheStoreAnswersUnpaid() {
        Screens.settle();
        // No product details have reached the billing object yet, so the paywall below is built
        // without a price.
        assertNull(config().billing.products);
        Code_module_paywall_f paywall = Screens.start(Code_module_paywall_f.class);
        assertEquals("Premium", text(paywall, R.id.paywall_title_text));
        assertEquals("Premium", text(paywall, R.id.paywall_desc_text));
        assertEquals("Premium", text(paywall, R.id.paywall_legal_text));
        // The buy button holds two lines; without product details the second line is not a price,
        // unlike the "Premium\n1,99 €" case in the next test.
        assertEquals("Premium\nPremium", text(paywall, R.id.paywall_buy_button));
        assertEquals("Premium", text(paywall, R.id.paywall_restore_button));

        // With no products known, buying and restoring must neither count a purchase, nor start
        // another screen, nor close the paywall.
        paywall.findViewById(R.id.paywall_buy_button).performClick();
        paywall.findViewById(R.id.paywall_restore_button).performClick();
        Screens.settle();
        assertEquals(0, config().pokupkaCount);
        assertNull(Screens.nextStarted());
        assertFalse(paywall.isFinishing());

        View close = paywall.findViewById(R.id.paywall_close_button);
        // The close button acts on the lifted finger: ACTION_DOWN alone leaves the paywall open,
        // and ACTION_UP finishes it.
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertFalse(paywall.isFinishing());
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void theBuyButtonShowsThePriceTheStoreGave() {
        Screens.settle();
        // The details are handed over before the paywall starts, so the screen has to take the
        // stored price when it is created.
        config().billing.onProductDetails(new BillingResult(BillingResult.OK),
                Collections.singletonList(new ProductEntry("premium", "1,99 €")));
        Code_module_paywall_f paywall = Screens.start(Code_module_paywall_f.class);
        assertTrue(text(paywall, R.id.paywall_buy_button).startsWith("Premium\n1,99 €"));
    }

    @Test
    public void aPurchaseHidesTheMainButtonAndTheAds() {
        acceptPrivacyNotice();
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        assertEquals(0, config().pokupkaCount);
        // A result other than OK is ignored even though it lists an order, so pokupkaCount stays
        // at 0.
        config().billing.onPurchases(new BillingResult(BillingResult.BILLING_UNAVAILABLE), Arrays.asList("order"));
        assertEquals(0, config().pokupkaCount);

        // The same order with an OK result counts once, raising pokupkaCount from 0 to 1.
        config().billing.onPurchases(new BillingResult(BillingResult.OK), Arrays.asList("order"));
        assertEquals(1, config().pokupkaCount);
        // Called by hand so the menu reads the new purchase state and hides its main button.
        menu.onResume();
        assertEquals(View.GONE, menu.mainButton.getVisibility());

        // Once bought, opening a section still starts the next screen but leaves adLoader
        // untouched, where the unpaid test below sees it replaced.
        InterstitialAd ad = config().adLoader;
        menu.menuCard1.performClick();
        assertEquals(Code_module_main_englishultra_activity_2.class.getName(),
                Screens.nextStarted().getComponent().getClassName());
        assertEquals(ad, config().adLoader);
        Code_module_grammar grammar = Screens.start(Code_module_grammar.class);
        // The grammar screen hides its banner container once a purchase is counted.
        assertEquals(View.GONE, grammar.findViewById(R.id.include).getVisibility());
    }

    @Test
    public void afterConsentTheAdsStartOnceAndLoadTheFirstInterstitial() {
        acceptPrivacyNotice();
        // Stored consent alone starts nothing; the ad start begins when the menu starts, and a
        // first interstitial is then in adLoader.
        assertFalse(config().adInitStarted.get());
        Screens.start(Code_module_main_englishultra_activity_1.class);
        assertTrue(config().adInitStarted.get());
        assertNotNull(config().adLoader);

        // After clearing adLoader, a second pass through loadConsentForm must not load another
        // one, which shows that the start runs once.
        config().adLoader = null;
        config().loadConsentForm(null, null, null);
        Screens.settle();
        assertNull(config().adLoader);
    }

    @Test
    public void openingAndLeavingAScreenShowsTheAdThenGoesOnWithANewAd() {
        acceptPrivacyNotice();
        Code_module_main_englishultra_activity_1 menu = Screens.start(Code_module_main_englishultra_activity_1.class);
        InterstitialAd first = config().adLoader;
        // Without a purchase, the section click goes through the interstitial: the next screen
        // starts with FLAG_ACTIVITY_NEW_TASK, the menu is kept as launchContext, and a fresh ad
        // replaces the first.
        menu.menuCard1.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(Code_module_main_englishultra_activity_2.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertSame(menu, config().launchContext);
        assertNotSame(first, config().adLoader);
        assertNotNull(config().adLoader);

        Code_module_grammar grammar = Screens.start(Code_module_grammar.class);
        // Unpaid, the banner container is shown, and its first child is the AdView.
        assertEquals(View.VISIBLE, grammar.findViewById(R.id.include).getVisibility());
        assertTrue(((FrameLayout) grammar.findViewById(R.id.include)).getChildAt(0) instanceof AdView);
        // Back finishes the grammar screen, sets launchFlag and leaves launchIntent cleared.
        grammar.onBackPressed();
        assertTrue(grammar.isFinishing());
        assertTrue(config().launchFlag);
        assertNull(config().launchIntent);
    }

    @Test
    public void thePremiumDialogsBuyButtonOpensThePaywallFromTheCurrentScreen() {
        Screens.start(Code_module_main_englishultra_activity_1.class);
        // Takes off whatever the menu started, so the check after the negative click sees only
        // what the dialog starts.
        Screens.nextStarted();
        Code_module_grammar grammar = Screens.start(Code_module_grammar.class);
        // The listener reaches MegaConfig through owner.host, a ConfigHolder holding the app.
        DialogOwner owner = new DialogOwner();
        ConfigHolder holder = new ConfigHolder();
        holder.config = config();
        owner.host = holder;
        AlertDialog dialog = new AlertDialog.Builder(grammar).create();

        // Index 0 with the negative button starts no screen.
        new DialogClickListener(owner, 0).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(Screens.nextStarted());
        new DialogClickListener(owner, 1).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Read from the grammar screen's own shadow, which shows that the paywall is started from
        // the screen the dialog belongs to.
        Intent paywall = shadowOf(grammar).getNextStartedActivity();
        assertEquals(Code_module_paywall_f.class.getName(), paywall.getComponent().getClassName());
    }

    /**
     * Delegates to JUnit, since assertSame is not among this file's static imports.
     */
    private static void assertSame(Object expected, Object actual) {
        org.junit.Assert.assertSame(expected, actual);
    }

    private static void acceptPrivacyNotice() {
        // commit writes at once, so the value is stored before any screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefspolycy", 0).edit().putInt("polycy", 1).commit();
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
    }

    /**
     * One application instance serves every screen in a test, so its fields act as the state
     * shared between them.
     */
    private static MegaConfig config() {
        return (MegaConfig) RuntimeEnvironment.getApplication();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
