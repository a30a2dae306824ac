/*
 * Base RecyclerView adapter that places a list of header views before the data rows and a list of
 * footer views after them, and passes lifecycle calls on to child objects. Each header or footer
 * gets a view type of 1000 or 2000 plus its index, and createItemHolder turns such a type back
 * into the stored view wrapped in a SimpleViewHolder. display3, hide3 and destroy3 forward to each
 * entry of lifecycleChildren and to each header or footer that implements Lifecycle. The displayed
 * flag makes a repeated display3 or hide3 do nothing until the state changes.
 */
package com.melrovex.support.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.DataLifecycle;
import com.melrovex.support.paging.Lifecycle;

import java.util.LinkedList;

/**
 * ListView/RecyclerView Adapter基类<br>
 * 1.支持List中Lifecycle对象的管理<br>
 * 2.支持HeaderView/FooterView的设置
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter implements DataLifecycle
{

	/**
	 * Header types count up from here by header index, so the mapping stays unambiguous for at
	 * most 1000 headers before it reaches FOOTER_VIEW_TYPE.
	 */
	public static final int HEADER_VIEW_TYPE = 1000;

	public static final int FOOTER_VIEW_TYPE = 2000;

	/**
	 * Returned for every position that is neither header nor footer; createItemHolder builds no
	 * holder for this type and returns null.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;

	private Context context = null;

	/**
	 * Guards display3 and hide3 so each forwards only on a real change; setInfo2 and destroy3
	 * clear it.
	 */
	private boolean displayed = false;

	/**
	 * Lifecycle列表
	 * */
	protected LinkedList<Lifecycle> lifecycleChildren = null;

	protected int pendingCount = 0;

	/**
	 * Always recomputed from headers.size() by the add and remove methods rather than counted up
	 * or down.
	 */
	protected int headerCount = 0;

	/**
	 * Always recomputed from footers.size() by the add and remove methods.
	 */
	protected int footerCount = 0;

	/**
	 * Header View 列表
	 * */
	protected LinkedList<View> headers = new LinkedList<View>();

	/**
	 * Footer View 列表
	 * */
	protected LinkedList<View> footers = new LinkedList<View>();

	public HeaderFooterAdapter(Context context)
	{
		super();
		this.context = context;
		this.lifecycleChildren = new LinkedList<Lifecycle>();
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int position)
	{
		// The int that RecyclerView passes here is the view type from getItemViewType, handed
		// unchanged to createItemHolder.
		return createItemHolder(viewgroup, position);
	}

	@Override
	public void display3()
	{
		if (!displayed)
		{
			displayed = true;
			LogUtils.logView(this.getClass() + " display()");
			for (Lifecycle node : lifecycleChildren)
			{
				node.display2();
			}
			for (View header : headers)
			{
				if (header instanceof Lifecycle)
				{
					((Lifecycle) header).display2();
				}
			}
			for (View footer : footers)
			{
				if (footer instanceof Lifecycle)
				{
					((Lifecycle) footer).display2();
				}
			}
		}
	}

	@Override
	public void hide3()
	{
		if (displayed)
		{
			displayed = false;
			LogUtils.logView(this.getClass() + " hide()");
			for (Lifecycle node : lifecycleChildren)
			{
				node.hide2();
			}
			for (View header : headers)
			{
				if (header instanceof Lifecycle)
				{
					((Lifecycle) header).hide2();
				}
			}
			for (View footer : footers)
			{
				if (footer instanceof Lifecycle)
				{
					((Lifecycle) footer).hide2();
				}
			}
		}
	}

	@Override
	public void destroy3()
	{
		this.context = null;
		displayed = false;
		LogUtils.logView(this.getClass() + " destroy()");
		// A subclass is unregistered from the shared NetworkManager only when it also implements
		// NetworkCallback.
		if (this instanceof NetworkCallback)
		{
			NetworkManager.getInstance().removeListener((NetworkCallback) this);
		}
		for (Lifecycle node : lifecycleChildren)
		{
			node.destroy2();
		}
		lifecycleChildren.clear();
		// Lifecycle headers and footers are hidden before both lists are emptied and both counts
		// are zeroed.
		for (View header : headers)
		{
			if (header instanceof Lifecycle)
			{
				((Lifecycle) header).hide2();
			}
		}
		headers.clear();
		for (View footer : footers)
		{
			if (footer instanceof Lifecycle)
			{
				((Lifecycle) footer).hide2();
			}
		}
		footers.clear();
		headerCount = 0;
		footerCount = 0;
	}

	@Override
	public void setInfo2(Object info)
	{
		if (info != null)
		{
			// Clearing the flag lets the next display3 forward to children again; a null info
			// changes nothing.
			displayed = false;
			LogUtils.logView(this.getClass() + " setInfo()");
		}
	}

	/**
	 * Info数据变化回调
	 * */
	public void onInfoChanged(Object info)
	{

	}

	public Context getContext()
	{
		return context;
	}

	public int getHeaderCount()
	{
		return headerCount;
	}

	public void addHeader(View header)
	{
		if (header != null)
		{
			if (!headers.contains(header))
			{
				// addFirst puts the newest header at index 0, above the earlier ones; a view
				// already in the list is not added twice.
				headers.addFirst(header);
			}
		}
		// The count is recomputed and the whole list refreshed even when the header was null or
		// already present.
		headerCount = headers.size();
		notifyDataSetChanged();
	}

	public void removeHeader(View header)
	{
		if (header != null)
		{
			if (headers.contains(header))
			{
				headers.remove(header);
			}
		}
		headerCount = headers.size();
		notifyDataSetChanged();
	}

	public int getFooterCount()
	{
		return footerCount;
	}

	public void addFooter(View footer)
	{
		if (footer != null)
		{
			if (!footers.contains(footer))
			{
				// Footers are appended, so they keep their insertion order below the data rows.
				footers.addLast(footer);
			}
		}
		footerCount = footers.size();
		notifyDataSetChanged();
	}

	public void removeFooter(View footer)
	{
		if (footer != null)
		{
			if (footers.contains(footer))
			{
				footers.remove(footer);
			}
		}
		footerCount = footers.size();
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position)
	{
		int viewType = DEFAULT_VIEW_TYPE;
		// Header positions map directly: with 2 headers, positions 0 and 1 become types 1000 and
		// 1001.
		if (position < headerCount)
		{
			viewType = HEADER_VIEW_TYPE + position;
		}
		else if (position >= getItemCount() - footerCount)
		{
			// With 10 items and 2 footers, spacing is -8, so positions 8 and 9 give 2000 and 2001,
			// which are footer indexes 0 and 1; this requires getItemCount() to count headers and
			// footers too.
			int spacing = footerCount - getItemCount();
			viewType = FOOTER_VIEW_TYPE + position + spacing;
		}
		return viewType;
	}

	public SimpleViewHolder createItemHolder(ViewGroup viewgroup, int viewType)
	{
		SimpleViewHolder holder = null;
		// The upper bound keeps types of 2000 and above for the footer branch.
		if (viewType >= HEADER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE)
		{
			int headerPos = viewType - HEADER_VIEW_TYPE;
			// An index past the end of the list leaves the holder null.
			if (headers != null && headers.size() > headerPos)
			{
				View header = headers.get(headerPos);
				holder = new SimpleViewHolder(header);
			}
		}

		if (viewType >= FOOTER_VIEW_TYPE)
		{
			int footerPos = viewType - FOOTER_VIEW_TYPE;
			if (footers != null && footers.size() > footerPos)
			{
				View footer = footers.get(footerPos);
				holder = new SimpleViewHolder(footer);
			}
		}

		return holder;
	}
}
