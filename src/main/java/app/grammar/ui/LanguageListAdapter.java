/*
 * Splits flat, parallel language lists into sections for an ExpandableListView and draws each
 * group and child row, marking with a check image the entry whose value equals selectedValue. The
 * constructor walks the input once and starts a new group each time the grouping key changes
 * between adjacent rows. It reads the starting selection from the activity that context is cast
 * to; variants also differ in layouts, drawable prefixes and colours. Each child button gets an
 * ItemClickListener carrying its positions. selectChild stores the chosen key in the config's
 * preferences, updates selectedValue and calls notifyDataSetChanged so every visible row
 * recomputes its check mark.
 */
package app.grammar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alritor.module_configurations.MegaConfig;
import com.alritor.module_grammar.Code_module_grammar;
import com.alritor.module_grammar.R;
import com.alritor.module_localization_app.Code_module_localization_app_activity_1;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import compat.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an expandable list of languages; variant 1 serves the app-localization screen and
 * any other value serves the grammar screen. The seven child lists run in parallel: for a given
 * group and child index, each holds that entry's value, title, name, origin, extra and image suffix.
 */
public final class LanguageListAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor tests this against 1, while selectChild and the view methods test it against
     * 0.
     */
    public final int variant;
    public final Context context;
    public final LayoutInflater inflater;
    public final ExpandableListView listView;

    /**
     * One title per group. Group index g in this list lines up with index g of each child list
     * below, and each child list holds one List per group.
     */
    public final ArrayList groupTitles;
    public final ArrayList childTitles;
    public final ArrayList childValues;
    public final ArrayList childNames;
    public final ArrayList childOrigins;
    public final ArrayList childExtras;
    public final ArrayList childImageSuffixes;

    /**
     * Key of the checked entry. getChildView compares it to a child's value with equals;
     * getGroupView looks for it in a group with contains.
     */
    public String selectedValue;
    /**
     * Looked up by name once at construction. getIdentifier gives 0 when no drawable has that
     * name, the same id used to clear unchecked rows, so no check would appear.
     */
    public final int checkedImageId;
    public int lastIndex;

    /**
     * Every input list is read at the same row index i and must be at least as long as
     * languageValues, which bounds the loop. Rows sharing a key must be adjacent: a key that comes
     * back later starts a separate group.
     */
    public LanguageListAdapter(Context context, ExpandableListView listView,
                               ArrayList languageValues, ArrayList languageExtras, ArrayList languageOrigins,
                               ArrayList languageNames, ArrayList languageGroups, ArrayList languageTitles,
                               ArrayList languageImageSuffixes, int variant) {
        this.variant = variant;
        // Every variant other than 1 builds the grammar list
        if (variant != 1) {
		String groupTitle = "";
		
		this.groupTitles = new ArrayList();
		this.childValues = new ArrayList();
		this.childTitles = new ArrayList();
		this.childNames = new ArrayList();
		this.childOrigins = new ArrayList();
		this.childExtras = new ArrayList();
		this.childImageSuffixes = new ArrayList();
		this.lastIndex = 0;
		this.context = context;
		this.listView = listView;

		// Accumulators for the group being built. On a flush they are handed to the child lists as
		// that group's entries and replaced with fresh lists.
		List values = new ArrayList();
		List titles = new ArrayList();
		List names = new ArrayList();
		List origins = new ArrayList();
		List extras = new ArrayList();
		List imageSuffixes = new ArrayList();
		String origin = "";
		String prevOrigin = "";

		// Example: origins X, X, Y produce two groups, holding two rows and one row.
		for (int i = 0; i < languageValues.size(); i++) {
		    origin = (String) languageOrigins.get(i);

		    // prevOrigin is empty only before the first row, so no empty group is flushed at the
		    // start. A row whose origin is itself "" never closes a group and is merged into the
		    // previous one.
		    if(!prevOrigin.equals(origin) && !prevOrigin.equals("")) {
			this.groupTitles.add(groupTitle);
			this.childValues.add(values);
			this.childTitles.add(titles);
			this.childNames.add(names);
			this.childOrigins.add(origins);
			this.childExtras.add(extras);
			this.childImageSuffixes.add(imageSuffixes);

			values = new ArrayList();
			titles = new ArrayList();
			names = new ArrayList();
			origins = new ArrayList();
			extras = new ArrayList();
			imageSuffixes = new ArrayList();
		    }

		    // Assigned after the flush, so a group takes its title from its last row. For example,
		    // rows named A and then B in one group give it the title "B | " plus the name_en of B.
		    groupTitle = languageNames.get(i) + " | " + (String)languageGroups.get(i);
		    values.add(languageValues.get(i));
		    titles.add(languageTitles.get(i));
		    names.add(languageNames.get(i));
		    origins.add(languageOrigins.get(i));
		    extras.add(languageExtras.get(i));
		    imageSuffixes.add(languageImageSuffixes.get(i));

		    prevOrigin = origin;
		}
		// Flushes the last group. With empty input this still adds one group with an empty title
		// and empty child lists, so getGroupCount returns 1.
		this.groupTitles.add(groupTitle);
		this.childValues.add(values);
		this.childTitles.add(titles);
		this.childNames.add(names);
		this.childOrigins.add(origins);
		this.childExtras.add(extras);
		this.childImageSuffixes.add(imageSuffixes);

		this.inflater = LayoutInflater.from(context);
		// The first check mark follows megaConfig.baseKey. This cast needs context to be a
		// Code_module_grammar.
		this.selectedValue = ((Code_module_grammar)this.context).megaConfig.baseKey;

		this.checkedImageId =
		    context.getResources().getIdentifier("drawable/image_module_grammar_localization_done",
							 null, context.getPackageName());
        } else {
		String groupTitle = "";
		
		this.groupTitles = new ArrayList();
		this.childValues = new ArrayList();
		this.childTitles = new ArrayList();
		this.childNames = new ArrayList();
		this.childOrigins = new ArrayList();
		this.childExtras = new ArrayList();
		this.childImageSuffixes = new ArrayList();
		this.lastIndex = 0;
		this.context = context;
		this.listView = listView;

		List values = new ArrayList();
		List titles = new ArrayList();
		List names = new ArrayList();
		List origins = new ArrayList();
		List extras = new ArrayList();
		List imageSuffixes = new ArrayList();
		String group = "";
		String prevGroup = "";

		for (int i = 0; i < languageValues.size(); i++) {
		    group = (String) languageGroups.get(i);

		    // Groups by languageGroups instead of origins and skips the flush only at i == 0.
		    // Unlike the other branch, an empty key is treated like any other value and does split
		    // groups.
		    if(i != 0 && !prevGroup.equals(group)) {
			this.groupTitles.add(groupTitle);
			this.childValues.add(values);
			this.childTitles.add(titles);
			this.childNames.add(names);
			this.childOrigins.add(origins);
			this.childExtras.add(extras);
			this.childImageSuffixes.add(imageSuffixes);

			values = new ArrayList();
			titles = new ArrayList();
			names = new ArrayList();
			origins = new ArrayList();
			extras = new ArrayList();
			imageSuffixes = new ArrayList();
		    }

		    // Same rule as the other branch: the group title comes from the group's last row.
		    groupTitle = languageNames.get(i) + " | " + (String)languageGroups.get(i);
		    values.add(languageValues.get(i));
		    titles.add(languageTitles.get(i));
		    names.add(languageNames.get(i));
		    origins.add(languageOrigins.get(i));
		    extras.add(languageExtras.get(i));
		    imageSuffixes.add(languageImageSuffixes.get(i));

		    prevGroup = group;
		}
		this.groupTitles.add(groupTitle);
		this.childValues.add(values);
		this.childTitles.add(titles);
		this.childNames.add(names);
		this.childOrigins.add(origins);
		this.childExtras.add(extras);
		this.childImageSuffixes.add(imageSuffixes);

		this.inflater = LayoutInflater.from(context);
		// The first check mark follows config.langKey. The cast needs context to be a
		// Code_module_localization_app_activity_1.
		this.selectedValue = ((Code_module_localization_app_activity_1)this.context).config.langKey;

		this.checkedImageId =
		    context.getResources().getIdentifier("drawable/image_module_localization_app_localization_600000",
							 null, context.getPackageName());
        }
    }

    /**
     * Variant 0 saves the chosen value as baseKey under "grammarlangkey"; any other variant saves
     * it as langKey under "langkey". apply() persists asynchronously, so code that runs next reads
     * the in-memory config fields.
     */
    public void selectChild(int groupPos, int childPos) {
	switch (variant) {
            case 0: {
		MegaConfig config = ((Code_module_grammar)this.context).megaConfig;

		config.baseKey = (String) ((List) this.childValues.get(groupPos)).get(childPos);
		SharedPreferences.Editor editor = config.preferences.edit();
		editor.putString("grammarlangkey", config.baseKey);
		editor.apply();

		// Runs after baseKey changes, so the reload sees the new key. Afterwards the list is
		// redrawn, and only then is the activity told through onLanguageChanged.
		config.loadLanguageKeys();
		this.selectedValue = config.baseKey;
                this.notifyDataSetChanged();

		((Code_module_grammar)this.context).onLanguageChanged();
                break;
            }
            default: {
		MegaConfig config = ((Code_module_localization_app_activity_1)this.context).config;

		config.langKey = (String) ((List) this.childValues.get(groupPos)).get(childPos);
		SharedPreferences.Editor editor = config.preferences.edit();
		editor.putString("langkey", config.langKey);
		editor.apply();

		// languageCode is copied into labelDatabase.columnName only after applyLanguage(0)
		// returns, so the copy reflects any change that call makes.
		config.applyLanguage(0);

		config.labelDatabase.columnName = config.languageCode;

		this.selectedValue = config.langKey;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public Object getChild(int groupPos, int childPos) {
        // Both branches return the display title, not the value key.
        switch (variant) {
            case 0:
		return ((List) this.childTitles.get(groupPos)).get(childPos);
            default:
		return ((List) this.childTitles.get(groupPos)).get(childPos);
        }
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // Ids are child positions, unique only within a group; hasStableIds returning false
        // matches this.
        switch (variant) {
            case 0:
		return childPos;
            default:
		return childPos;
        }
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean lastChild, View view, ViewGroup parent) {
        String childTitle;
        String childImageSuffix;

        // A recycled view is reused when non-null. Each bind resets text, icon, check image,
        // background and listener, so a reused row keeps nothing from its earlier position.
        switch (variant) {
            case 0: {
		childTitle = (String) ((List) this.childTitles.get(groupPos)).get(childPos);
		childImageSuffix = (String) ((List) this.childImageSuffixes.get(groupPos)).get(childPos);

		if(view == null)
		    view = this.inflater.inflate(R.layout.module_grammar_language_child, parent, false);
		
		MaterialButton button = view.findViewById(R.id.language_child_button);
		button.setText((CharSequence) childTitle);
		button.setBackgroundColor(Color.TRANSPARENT);
		ShapeableImageView image = view.findViewById(R.id.language_child_image);
		ShapeableImageView doneImage = view.findViewById(R.id.language_child_done_image);
		// Slides the row in from x equal to the parent's width to 0 over 500 ms, with fillAfter
		// holding the end position. It runs on each bind, including during scrolling.
		Animation slideAnim = new TranslateAnimation(parent.getWidth(), 0, 0, 0);
		slideAnim.setDuration(500);
		slideAnim.setFillAfter(true);
		view.startAnimation(slideAnim);

		// The icon is found by name: suffix "abc" gives
		// drawable/image_module_grammar_localization_abc, and an unknown suffix gives id 0.
		image.setImageResource(
				context.getResources().getIdentifier(
					"drawable/image_module_grammar_localization_" +
					childImageSuffix,
				    null,
				    context.getPackageName()
				)
		);

		// Exact match on the value key. The selected row gets a transparent background, and the
		// others get list_child_background from the current theme.
		if(((String) ((List) this.childValues.get(groupPos)).get(childPos)).equals(this.selectedValue)){
		    doneImage.setImageResource(this.checkedImageId);
		    view.setBackgroundColor(Color.TRANSPARENT);
		}else {
		    doneImage.setImageResource(0);
		    view.setBackgroundColor(this.context.getResources().getColor(R.color.list_child_background, this.context.getTheme()));
		}

		// A new listener is made on each bind so it holds this row's current group and child
		// positions; mode 0 marks the grammar variant.
		button.setOnClickListener(new ItemClickListener(this, groupPos, childPos, 0));
                break;
            }
            default: {
		childTitle = (String) ((List) this.childTitles.get(groupPos)).get(childPos);
		childImageSuffix = (String) ((List) this.childImageSuffixes.get(groupPos)).get(childPos);

		if(view == null)
		    view = this.inflater.inflate(R.layout.module_localization_app_language_child, parent, false);
		
		MaterialButton button = view.findViewById(R.id.language_child_button);
		button.setText((CharSequence) childTitle);
		button.setBackgroundColor(Color.TRANSPARENT);
		ShapeableImageView image = view.findViewById(R.id.language_child_image);
		ShapeableImageView doneImage = view.findViewById(R.id.language_child_done_image);
		Animation slideAnim = new TranslateAnimation(parent.getWidth(), 0, 0, 0);
		slideAnim.setDuration(500);
		slideAnim.setFillAfter(true);
		view.startAnimation(slideAnim);

		// Same name lookup as the grammar branch, using the
		// image_module_localization_app_localization_ prefix.
		image.setImageResource(
				context.getResources().getIdentifier(
					"drawable/image_module_localization_app_localization_" +
					childImageSuffix,
				    null,
				    context.getPackageName()
				)
		);

		if(((String) ((List) this.childValues.get(groupPos)).get(childPos)).equals(this.selectedValue)){
		    doneImage.setImageResource(this.checkedImageId);
		    // This variant sets backgrounds from colour resources through DrawableHelper instead
		    // of plain colour values.
		    view.setBackground(DrawableHelper.getDrawable(this.context, R.color.language_child_selected));
		}else {
		    doneImage.setImageResource(0);
		    view.setBackground(DrawableHelper.getDrawable(this.context, R.color.language_child));
		}

		// Mode 1 marks the localization variant.
		button.setOnClickListener(new ItemClickListener(this, groupPos, childPos, 1));
                break;
            }
        }
	
        return view;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        switch (variant) {
            case 0:
		// Counted from childTitles. The parallel lists have equal sizes per group because the
		// constructor appends to all of them together.
		return ((List) this.childTitles.get(groupPos)).size();
            default:
		return ((List) this.childTitles.get(groupPos)).size();
        }
    }

    @Override
    public Object getGroup(int groupPos) {
        switch (variant) {
            case 0:
		return this.groupTitles.get(groupPos);
            default:
		return this.groupTitles.get(groupPos);
        }
    }

    @Override
    public int getGroupCount() {
        switch (variant) {
            case 0:
		return this.groupTitles.size();
            default:
		return this.groupTitles.size();
        }
    }

    @Override
    public long getGroupId(int groupPos) {
        switch (variant) {
            case 0:
		return groupPos;
            default:
		return groupPos;
        }
    }

    @Override
    public View getGroupView(int groupPos, boolean expanded, View view, ViewGroup parent) {
	String groupTitle;

        switch (variant) {
            case 0: {
		groupTitle = (String) this.groupTitles.get(groupPos);
		
		if(view == null)
                    view = this.inflater.inflate(R.layout.module_grammar_language_group, parent, false);

		MaterialButton button = view.findViewById(R.id.language_group_button);
		button.setText((CharSequence) groupTitle);
		button.setBackgroundColor(Color.TRANSPARENT);
		ShapeableImageView image = view.findViewById(R.id.language_group_image);
		// Fades from half to full opacity over 500 ms on each bind.
		Animation fadeInAnim = new AlphaAnimation(0.5f, 1);
		fadeInAnim.setDuration(500);
		fadeInAnim.setFillAfter(true);
		view.startAnimation(fadeInAnim);

		// A group shows the check when any of its children holds selectedValue, found by a linear
		// contains.
		if(((List) this.childValues.get(groupPos)).contains(this.selectedValue)){
		    image.setImageResource(this.checkedImageId);
                    view.setBackgroundColor(Color.TRANSPARENT);
		}else {
		    image.setImageResource(0);
                    view.setBackgroundColor(this.context.getResources().getColor(R.color.list_group_background, this.context.getTheme()));
		}

		// Only the grammar group button gets a HighlightTouchListener. Its click listener is built
		// with mode 1, while the localization branch uses mode 3.
		button.setOnTouchListener(new HighlightTouchListener(this, view, 1));
		button.setOnClickListener(new ActionClickListener(this, groupPos, 1));
                return view;
            }
            default: {
		groupTitle = (String) this.groupTitles.get(groupPos);
		
		if(view == null)
                    view = this.inflater.inflate(R.layout.module_localization_app_language_group, parent, false);

		MaterialButton button = view.findViewById(R.id.language_group_button);
		button.setText((CharSequence) groupTitle);
		button.setBackgroundColor(Color.TRANSPARENT);
		
		Animation fadeInAnim = new AlphaAnimation(0.5f, 1);
		fadeInAnim.setDuration(500);
		fadeInAnim.setFillAfter(true);
		view.startAnimation(fadeInAnim);

		ShapeableImageView image = view.findViewById(R.id.language_group_image);
		if(((List) this.childValues.get(groupPos)).contains(this.selectedValue)){
		    image.setImageResource(this.checkedImageId);
                    view.setBackground(DrawableHelper.getDrawable(this.context, R.color.language_group_selected));
		}else {
		    image.setImageResource(0);
                    view.setBackground(DrawableHelper.getDrawable(this.context, R.color.language_group));
		}

		button.setOnClickListener(new ActionClickListener(this, groupPos, 3));
                return view;
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which change when the data is rebuilt.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        // Every child accepts selection; taps are also handled by the button listeners set in
        // getChildView.
        return true;
    }
}
