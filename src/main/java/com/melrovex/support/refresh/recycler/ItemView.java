/*
 * Relative-layout item whose public loaded flag decides whether the adapter displays or hides it.
 */
package com.melrovex.support.refresh.recycler;

import android.content.Context;

import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ItemView extends LifecycleRelativeLayout
{
	public boolean loaded = false;

	public ItemView(Context context)
	{
		super(context);
	}
}
