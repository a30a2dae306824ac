/*
 * Base RecyclerView adapter that holds header views, footer views and a list of ItemView items,
 * and gives headers and footers their own view types. getItemViewType maps positions to types, and
 * createItemHolder maps those types back to the stored views. Holders for NORMAL_TYPE and the
 * total count are left to subclasses. display3, hide3 and destroy3 pass the lifecycle on to items
 * and to Lifecycle headers and footers. Every header or footer change recomputes the cached count
 * and calls notifyDataSetChanged.
 */
package com.melrovex.support.refresh.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.DataLifecycle;
import com.melrovex.support.paging.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter implements DataLifecycle
{
	public static final int NORMAL_TYPE = 0;
	/**
	 * Header types are HEADER_TYPE_BASE plus the header's index in headerTypeViews and footer types are
	 * FOOTER_TYPE_BASE plus the footer index, so more than 1000 headers would give types in the
	 * footer range.
	 */
	public static final int HEADER_TYPE_BASE = 1000;
	public static final int FOOTER_TYPE_BASE = 2000;
	private Context context = null;
	private boolean displayed = false;

	protected LinkedList<ItemView> items = null;

	protected int reservedCount = 0;
	/**
	 * Cached sizes of headerViews and footerViews, kept in step by every add, remove and clear and
	 * read by getItemViewType and the grid's span lookup.
	 */
	protected int headerCount = 0;
	protected int footerCount = 0;
	/**
	 * Headers in display order, position 0 first; addHeader inserts at the front, so the newest
	 * header shows on top.
	 */
	protected ArrayList<View> headerViews = new ArrayList<View>();
	// Every header added, in the order first added; a header keeps its index here as its type, so
	// a holder of that type always holds that header, whatever is added or removed before it.
	protected ArrayList<View> headerTypeViews = new ArrayList<View>();
	/**
	 * Footers in display order; a footer's index here is also its type's offset from
	 * FOOTER_TYPE_BASE.
	 */
	protected LinkedList<View> footerViews = new LinkedList<View>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Delegates to createItemHolder, so only header and footer types get a holder here.
		return createItemHolder(parent, viewType);
	}

	public HeaderFooterAdapter(Context context)
	{
		this.context = context;
		items = new LinkedList<ItemView>();
		notifyDataSetChanged();
	}

	@Override
	public void display3()
	{
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass() + " display()");
			// Items whose loaded flag is false are displayed here, and hide3 hides only items
			// whose flag is true; this class does not set the flag itself.
			for (ItemView child : items) {
				if (!child.loaded) {
					child.display2();
				}
			}

			for (View child : headerViews) {
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
				}
			}

			for (View child : footerViews) {
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
				}
			}
		}
	}

	@Override
	public void hide3()
	{
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass() + " hide()");
			for (ItemView child : items) {
				if (child.loaded) {
					child.hide2();
				}
			}

			for (View child : headerViews) {
				if (child instanceof Lifecycle) {
					((Lifecycle) child).hide2();
				}
			}

			for (View child : footerViews) {
				if (child instanceof Lifecycle) {
					((Lifecycle) child).hide2();
				}
			}
		}
	}

	@Override
	public void destroy3()
	{
		// There is no displayed guard, so each call clears the context (getContext then returns
		// null) and empties every list.
		context = null;
		displayed = false;
		LogUtils.logView(getClass() + " destroy()");
		if (this instanceof NetworkCallback) {
			NetworkManager.getInstance().removeListener((NetworkCallback) this);
		}

		for (ItemView child : items) {
			child.destroy2();
		}
		items.clear();

		// Headers and footers receive hide2 before their lists are emptied. headerTypeViews is
		// cleared as well, so header types start again at HEADER_TYPE_BASE.
		for (View child : headerViews) {
			if (child instanceof Lifecycle) {
				((Lifecycle) child).hide2();
			}
		}
		headerViews.clear();
		headerTypeViews.clear();

		for (View child : footerViews) {
			if (child instanceof Lifecycle) {
				((Lifecycle) child).hide2();
			}
		}
		footerViews.clear();
		headerCount = 0;
		footerCount = 0;
	}

	@Override
	public void setInfo2(Object object)
	{
		if (object != null) {
			// Clearing displayed lets the next display3 run its pass again.
			displayed = false;
			LogUtils.logView(getClass() + " setInfo()");
		}
	}

	public void onInfoUpdated(Object object)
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

	public void addHeader(View view)
	{
		addHeaderAt(view, 0);
	}

	public void addHeaderAt(View view, int index)
	{
		// A null or already shown view leaves the lists unchanged, but the count is still
		// refreshed and notifyDataSetChanged still runs. The index must be between 0 and the
		// current header count, or ArrayList.add throws IndexOutOfBoundsException.
		if (view != null && !headerViews.contains(view)) {
			headerViews.add(index, view);
			// A view removed earlier keeps its slot here, so adding it again brings back its old
			// type.
			if (!headerTypeViews.contains(view)) {
				headerTypeViews.add(view);
			}
		}
		headerCount = headerViews.size();
		notifyDataSetChanged();
	}

	public void removeHeader(View view)
	{
		if (view != null && headerViews.contains(view)) {
			headerViews.remove(view);
		}
		headerCount = headerViews.size();
		notifyDataSetChanged();
	}

	public void clearHeaders()
	{
		// Only the shown headers are cleared; headerTypeViews keeps its entries, so views added
		// again keep their types.
		headerViews.clear();
		headerCount = 0;
		notifyDataSetChanged();
	}

	public int getFooterCount()
	{
		return footerCount;
	}

	public void addFooter(View view)
	{
		if (view != null && !footerViews.contains(view)) {
			footerViews.addLast(view);
		}
		footerCount = footerViews.size();
		notifyDataSetChanged();
	}

	public void removeFooter(View view)
	{
		if (view != null && footerViews.contains(view)) {
			footerViews.remove(view);
		}
		footerCount = footerViews.size();
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Example with 2 headers, 1 footer and getItemCount 10: positions 0 and 1 give their
		// headers' own types (1000 for the header added first), position 9 gives 9 + 2000 + 1 - 10
		// = 2000, and positions 2 to 8 give NORMAL_TYPE.
		return position < headerCount ? HEADER_TYPE_BASE + headerTypeViews.indexOf(headerViews.get(position)) : position >= getItemCount() - footerCount
				? position + FOOTER_TYPE_BASE + footerCount - getItemCount() : NORMAL_TYPE;
	}

	/**
	 * 为头部或尾部视图类型创建ViewHolder,其他类型返回null
	 *
	 * @param viewType
	 *           视图类型
	 * @return 对应的ViewHolder
	 */
	public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType)
	{
		View rootView = null;

		// Header types index headerTypeViews and footer types index footerViews by their offset
		// from the base. For example, 1001 gives headerTypeViews index 1 and 2000 gives the first
		// footer. An offset past the end of the list finds no view and yields null.
		if (viewType >= HEADER_TYPE_BASE && viewType < FOOTER_TYPE_BASE) {
			int index = viewType - HEADER_TYPE_BASE;
			if (headerTypeViews != null && headerTypeViews.size() > index) {
				View child = headerTypeViews.get(index);
				rootView = child;
			}
		}

		if (viewType >= FOOTER_TYPE_BASE) {
			int index = viewType - FOOTER_TYPE_BASE;
			if (footerViews != null && footerViews.size() > index) {
				View child = footerViews.get(index);
				rootView = child;
			}
		}

		if (rootView != null) {
			return new AdapterViewHolder(rootView);
		}
		return null;
	}

}
