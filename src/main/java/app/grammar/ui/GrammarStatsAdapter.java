/*
 * Binds an ExpandableListView of grammar groups and their children from parallel lists indexed by
 * group position, and for children also by child position. Each group row runs four SQL sums over
 * the grammar database: done, net, percent and checked tests. It shows the done/net counts, an
 * average percent and an animated progress bar. A child row with other than one sub-item toggles a
 * nested RecyclerView of words; a child with exactly one sub-item shows a three-state check icon.
 * The host context must be Code_module_grammar, whose search query, check values, texts, key
 * languages and file names feed every bind.
 */
package app.grammar.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.localization.db.GroupClickListener;
import app.localization.db.LocalizationDatabase;

import compat.DrawableHelper;
import colors.ColorResolver;
import colors.ColorAlphaUtils;

import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

/**
 * Holds no data of its own beyond the public fields, which the caller must fill before the list
 * first asks for a group or child view.
 */
public final class GrammarStatsAdapter extends BaseExpandableListAdapter {

    /**
     * groupNames, groupItems, childNames, childItems and childSubitems all line up by group
     * position; the child lists hold one list per group, and childItems and childSubitems nest one
     * level deeper with a list per child.
     */
    public List groupNames;
    public List childNames;
    public List groupItems;
    public List groupUrls;
    public List childItems;
    /**
     * Cast to Code_module_grammar in both view methods, so any other Context throws
     * ClassCastException on the first bind.
     */
    public Context context;
    public List childSubitems;
    public LayoutInflater inflater;
    public ExpandableListView expandableListView;

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from childNames alone, so childItems and childSubitems need at
        // least as many entries per group or getChildView throws IndexOutOfBoundsException.
        return ((List) childNames.get(groupPosition)).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) childNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (child 0 of every group is 0), which is why hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so each property set below (visibility, typeface, listeners,
            // rotation, animation) is set on every bind to overwrite the previous row's state.
            convertView = inflater.inflate(R.layout.item_stats_child, parent, false);
        }

        final MaterialButton button = convertView.findViewById(R.id.item_child_button);
        button.setBackgroundColor(Color.TRANSPARENT);
        final ShapeableImageView statusIcon = convertView.findViewById(R.id.item_child_check);
        final ShapeableImageView listArrow = convertView.findViewById(R.id.item_child_list);

        convertView.setBackgroundColor(
                ColorAlphaUtils.withAlpha(
                        context.getResources().getColor(R.color.list_highlight, context.getTheme()),
                        30
                )
        );

        button.setText((CharSequence) ((List) childNames.get(groupPosition)).get(childPosition));
        // Child rows pass 1 as the last argument, group rows pass 0, so the listener can tell the
        // two kinds apart.
        button.setOnTouchListener(new PressHighlightTouchListener(this, convertView, 1));

        RecyclerView items = convertView.findViewById(R.id.item_list);
        items.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The words for this child are the inner list at childItems[group][child], handed to a
        // fresh adapter on each bind.
        List childItems = (List) ((List) this.childItems.get(groupPosition)).get(childPosition);
        WordListAdapter itemsAdapter = new WordListAdapter();
        itemsAdapter.context = context;
        itemsAdapter.groupPosition = groupPosition;
        itemsAdapter.childPosition = childPosition;
        itemsAdapter.items = childItems;
        // The parent width is read at bind time, so it is 0 if the list has not been laid out yet.
        itemsAdapter.slideDistance = parent.getWidth();
        items.setAdapter(itemsAdapter);

        Code_module_grammar grammarContext =
                ((Code_module_grammar) context);
        // A non-empty search query expands every child's word list, and an empty one collapses
        // them all, regardless of earlier toggles.
        String filter = grammarContext.searchView.getQuery().toString().toLowerCase();
        if (filter.length() != 0) {
            items.setVisibility(View.VISIBLE);
        } else {
            items.setVisibility(View.GONE);
        }

        // Only children whose name contains the lowercased query slide in from the right edge to a
        // 50 px indent over 500 ms and keep that offset.
        if (filter.length() != 0
                && ((String) ((List) childNames.get(groupPosition)).get(childPosition)).toLowerCase().contains(filter)) {
            Animation slideIn = new TranslateAnimation(parent.getWidth(), 50, 0, 0);
            slideIn.setDuration(500);
            slideIn.setFillAfter(true);
            convertView.startAnimation(slideIn);
        } else {
            // A zero-duration translate to 0 with fill-after clears the 50 px offset a recycled
            // view may still carry from a previous match.
            Animation slideIn = new TranslateAnimation(parent.getWidth(), 0, 0, 0);
            slideIn.setDuration(0);
            slideIn.setFillAfter(true);
            convertView.startAnimation(slideIn);
        }

        // Any count other than exactly one sub-item, including zero, makes this a bold expandable
        // entry with an arrow instead of a check icon.
        if (((List) ((List) childSubitems.get(groupPosition)).get(childPosition)).size() != 1) {
            button.setTypeface(button.getTypeface(), Typeface.BOLD);

            statusIcon.setVisibility(View.GONE);
            listArrow.setVisibility(View.VISIBLE);

            PanelToggleListener toggleListener = new PanelToggleListener(
                    items,
                    listArrow
            );
            button.setOnClickListener(toggleListener);
        } else {

            button.setTypeface(button.getTypeface(), Typeface.ITALIC);

            // The check value read from the host picks the icon: 0 is all done, 1 is some done,
            // and any other value is none done.
            int status = grammarContext.readCheckValue(
                    groupPosition, childPosition, 0);
            // The current status is stored on the icon as its tag.
            statusIcon.setTag(status);

            if (status == 0) {
                statusIcon.setImageDrawable(
                        DrawableHelper.getDrawable(context, R.drawable.check_done_all));
            } else if (status == 1) {
                statusIcon.setImageDrawable(
                        DrawableHelper.getDrawable(context, R.drawable.check_done_some));
            } else {
                statusIcon.setImageDrawable(
                        DrawableHelper.getDrawable(context, R.drawable.check_done_none));
            }

            // The icon and the button both get a StatusIconClickListener for the same child; they
            // differ only in the last argument, 0 for the icon and 1 for the button.
            StatusIconClickListener statusListener = new StatusIconClickListener(
                    this,
                    statusIcon,
                    groupPosition,
                    childPosition,
                    0
            );

            statusIcon.setOnClickListener(statusListener);
            statusIcon.setVisibility(View.VISIBLE);
            listArrow.setVisibility(View.GONE);

            button.setOnClickListener(
                    new StatusIconClickListener(
                            this,
                            statusIcon,
                            groupPosition,
                            childPosition,
                            1
                    )
            );

        }

        // The arrow rotation follows the visibility set from the search query, so during a search
        // every expandable child shows its arrow turned 90 degrees.
        if (items.getVisibility() == View.VISIBLE) {
            listArrow.setRotation(90f);
        } else {
            listArrow.setRotation(0f);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stats_group, parent, false);
        }

        // Sets a 200 pixel floor on the row height.
        convertView.setMinimumHeight(200);

        final MaterialButton button = convertView.findViewById(
                R.id.item_group_button);
        button.setBackgroundColor(Color.TRANSPARENT);
        final ShapeableImageView groupArrow = convertView.findViewById(
                R.id.item_group_more);
        final TextView checkedPercentText = convertView.findViewById(
                R.id.item_cl1_per);
        final ProgressBar checkedProgress = convertView.findViewById(
                R.id.item_cl1_prog);

        final MaterialTextView groupInfo = convertView.findViewById(R.id.item_group_info);

        final MaterialTextView groupStats = convertView.findViewById(R.id.item_group_stats);
        final TextView groupStatsText = convertView.findViewById(R.id.item_group_text);
        final ShapeableImageView groupStatsIcon = convertView.findViewById(R.id.item_group_image);
        final ConstraintLayout groupBar = convertView.findViewById(R.id.item_group_bar);

        Code_module_grammar grammarContext = ((Code_module_grammar) context);

        groupInfo.setText(grammarContext.infoText);

        // items done
        int done = 0;
        {
            // Each of the four sums reopens the grammar database, runs a single query and closes
            // it again, so no connection stays open between binds.
            grammarContext.megaConfig.grammarDatabase.reopenDatabase();

            LocalizationDatabase statsDb = grammarContext.megaConfig.grammarDatabase;
            String keyLang = ((String) grammarContext.keyLangs.get(groupPosition));
            String baseFile = ((String) grammarContext.fileNames.get(groupPosition));

            String selectQuery = "SELECT SUM(" + "[da]"
                    + ") FROM [" + statsDb.tablePrefix
                    + "] WHERE " + "[base]" + " LIKE ?"
                    + " AND " + "[keylang]"
                    + " IS ?";


            // The base pattern drops the last three characters of the file name and matches by
            // prefix: "lesson.db" becomes "lesson%". A file name shorter than three characters
            // throws StringIndexOutOfBoundsException.
            Cursor cursor = statsDb.database.rawQuery(selectQuery, new String[]{
                    baseFile.substring(
                            0, baseFile.length() - 3) + "%",
                    keyLang});
            // A SUM without GROUP BY yields one row, so the loop keeps that single value.
            while (cursor.moveToNext()) {
                done = cursor.getInt(0);
            }

            cursor.close();
            grammarContext.megaConfig.grammarDatabase.close();
        }
        // items net
        int net = 0;
        {
            grammarContext.megaConfig.grammarDatabase.reopenDatabase();

            LocalizationDatabase statsDb = grammarContext.megaConfig.grammarDatabase;
            String keyLang = ((String) grammarContext.keyLangs.get(groupPosition));
            String baseFile = ((String) grammarContext.fileNames.get(groupPosition));

            String selectQuery = "SELECT SUM(" + "[net]"
                    + ") FROM [" + statsDb.tablePrefix
                    + "] WHERE " + "[base]" + " LIKE ?"
                    + " AND " + "[keylang]"
                    + " IS ?";

            Cursor cursor = statsDb.database.rawQuery(selectQuery, new String[]{
                    baseFile.substring(
                            0, baseFile.length() - 3) + "%",
                    keyLang});
            while (cursor.moveToNext()) {
                net = cursor.getInt(0);
            }

            cursor.close();
            grammarContext.megaConfig.grammarDatabase.close();
        }
        // procent done
        int procent = 0;
        // A group with no items counts as 100 percent and skips the query, which also avoids
        // dividing by zero below.
        if (((List) groupItems.get(groupPosition)).size() == 0) {
            procent = 100;
        } else {
            grammarContext.megaConfig.grammarDatabase.reopenDatabase();

            LocalizationDatabase statsDb = grammarContext.megaConfig.grammarDatabase;
            String keyLang = ((String) grammarContext.keyLangs.get(groupPosition));
            String baseFile = ((String) grammarContext.fileNames.get(groupPosition));

            String selectQuery = "SELECT SUM(" + "[procent]"
                    + ") FROM [" + statsDb.tablePrefix
                    + "] WHERE " + "[base]" + " LIKE ?"
                    + " AND " + "[keylang]"
                    + " IS ?";

            Cursor cursor = statsDb.database.rawQuery(selectQuery, new String[]{
                    baseFile.substring(
                            0, baseFile.length() - 3) + "%",
                    keyLang});
            while (cursor.moveToNext()) {
                procent = cursor.getInt(0);
            }
            cursor.close();
            grammarContext.megaConfig.grammarDatabase.close();
            // Integer division averages the summed percent over the group's items: a sum of 250
            // over 4 items gives 62.
            procent /= ((List) groupItems.get(groupPosition)).size();
        }

        // set text
        String text = done + " / " + net + "\n" + procent + '%';

        // The spans color just the two numbers: with done 12 and net 40 the text starts "12 / 40",
        // done covers 0–2, and net starts after the three characters of " / ", covering 5–7.
        SpannableString statsSpannable = new SpannableString(text);
        statsSpannable.setSpan(
                new ForegroundColorSpan(
                        ColorResolver.getColor(context, R.color.passedItem)),
                0, String.valueOf(done).length(), 0
        );
        statsSpannable.setSpan(
                new ForegroundColorSpan(
                        ColorResolver.getColor(context, R.color.totalItem)),
                String.valueOf(done).length() + 3,
                String.valueOf(done).length() + 3
                        + String.valueOf(net).length(),
                0
        );
        groupStats.setText(statsSpannable);
        groupStatsText.setText(grammarContext.statsText);

        // hide items done if 0
        if (done == 0 && net == 0) {
            groupInfo.setVisibility(View.GONE);
            groupStats.setVisibility(View.GONE);
        } else {
            groupInfo.setVisibility(View.VISIBLE);
            groupStats.setVisibility(View.VISIBLE);
        }

        int test = 0;

        {
            // sum of checked tests of this group

            grammarContext.megaConfig.grammarDatabase.reopenDatabase();

            LocalizationDatabase statsDb = grammarContext.megaConfig.grammarDatabase;
            String keyLang = (String) grammarContext.keyLangs.get(groupPosition);
            String base = ((String) grammarContext.fileNames.get(groupPosition));

            // This query reads from the table named by columnName instead of tablePrefix, and
            // matches the full file name exactly rather than by prefix.
            String selectQuery = "SELECT SUM(" + "[checktable]"
                    + ") FROM [" + statsDb.columnName
                    + "] WHERE " + "[keylang]" + " IS ?"
                    + " AND " + "[base]" + " IS ?";

            Cursor cursor = statsDb.database.rawQuery(selectQuery, new String[]{keyLang, base});
            while (cursor.moveToNext()) {
                test = cursor.getInt(0);
            }
            cursor.close();

            grammarContext.megaConfig.grammarDatabase.close();
        }

        int linkCount = 0;
        // linkCount is the total number of sub-items across all children of the group.
        for (int j = 0; j < ((List) childSubitems.get(groupPosition)).size(); j++) {
            linkCount += ((List) ((List) childSubitems.get(groupPosition)).get(j)).size();
        }

        // checked tests as a percentage of all sub-items, halved; a group without sub-items shows 0
        test = linkCount == 0 ? 0 : (test * 100 / 2) / linkCount;
        // With 3 checked tests and 6 sub-items the value is 300/2 = 150, then 150/6 = 25 percent.
        // The bar animates from 0 over test*10 ms, here 250 ms, and 0 percent jumps at once.
        checkedPercentText.setText(test + "%");
        ObjectAnimator anim = ObjectAnimator.ofInt(checkedProgress, "progress", 0, test);
        anim.setDuration(test * 10);
        anim.start();

        // Every bind fades the row from half to full opacity over 500 ms, and this also happens
        // when a recycled view is reused.
        Animation slideIn = new AlphaAnimation(0.5f, 1f);
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        convertView.startAnimation(slideIn);

        convertView.setBackgroundColor(
                context.getResources().getColor(R.color.list_group_background, context.getTheme())
        );

        // The bar under the group gets the same highlight color as child rows, at alpha 15 against
        // their 30.
        groupBar.setBackgroundColor(
                ColorAlphaUtils.withAlpha(
                        context.getResources().getColor(R.color.list_highlight, context.getTheme()),
                        15
                )
        );

        button.setOnTouchListener(new PressHighlightTouchListener(this, convertView, 0));

        button.setText((CharSequence) groupNames.get(groupPosition));

        // Expansion goes through GroupClickListener rather than the list's default group click, so
        // it receives the arrow to update.
        button.setOnClickListener(
                new GroupClickListener(
                        this,
                        groupPosition,
                        groupArrow
                )
        );

        // The arrow matches the expanded state passed in by the list: 90 degrees when open and 0
        // when closed.
        if (isExpanded) {
            groupArrow.setRotation(90f);
        } else {
            groupArrow.setRotation(0f);
        }

        // The stats icon gets an ActionClickListener for this group with mode 0.
        groupStatsIcon.setOnClickListener(new ActionClickListener(this, groupPosition, 0));

        return convertView;
    }

}
