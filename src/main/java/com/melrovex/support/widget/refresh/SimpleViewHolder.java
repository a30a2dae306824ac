/*
 * ViewHolder that only wraps a given view, used for header and footer rows.
 */
package com.melrovex.support.widget.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder
{

	public SimpleViewHolder(View view)
	{
		super(view);
	}
}
