/*
 * Plain RecyclerView holder around a given view; createItemHolder uses it to hold header and
 * footer views.
 */
package com.melrovex.support.refresh.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterViewHolder extends RecyclerView.ViewHolder
{
	public AdapterViewHolder(View itemView)
	{
		super(itemView);
	}
}
