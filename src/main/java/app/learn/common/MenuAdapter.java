/*
 * Shows parallel lists in an expandable list. names, chapterNames and childStats decide how many
 * groups appear. categories, pictures and groupStats are checked per group; when one is too short,
 * its text is left blank or its image hidden. The group count is cached in shownGroups and
 * refreshed only in notifyDataSetChanged, so it is 0 and nothing shows until that first call. Each
 * stats record is a list of three strings: right, wrong and percent.
 */
package app.learn.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritor.learnenglishverbs.R;

import java.util.List;

/**
 * The books (with their author) or the text categories (with their picture) as groups, their
 * chapters or texts as children, each with its right / wrong answers and percent. The lists are
 * filled on other threads; the groups shown are those complete when notifyDataSetChanged is called.
 */
public final class MenuAdapter extends BaseExpandableListAdapter {

    public final Context context;
    /**
     * Only the exact value "books" shows the author line; any other value shows the picture.
     */
    public final String sortType;
    public final List<String> names;
    public final List<Bitmap> pictures;
    /**
     * Read only in books mode, as the author shown under each group name.
     */
    public final List<String> categories;
    public final List<List<String>> numbers;
    public final List<List<String>> chapterNames;
    public final List<List<String>> groupStats;
    public final List<List<List<String>>> childStats;
    /**
     * The smallest size among the three lists every group needs, so no index is read past a list
     * that is still being filled.
     */
    private int shownGroups;

    public MenuAdapter(Context context, String sortType, List<String> names, List<Bitmap> pictures, List<String> categories,
                       List<List<String>> numbers, List<List<String>> chapterNames, List<List<String>> groupStats,
                       List<List<List<String>>> childStats) {
        this.context = context;
        this.sortType = sortType;
        this.names = names;
        this.pictures = pictures;
        this.categories = categories;
        this.numbers = numbers;
        this.chapterNames = chapterNames;
        this.groupStats = groupStats;
        this.childStats = childStats;
    }

    /**
     * Takes the count before the parent notifies the list, so the rebuilt list sees the new group
     * count.
     */
    @Override
    public void notifyDataSetChanged() {
        // Example: with 5 names, 4 chapter lists and 3 child-stat lists, 3 groups show; the rest
        // appear after a later call once their lists are complete.
        shownGroups = Math.min(names.size(), Math.min(chapterNames.size(), childStats.size()));
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return shownGroups;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children come from the group's chapter names; childStats may be shorter and is checked
        // in getChildView.
        return chapterNames.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return names.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused; every field below has its text or visibility set, so nothing
        // carries over from its old group.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_menu_group, parent, false);
        TextView name = view.findViewById(R.id.textViewMenuGroup);
        TextView author = view.findViewById(R.id.textViewMenuAuthor);
        ImageView picture = view.findViewById(R.id.imageViewMenuGroup);
        TextView stats = view.findViewById(R.id.textViewMenuGroupStats);
        name.setText(names.get(groupPosition));
        if (sortType.equals("books")) {
            author.setText(categories.size() > groupPosition ? categories.get(groupPosition) : "");
            author.setVisibility(View.VISIBLE);
            picture.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.GONE);
            if (pictures.size() > groupPosition) {
                picture.setImageBitmap(pictures.get(groupPosition));
                picture.setVisibility(View.VISIBLE);
            } else {
                picture.setVisibility(View.GONE);
            }
        }
        // A group with no stats record yet gets an empty line instead of an index error.
        stats.setText(groupStats.size() > groupPosition ? statsLine(groupStats.get(groupPosition)) : "");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_menu_child, parent, false);
        TextView name = view.findViewById(R.id.textViewMenuChild);
        TextView stats = view.findViewById(R.id.textViewMenuChildStats);
        name.setText(chapterNames.get(groupPosition).get(childPosition));
        // null when this group's child stats have not arrived yet, which gives an empty line just
        // as a short list does.
        List<List<String>> children = childStats.size() > groupPosition ? childStats.get(groupPosition) : null;
        stats.setText(children != null && children.size() > childPosition ? statsLine(children.get(childPosition)) : "");
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }

    /** Right / wrong and the percent, from a record of right, wrong and percent. */
    private static String statsLine(List<String> record) {
        // Example: the record ["7", "3", "70"] gives "70%" on the first line and "7 / 3" on the
        // second.
        return record.get(2) + "%\n" + record.get(0) + " / " + record.get(1);
    }
}
