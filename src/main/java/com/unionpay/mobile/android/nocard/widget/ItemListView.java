/*
 * Renders a list of item maps as stacked RowItemView rows and reports taps on them. The list
 * passed in is held by reference, so removeItem changes the caller's list too. Rows exist only
 * after setIconSize installs an ItemAdapter. Its getView builds each row, fills in the text and
 * icons, and registers this view as the click listener. onClick reads the row position from the
 * view's tag and passes it to the OnItemClickListener.
 */
package com.unionpay.mobile.android.nocard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.unionpay.mobile.android.utils.DrawableUtils;

import java.util.List;
import java.util.Map;

/**
 * A vertical list of rows built from a list of item maps ("text1", "text2",
 * "logo", "icon", "editable").
 */
public final class ItemListView extends AdapterLayout implements
        View.OnClickListener {

    OnItemClickListener listener;
    private Context context;
    private int iconWidth, iconHeight;

    private List<Map<String, Object>> items;
    private float titleSize, subtitleSize;

    public ItemListView(Context context,
            List<Map<String, Object>> items,
            float titleSize, float subtitleSize) {

        super(context);
        this.context = context;
        this.items = items;
        this.titleSize = titleSize;
        this.subtitleSize = subtitleSize;
    }

    /**
     * Positions out of range are ignored, and so is any position when the list is null. Otherwise
     * the list must allow removal, and all rows are rebuilt so that tags and first/last
     * backgrounds match the new positions.
     */
    public final void removeItem(final int pos) {
        final int cnt = items != null ? items.size() : 0;
        if ((pos < 0) || (pos >= cnt)) {
            return;
        }

        items.remove(pos);
        rebuild();
    }

    public final void setIconSize(final int width, final int height) {
        iconWidth = width;
        iconHeight = height;

        // Each new adapter differs from the old one, so every call triggers a full rebuild with
        // the new icon size.
        setAdapter(new ItemAdapter());
    }

    public final void setListener(final OnItemClickListener itemListener) {
        listener = itemListener;
    }

    @Override
    public final void onClick(final View v) {
        if (listener != null) {
            // The tag is the row position that createRow sets on the row and on both icons, so an
            // icon tap reports the same position as its row.
            final int pos = (Integer) v.getTag();
            listener.onItemClick(v, pos);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int row);
    }

    public final class ItemAdapter extends RowAdapter {
        @Override
        protected final Drawable createBackground(int position){
            Drawable selected, norm;
            int theme = 0xfff3f9fd;
            int line = 0xff3f9fdf;

            // A single row uses the single-row drawables; otherwise the variant depends on
            // position. With four items, position 0 uses 3, position 3 uses 12, and positions 1
            // and 2 use 0.
            int count = getCount();
            if (count == 1) {
                selected = DrawableUtils.singleRowDrawable(true);
                norm = DrawableUtils.singleRowDrawable(false);
                return DrawableUtils.combine(selected, norm);
            }

            if (position == 0) {
                // First item in list.
                selected = DrawableUtils.rowDrawable(theme, 3);
                norm = DrawableUtils.rowDrawable(line, 3);
            } else if (position == (--count)) {
                // Bottom item in list.
                selected = DrawableUtils.rowDrawable(theme, 12);
                norm = DrawableUtils.rowDrawable(line, 12);
            } else {
                // Middle item in list.
                selected = DrawableUtils.rowDrawable(theme, 0);
                norm = DrawableUtils.rowDrawable(line, 0);
            }

            return DrawableUtils.combine(selected, norm);
        }

        @Override
        public final int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            convertView = super.createRow(context, position, convertView,
                    iconWidth, iconHeight);

            RowItemView view = (RowItemView) convertView;

            // Title and subtitle are cast to String, so those keys must hold strings or be absent;
            // a missing value shows as empty text.
            view.setTitle((String) items.get(position).get("text1"));
            if (titleSize > 0) {
                view.getTitleView().setTextSize(titleSize);
            }
            view.setSubtitle((String) items.get(position).get("text2"));
            if (subtitleSize > 0) {
                view.getSubtitleView().setTextSize(subtitleSize);
            }

            // An icon whose value is not a Drawable is hidden with GONE.
            Object value = items.get(position).get("logo");
            if (value != null && value instanceof Drawable) {
                view.getLeftIcon().setBackgroundDrawable((Drawable) value);
            } else {
                view.getLeftIcon().setVisibility(View.GONE);
            }

            value = items.get(position).get("icon");
            if (value != null && value instanceof Drawable) {
                view.getRightIcon().setBackgroundDrawable((Drawable) value);
            } else {
                view.getRightIcon().setVisibility(View.GONE);
            }

            view.setOnClickListener(ItemListView.this);
            convertView = view;

            value = items.get(position).get("editable");
            // Only rows marked editable make their right icon clickable, so a tap on that icon
            // reaches the listener as a RightIconView instead of as the whole row.
            if (value != null && Boolean.TRUE == (Boolean) value) {
                view.getRightIcon().setOnClickListener(ItemListView.this);
            }
            return convertView;
        }
    }
}
