/*
 * Dispatches each main screen button by its action code. The actions open the paywall,
 * notification settings, advertising, store rating, localization, texts, books or grammar screens,
 * or start the fade to the menu list. Texts and books first store a query mode in shared
 * preferences, then open the same screen. For texts, books and grammar, resource flags and ad
 * readiness choose between handing the intent to config.setLaunchData and starting it directly.
 * Action 6 does nothing, and any code not matched acts as a back press.
 */
package com.alritor.module_main_englishultra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alritor.module_advertising_a.Code_module_advertising_a;
import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_localization_app.Code_module_localization_app_activity_1;
import com.alritor.module_paywall_f.Code_module_paywall_f;

// Handles the main screen buttons; 'action' selects which button was pressed.
public final class MenuClickListener implements View.OnClickListener
{
    /**
     * AnimationStepListener steps 2 and 3 reach the activity's layouts through this field.
     */
    public final Code_module_main_englishultra_activity_1 activity;
    public final int action;

    public MenuClickListener(Code_module_main_englishultra_activity_1 activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                // Records mainButton as the paywall's source button before launching it; action 5
                // does exactly the same.
                activity.config.paywall.sourceButton = activity.mainButton;
                activity.startActivity(new Intent(activity, Code_module_paywall_f.class));
                break;
            case 1:
                final Intent settingsIntent = new Intent();
                // Opens the system notification settings page, with this app's package name passed
                // in the package extra.
                settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(settingsIntent);
                break;
            case 2:
                activity.startActivity(new Intent(activity, Code_module_advertising_a.class));
                break;
            case 3:
                final Intent rateIntent = new Intent("android.intent.action.VIEW");
                // Uses the market scheme with this package id; without an app store the tap does
                // nothing.
                rateIntent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
                try {
                    activity.startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case 4:
                activity.startActivity(new Intent(activity, Code_module_localization_app_activity_1.class));
                break;
            case 5:
                activity.config.paywall.sourceButton = activity.mainButton;
                activity.startActivity(new Intent(activity, Code_module_paywall_f.class));
                break;
            // Action 6 is accepted but has no effect.
            case 6:
                break;
            case 7:
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of these preferences sees "texts".
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putString(activity.getResources().getString(R.string.storageQueryMode), "texts");
                activity.prefsEditor.apply();
                final Intent textsIntent = new Intent(activity, Code_module_main_englishultra_activity_2.class);
                // When showOnOpenLogot is 1, the ad path also needs pokupkaCount to be 0.
                // Otherwise only ad readiness and the interstYesContinue flag matter. For example,
                // with showOnOpenLogot 1 and pokupkaCount 2 the screen opens directly even if an
                // ad is ready.
                if (activity.getResources().getInteger(R.integer.showOnOpenLogot) == 1)
                {
                    if (activity.config.pokupkaCount == 0 && activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstOnOpenTexts) == 1)
                    {
                        // The intent is handed to config.setLaunchData instead of being started
                        // here.
                        activity.config.setLaunchData(textsIntent, activity, false);
                    }
                    else activity.startActivity(textsIntent);
                }
                else
                {
                    if (activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstYesContinueTexts) == 1)
                    {
                        activity.config.setLaunchData(textsIntent, activity, false);
                    }
                    else activity.startActivity(textsIntent);
                }
                break;
            case 8:
                activity.prefsEditor = activity.prefs.edit();
                // Same flow as action 7, with query mode "books" and the books resource flags.
                activity.prefsEditor.putString(activity.getResources().getString(R.string.storageQueryMode), "books");
                activity.prefsEditor.apply();
                final Intent booksIntent = new Intent(activity, Code_module_main_englishultra_activity_2.class);
                if (activity.getResources().getInteger(R.integer.showOnOpenLogot) == 1)
                {
                    if (activity.config.pokupkaCount == 0 && activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstOnOpenBooks) == 1)
                    {
                        activity.config.setLaunchData(booksIntent, activity, false);
                    }
                    else activity.startActivity(booksIntent);
                }
                else
                {
                    if (activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstYesContinueBooks) == 1)
                    {
                        activity.config.setLaunchData(booksIntent, activity, false);
                    }
                    else activity.startActivity(booksIntent);
                }
                break;
            case 9:
                // Grammar stores no query mode; its gating matches actions 7 and 8, using the
                // grammar flags.
                final Intent grammarActivityIntent = new Intent(activity, Code_module_grammar.class);
                if (activity.getResources().getInteger(R.integer.showOnOpenLogot) == 1)
                {
                    if (activity.config.pokupkaCount == 0 && activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstOnOpenGrammar) == 1)
                    {
                        activity.config.setLaunchData(grammarActivityIntent, activity, false);
                    }
                    else activity.startActivity(grammarActivityIntent);
                }
                else
                {
                    if (activity.config.isAdLoaderReady() != 0 && activity.getResources().getInteger(R.integer.interstYesContinueGrammar) == 1)
                    {
                        activity.config.setLaunchData(grammarActivityIntent, activity, false);
                    }
                    else activity.startActivity(grammarActivityIntent);
                }
                break;
            case 10:
                // backState 1 marks that the menu list layer is shown; it is set before the fade
                // starts.
                activity.backState = 1;
                final Animation alphaOut = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
                // The type-3 step hides the main layer and fades the menu list layer in when this
                // fade-out ends.
                alphaOut.setAnimationListener(new AnimationStepListener(3, this));
                activity.mainLayout.startAnimation(alphaOut);
                break;
            default:
                // Every action code not listed above, including negative ones, behaves like the
                // back key.
                activity.onBackPressed();
                break;
        }
    }
}
