package com.unionpay.mobile.android.nocard.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AdapterLayout extends LinearLayout {

    private RowAdapter adapter;

    public AdapterLayout(final Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Gets the adapter associated with this view.
     * 
     */
    public final ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the adapter used when generating the individual item rows.
     * 
     * @param alistAdapter
     *            The new adapter.
     */
    public final void setAdapter(final RowAdapter alistAdapter) {
        // Setting the same adapter again does not rebuild.
        if (this.adapter != alistAdapter) {
            this.adapter = alistAdapter;
            rebuild();
        }
    }

    /**
     * Requires a non-null adapter. Passing null as convertView makes every row new, so its tags
     * equal its current index.
     */
    protected final void rebuild() {
        removeAllViews();

        // Create each view individually.
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(i, null, null);

            // This overrides any padding the row set itself.
            view.setPadding(6, 6, 6, 6);

            final LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, layoutParams);
        }
    }
}
