/*
 * Binds parallel lists from the caller to an expandable list. Each group row shows a title, an
 * icon or subtitle chosen by mode, and a coloured result line, and it opens through
 * ActionClickListener. Each child row shows a title and a result line and responds through
 * ChildClickListener. Row views are recycled through convertView, but the views inside them are
 * looked up again on every bind, and ids are plain positions with hasStableIds false.
 */
package com.alritor.module_main_englishultra;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.grammar.ui.ActionClickListener;
import compat.DrawableHelper;
import colors.ColorResolver;

import java.util.List;

/**
 * Expandable list of test groups and their children. The lists are parallel and indexed by group
 * position; childTitles, childNumbers and childStats each hold one inner list per group.
 */
public final class TestListAdapter extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * imageNames holds a drawable name per group in "texts" mode and a subtitle text per group in
     * "books" mode; groupStats and childStats entries are lists of three strings: value, max,
     * percent.
     */
    public List childNumbers, groupNumbers, imageNames, groupStats, childStats, groupTitles, childTitles;
    /**
     * Only "texts" and "books" set the group icon; with any other mode a recycled group view keeps
     * whatever icon and subtitle it last showed.
     */
    public String mode;

    public TestListAdapter(Context context, String mode, List imageNames, List groupNumbers, List groupTitles, List childNumbers, List childTitles, List groupStats, List childStats) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.imageNames = imageNames;
        this.groupNumbers = groupNumbers;
        this.groupTitles = groupTitles;
        this.childNumbers = childNumbers;
        this.childTitles = childTitles;
        this.groupStats = groupStats;
        this.childStats = childStats;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            v = inflater.inflate(R.layout.module_main_englishultra_tests_child, parent, false);
        } else {
            v = convertView;
        }
        // A fresh holder is built on each call rather than stored as the view's tag, so the
        // findViewById lookups repeat for every bind.
        holder = new ViewHolder(v);
        // Every child row hides its icon and second line, so only the title and result line show.
        holder.text2.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);

		//Установка цвета
		holder.text.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
		// Colours are set on every bind so a recycled row never keeps another row's colours.
		holder.text2.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
		holder.stat.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
		holder.childCard.setRippleColor(ColorStateList.valueOf(ColorResolver.getColor(context, R.color.tests_card_expanded)));

        //Название
        holder.text.setText((CharSequence) ((List) childTitles.get(groupPosition)).get(childPosition));

        //Статистика
        if (childStats.size() > groupPosition && ((List) childStats.get(groupPosition)).size() > childPosition) {

            // A result line is optional. childStats may have fewer groups, or a group fewer
            // entries, than the children shown, and those rows get an empty stat.
            String value = (String) ((List) ((List) childStats.get(groupPosition)).get(childPosition)).get(0);
            String max = (String) ((List) ((List) childStats.get(groupPosition)).get(childPosition)).get(1);
            String procent = (String) ((List) ((List) childStats.get(groupPosition)).get(childPosition)).get(2);
            // With percent "75", value "3" and max "4" the text is "75%\n3 / 4". vlen is 2, so the
            // value span covers 4 to 5, skipping the percent sign and newline, and the max span
            // covers the last character, 6 to 7.
            SpannableStringBuilder builder=new SpannableStringBuilder(procent+"%"+"\n"+value+" / "+max);
            int vlen = String.valueOf(procent).length();
            ForegroundColorSpan valueSpan = new ForegroundColorSpan(ColorResolver.getColor(context, R.color.tests_right));
            builder.setSpan(valueSpan, vlen + 2, vlen + 2 + String.valueOf(value).length(), 0);
            ForegroundColorSpan maxSpan = new ForegroundColorSpan(ColorResolver.getColor(context, R.color.tests_wrong));
            builder.setSpan(maxSpan,builder.length() - String.valueOf(max).length(),builder.length(),0);
            holder.stat.setText(builder);
        } else {
            // Clearing the text keeps a recycled view from showing another row's result.
            holder.stat.setText("");
        }

        //Обработка нажатий
        holder.childCard.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from childNumbers, but getChildView reads childTitles. The two must
        // have the same size for each group.
        return ((List) childNumbers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group item is its number, not its title.
        return groupNumbers.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNumbers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they change when the lists change; hasStableIds returns false,
        // which is consistent with this.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View v;

        if (convertView == null) {
            v = inflater.inflate(R.layout.module_main_englishultra_tests_group, parent, false);
        } else {
            v = convertView;
        }
        holder = new GroupViewHolder(v);

		//Установка цвета
		if (isExpanded) {
			// Both branches set every colour and the card background, so a recycled group view
			// does not keep the expanded look after it collapses.
			holder.text.setTextColor(ColorResolver.getColor(context, R.color.tests_text_expanded));
			holder.text2.setTextColor(ColorResolver.getColor(context, R.color.tests_text_expanded));
			holder.stat.setTextColor(ColorResolver.getColor(context, R.color.tests_text_expanded));
			 holder.itemCard.setCardBackgroundColor(ColorResolver.getColor(context, R.color.tests_card_expanded));
			 holder.itemCard.setRippleColor(ColorStateList.valueOf(ColorResolver.getColor(context, R.color.tests_text_expanded)));
		} else {
			holder.text.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
			holder.text2.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
			holder.stat.setTextColor(ColorResolver.getColor(context, R.color.tests_text));
			holder.itemCard.setCardBackgroundColor(Color.TRANSPARENT);
			 holder.itemCard.setRippleColor(ColorStateList.valueOf(ColorResolver.getColor(context, R.color.tests_card_expanded)));
		}

        //Название
        holder.text.setText((CharSequence) groupTitles.get(groupPosition));

        //Иконка
        if (mode.equals("texts")) {
            holder.text2.setVisibility(View.GONE);
            // getIdentifier returns 0 when no drawable has the name stored in imageNames for this
            // group.
            holder.icon.setImageResource(context.getResources().getIdentifier("drawable/" + (String) imageNames.get(groupPosition), null, context.getPackageName()));
        } else if (mode.equals("books")) {
            holder.text2.setVisibility(View.VISIBLE);
            holder.text2.setText((CharSequence) imageNames.get(groupPosition));
            // In books mode every group shows the same book image, and imageNames supplies the
            // subtitle text instead.
            holder.icon.setImageDrawable(DrawableHelper.getDrawable(context, R.drawable.image_module_main_englishultra_book));
        }

        //Статистика
        if (groupStats.size() > groupPosition) {

            // Group results use the same three-string layout and span offsets as child rows;
            // groupStats may be shorter than the group list, leaving later groups with an empty
            // stat.
            String value = (String) ((List) groupStats.get(groupPosition)).get(0);
            String max = (String) ((List) groupStats.get(groupPosition)).get(1);
            String procent = (String) ((List) groupStats.get(groupPosition)).get(2);
            SpannableStringBuilder builder=new SpannableStringBuilder(procent+"%"+"\n"+value+" / "+max);
            int vlen = String.valueOf(procent).length();
            ForegroundColorSpan valueSpan = new ForegroundColorSpan(ColorResolver.getColor(context, R.color.tests_right));
            builder.setSpan(valueSpan, vlen + 2, vlen + 2 + String.valueOf(value).length(), 0);
            ForegroundColorSpan maxSpan = new ForegroundColorSpan(ColorResolver.getColor(context, R.color.tests_wrong));
            builder.setSpan(maxSpan,builder.length() - String.valueOf(max).length(),builder.length(),0);
            holder.stat.setText(builder);
        } else {
            holder.stat.setText("");
        }

        //Обработка нажатий
        holder.itemCard.setOnClickListener(new ActionClickListener(this, groupPosition, 4));

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child item comes from childNumbers, matching the count in getChildrenCount.
        return ((List) childNumbers.get(groupPosition)).get(childPosition);
    }

    /**
     * Holds the views of one child row, found by their ids in the child layout.
     */
    static class ViewHolder {
        final ShapeableImageView icon;
        final MaterialTextView stat, text, text2;
        final MaterialCardView childCard;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.tests_child_icon);
            childCard = view.findViewById(R.id.tests_child_card);
            text = view.findViewById(R.id.tests_child_text);
            text2 = view.findViewById(R.id.tests_child_text2);
            stat = view.findViewById(R.id.tests_child_stat);
        }
    }

    /**
     * Holds the views of one group row, found by their ids in the group layout.
     */
    static class GroupViewHolder {
        final ShapeableImageView icon;
        final MaterialTextView stat, text, text2;
        final MaterialCardView itemCard;

        public GroupViewHolder(View view) {
            icon = view.findViewById(R.id.tests_group_icon);
            text2 = view.findViewById(R.id.tests_group_text2);
            text = view.findViewById(R.id.tests_group_text);
            itemCard = view.findViewById(R.id.tests_group_card);
            stat = view.findViewById(R.id.tests_group_stat);
        }
    }
}
