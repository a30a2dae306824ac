/*
 * Lays out one list row as a RelativeLayout: an icon pinned left, an icon pinned right, and a
 * vertical title/subtitle column stretched between them. An instance comes from create, then
 * setIconSize and setTextSizes, then buildLayout, which creates the child views. The text setters
 * and getters rely on those children, so they work only after buildLayout. Texts are parsed as
 * HTML.
 */
package com.unionpay.mobile.android.nocard.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RowItemView extends RelativeLayout {
    private int iconHeight;
    private int iconWidth;

    private ImageView leftIcon;
    private float subtitleTextSize;
    private TextColumn textPair;

    private float titleTextSize;

    private ImageView rightIcon;

    private Context context;

    /**
     * buildLayout creates all child views with the context stored here.
     */
    private RowItemView(final Context context) {
        this(context, null);
        this.context = context;
    }

    public RowItemView(final Context context, final AttributeSet attr) {
        this(context, attr, 0);
    }

    public RowItemView(final Context context, final AttributeSet attr,
	    final int defStyle) {
        super(context, attr, defStyle);
    }

    public static RowItemView create(final Context context) {
        return new RowItemView(context);
    }

    public final ImageView getLeftIcon() {
        return leftIcon;
    }

    public final RowItemView setIconSize(final int width, final int height) {
        iconWidth = width;
        iconHeight = height;
        return this;
    }

    public final void setTextSizes(final float title, final float subtitle) {
        titleTextSize = title;
        subtitleTextSize = subtitle;
    }

    public final void setTitle(final String text) {
        // A null text becomes an empty string. Any other text is parsed with Html.fromHtml, so
        // markup tags are rendered instead of shown.
        textPair.getTitleView().setText(text == null ? "" : Html.fromHtml(text));
    }

    public final ImageView getRightIcon() {
        return rightIcon;
    }

    public final void setSubtitle(final String text) {
        textPair.getSubtitleView().setText(text == null ? "" : Html.fromHtml(text));
    }

    public final TextView getTitleView() {
        return textPair.getTitleView();
    }

    public final TextView getSubtitleView() {
        return textPair.getSubtitleView();
    }

    public final void buildLayout() {
        leftIcon = new LeftIconView(context);
        // Ids come from hashCode so the text column's RIGHT_OF and LEFT_OF rules can refer to the
        // icons.
        leftIcon.setId(leftIcon.hashCode());
        final LayoutParams iconParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
	iconParams.leftMargin = 20;
	addView(leftIcon, iconParams);

	rightIcon = new RightIconView(context);
	rightIcon.setId(rightIcon.hashCode());

        // A size of 0 or less falls back to WRAP_CONTENT. Only the right icon gets the fixed size;
        // the left one always wraps its content.
        final int iw = (iconWidth > 0) ? iconWidth : LayoutParams.WRAP_CONTENT;
        final int ih = (iconHeight > 0) ? iconHeight
                : LayoutParams.WRAP_CONTENT;
        final LayoutParams rParams = new LayoutParams(iw, ih);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
	rParams.rightMargin = 20;

	addView(rightIcon, rParams);

	// Text sizes must be set before this point, because the column reads them only in its
	// constructor.
	textPair = new TextColumn(context, titleTextSize);
	textPair.setGravity(Gravity.CENTER_VERTICAL);

	final LayoutParams textParams = new LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	// The column sits between the two icons, with 20-pixel margins on each side that match the
	// icons' outer margins.
	textParams.addRule(RelativeLayout.RIGHT_OF, leftIcon.getId());
	textParams.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
	textParams.rightMargin = 20;
	textParams.leftMargin = 20;

	addView(textPair, textParams);

    }

    /**
     * Separate icon types let CollapsibleMenu use instanceof to tell which icon was tapped.
     */
    public final class LeftIconView extends ImageView {
	public LeftIconView(final Context context) {
	    super(context);
	}
    }

    public final class RightIconView extends ImageView {
	public RightIconView(final Context context) {
	    super(context);
	}
    }

    /**
     * Vertical column holding the title and subtitle texts.
     */
    private final class TextColumn extends LinearLayout {
        private TextView subtitleView;

        private TextView titleView;

        public TextColumn(final Context context, final float title) {
	    super(context);
	    setOrientation(LinearLayout.VERTICAL);

	    titleView = new RowTextView(context);
	    titleView.setTextSize(title);

	    LayoutParams params = new LayoutParams(
		    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
	    addView(titleView, params);

	    subtitleView = new RowTextView(context);
	    // The subtitle size is read from the enclosing row's field, unlike the title size, which
	    // is passed in.
	    subtitleView.setTextSize(subtitleTextSize);

	    params = new LayoutParams(LayoutParams.MATCH_PARENT,
		    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
	    addView(subtitleView, params);
	}

	public final TextView getTitleView() {
	    return titleView;
	}

	public final TextView getSubtitleView() {
	    return subtitleView;
	}
    }

    private final class RowTextView extends TextView {
	public RowTextView(final Context context) {
	    super(context);
	}
    }

}
