/*
 * Starts the list pipeline for activity_2: kind 0 posts a kind 3 LessonTask to the UI thread,
 * which loads the lists, while any other kind builds TestListAdapter from the activity's lists and
 * posts kind 4 to attach it.
 */
package com.alritor.module_main_englishultra;

public final class ListTask implements Runnable {
    public final int kind;
    public final Code_module_main_englishultra_activity_2 activity;

    public ListTask(Code_module_main_englishultra_activity_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.runOnUiThread(new LessonTask(3, this));
                break;
            }
            default: {
                activity.adapter = new TestListAdapter(activity, activity.category, activity.imageNames, activity.groupNumbers, activity.groupTitles, activity.childNumbers, activity.childTitles, activity.groupStats, activity.childStats);
                activity.runOnUiThread(new LessonTask(4, this));
                break;
            }
        }
    }
}
