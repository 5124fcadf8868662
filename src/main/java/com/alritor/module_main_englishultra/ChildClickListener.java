/*
 * Handles a tap on one child row of the expandable list. It saves that row's group and child
 * titles and numbers to the activity's SharedPreferences, then opens
 * Code_module_main_englishultra_activity_3 either directly or through config.setLaunchData. The
 * path depends on the category, R.integer.naprasno, the matching reklamaTexts, reklamaTextsNapr,
 * reklamaLessons or reklamaLessonsNapr flag, pokupkaCount and isAdLoaderReady.
 */
package com.alritor.module_main_englishultra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

public final class ChildClickListener implements View.OnClickListener {
    /**
     * groupPos and childPos index the activity's parallel group and child lists, so they must
     * still be valid for those lists when the click fires.
     */
    public final TestListAdapter adapter;
    public final int groupPos;
    public final int childPos;

    public ChildClickListener(TestListAdapter adapter, int groupPos, int childPos) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context must be a Code_module_main_englishultra_activity_2, or this cast
        // throws ClassCastException.
        Code_module_main_englishultra_activity_2 activity = (Code_module_main_englishultra_activity_2) adapter.context;
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("supertitle", activity.groupTitles.get(groupPos));
        editor.putString("supertitle2", activity.childTitles.get(groupPos).get(childPos));
        editor.putString("supernumbertitle", activity.groupNumbers.get(groupPos));
        editor.putString("supernumberdata", activity.childNumbers.get(groupPos).get(childPos));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next activity reading the same preferences sees these four values.
        editor.apply();
        Intent intent = new Intent(activity, Code_module_main_englishultra_activity_3.class);

        // A category other than texts or books saves the preferences but starts no activity.
        if (activity.category.equals("texts")) {
            if (activity.getResources().getInteger(R.integer.naprasno) == 1) {
                // With naprasno set to 1, the setLaunchData path also needs pokupkaCount to be 0;
                // the else branch below skips that check.
                if (activity.config.pokupkaCount == 0 && activity.config.isAdLoaderReady()!=0 && activity.getResources().getInteger(R.integer.reklamaTexts) == 1) {
                    activity.config.setLaunchData(intent, activity, false);
                } else {
                    activity.startActivity(intent);
                }
            } else {
                if (activity.config.isAdLoaderReady()!=0 && activity.getResources().getInteger(R.integer.reklamaTextsNapr) == 1) {
                    activity.config.setLaunchData(intent, activity, false);
                } else {
                    activity.startActivity(intent);
                }
            }
        } else if (activity.category.equals("books")) {
            if (activity.getResources().getInteger(R.integer.naprasno) == 1) {
                if (activity.config.pokupkaCount == 0 && activity.config.isAdLoaderReady()!=0 && activity.getResources().getInteger(R.integer.reklamaLessons) == 1) {
                    activity.config.setLaunchData(intent, activity, false);
                } else {
                    activity.startActivity(intent);
                }
            } else {
                if (activity.config.isAdLoaderReady()!=0 && activity.getResources().getInteger(R.integer.reklamaLessonsNapr) == 1) {
                    activity.config.setLaunchData(intent, activity, false);
                } else {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
