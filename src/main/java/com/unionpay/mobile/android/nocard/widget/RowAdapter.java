package com.unionpay.mobile.android.nocard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * An abstract RowAdapter that can be subclassed by any class that needs a
 * standardized RowItemView selected UI.
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class RowAdapter extends BaseAdapter {

    /**
     * Create background of different drawables based on the position in the
     * list.
     * 
     * @param position
     *            The position in the list.
     * @return Created background.
     */
    protected abstract Drawable createBackground(int position);

    /**
     * Create a RowItemView if no convertView is provided by the caller, and
     * then apply the background for the position.
     * 
     * @param context
     *            Caller's context.
     * @param position
     *            Current row in the adapter.
     * @param convertView
     *            A previously created row to reuse, or null.
     * @param iconWidth
     *            Adjust the width of the icons.
     * @param iconHeight
     *            Adjust the height of the icons.
     * @return rowView A row that is safe to use.
     */
    protected final RowItemView createRow(final Context context,
            final int position, View convertView, final int iconWidth,
            final int iconHeight) {

        // Builds a row only when convertView is null. Position tags are set only then, so a reused
        // row keeps its old tags.
        RowItemView rowView = null;
        if (convertView == null) {
            rowView = RowItemView.create(context);
            rowView.setIconSize(iconWidth, iconHeight);

            // Build the actual row.
            rowView.buildLayout();
            convertView = rowView;

            // Tag the row and its icons with the position.
            convertView.setTag(position);
            rowView.getLeftIcon().setTag(position);
            rowView.getRightIcon().setTag(position);
        }

        // The background is reapplied on every call, including for reused rows.
        if (createBackground(position) != null) {
            final Drawable drawable = createBackground(position);
            if ((convertView != null) && (drawable != null)) {
                convertView.setBackgroundDrawable(drawable);
            }
        }
        rowView = (RowItemView) convertView;
        return rowView;
    }
}
