/*
 * Builds a vertical menu with a header row that shows the selected item's title and subtitle, and
 * a hidden ItemListView of all items beneath it. The chained setters must run before populate,
 * which reads icon size, text sizes and backgrounds once while it creates the header and the list.
 * Tapping the header calls toggle through ToggleClickListener, which shows or hides the list. Taps
 * on rows or their icons come back through onItemClick, which maps the tapped view to a flag and
 * forwards it to the ItemActionListener.
 */
package com.unionpay.mobile.android.nocard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * A custom menu that will automatically collapse/expand when touched.
 */
public final class CollapsibleMenu extends LinearLayout implements
        ItemListView.OnItemClickListener {

    private Context context;
    /**
     * Index into the items list that populate uses for the first header text; a row tap updates
     * it.
     */
    private int selectedIndex = 0;
    private int listGravity = Gravity.BOTTOM;
    private int iconWidth, iconHeight;
    private float titleSize, subtitleSize;
    private Drawable headerBackground, iconBackground;
    private RowItemView header;
    private ItemListView itemList;
    private ItemActionListener itemListener;

    private CollapsibleMenu(final Context context) {
	super(context);
	this.context = context;
	setOrientation(LinearLayout.VERTICAL);
    }

    public static CollapsibleMenu create(final Context context) {
	CollapsibleMenu menu = new CollapsibleMenu(context);
	return menu;
    }

    /**
     * Both sizes stay 0 unless this is called, and ItemListView rows then keep their default text
     * size because their adapter only applies sizes above 0.
     */
    public final CollapsibleMenu useDefaultTextSizes() {
	titleSize = 20;
	subtitleSize = 18;
	return this;
    }

    public final CollapsibleMenu setListGravity(final int gravity) {
	listGravity = gravity;
	return this;
    }

    public final CollapsibleMenu setIconSize(final int width, final int height) {
	iconWidth = width;
	iconHeight = height;
	return this;
    }

    public final CollapsibleMenu setHeaderBackground(
	    final Drawable background) {
	headerBackground = background;
	return this;
    }

    public final CollapsibleMenu setItemListener(final ItemActionListener l) {
	itemListener = l;
	return this;
    }

    /**
     * Flag passed on: 0 for a row, 1 for its right icon, 2 for its left icon.
     */
    @Override
    public final void onItemClick(final View v, final int pos) {
	// The flag stays -1 when the view is neither a row nor one of its icons.
	int flag = -1;
        if (v instanceof RowItemView) {
	    // Only a row tap records the selection, and the header text stays as it is until
	    // updateHeader runs.
	    selectedIndex = pos;
            flag = 0;
	} else {
	    if (v instanceof RowItemView.LeftIconView) {
		flag = 2;
	    } else if (v instanceof RowItemView.RightIconView) {
		flag = 1;
	    }
	}

	if (itemListener != null) {
	    itemListener.onItemAction(v, pos, flag);
	}
    }

    /**
     * Builds the header and the hidden item list from the given items.
     */
    public final void populate(final List<Map<String, Object>> items) {

        // Call this once, with a list that has an entry at selectedIndex, or the get below throws;
        // toggle and updateHeader need it to have run first.
        header = RowItemView.create(context);
	header.setIconSize(iconWidth, iconHeight);
	header.setPadding(0, 8, 8, 8);
	header.setTextSizes(titleSize, subtitleSize);
	header.buildLayout();

	if (headerBackground != null) {
	    header.setBackgroundDrawable(headerBackground);
	}

	if (iconBackground != null) {
	    header.getRightIcon().setBackgroundDrawable(iconBackground);
	    header.getRightIcon().setVisibility(View.VISIBLE);
	}

	header.setOnClickListener(new ToggleClickListener(this));

	Object value = items.get(selectedIndex).get("text1");
	if ((value != null) && (value instanceof String)) {
	    header.setTitle((String) value);
	}

	value = items.get(selectedIndex).get("text2");
	if ((value != null) && (value instanceof String)) {
	    header.setSubtitle((String) value);
	}

	LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(header, params);

	itemList = new ItemListView(context, items, titleSize, subtitleSize);

	itemList.setIconSize(iconWidth, iconHeight);
	itemList.setListener(this);
	// The list starts collapsed, so the first toggle expands it.
	itemList.setVisibility(View.GONE);

	addView(itemList);
    }

    public final CollapsibleMenu setIconBackground(final Drawable background) {
	iconBackground = background;
	return this;
    }

    /**
     * Toggles the menu's visibility state.
     */
    public final void toggle() {
        // GONE means collapsed, so this call expands the menu; otherwise it collapses it.
        final boolean expand = itemList.getVisibility() == View.GONE;

        final int visibility = expand ? View.VISIBLE : View.GONE;
	// While the menu is expanded the header text is made INVISIBLE rather than GONE, so the header
	// keeps its height above the list.
	header.getTitleView().setVisibility(
                expand ? View.INVISIBLE : View.VISIBLE);
	header.getSubtitleView().setVisibility(
                expand ? View.INVISIBLE : View.VISIBLE);
	itemList.setVisibility(visibility);
    }

    public final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Update the header information from the list data at the given index.
     * 
     */
    @SuppressWarnings("rawtypes")
    public final void updateHeader(final int index) {
        // The index must be valid for the list's adapter. A Map entry there supplies text1 and
        // text2, and values that are not Strings leave the header unchanged.
        final Object item = itemList.getAdapter().getItem(index);

	if ((item != null) && (item instanceof Map)) {
	    final Map data = (Map) item;

	    Object value = data.get("text1");
	    if ((value != null) && (value instanceof String)) {
		header.setTitle((String) value);
	    }

	    value = data.get("text2");
	    if ((value != null) && (value instanceof String)) {
		header.setSubtitle((String) value);
	    }
	}
    }

    public final void removeItem(final int index) {
	if (itemList != null) {
	    itemList.removeItem(index);
	}
    }
}
