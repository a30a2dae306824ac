/*
 * Vertical grid list that gives header and footer rows the full width and passes display, hide and
 * destroy calls on to its child views and to a HeaderFooterAdapter. The constructor installs a
 * GridLayoutManager whose span lookup asks the adapter for its header and footer counts, so the
 * adapter must be set before layout. The displayed, destroyed and needsLoad flags make each
 * lifecycle call act once until setInfo resets them. destroy2 also clears any background set
 * through the overridden setters. The helpers cast getAdapter to HeaderFooterAdapter, so another
 * adapter type throws ClassCastException.
 */
package com.melrovex.support.refresh.recycler;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.widget.paging.list.LifecycleList;

public class GridRecyclerView extends RecyclerView implements LifecycleList, Lifecycle
{
	/**
	 * Lifecycle guards: displayed stops repeated display2 or hide2 work, destroyed lets destroy2
	 * run once, and needsLoad marks the first display2 after construction, destroy2 or setInfo.
	 */
	private boolean displayed = false;
	private boolean destroyed = false;
	private boolean needsLoad = true;
	/**
	 * Columns per row; header and footer rows use this value as their span size so they fill the
	 * row.
	 */
	private int spanCount = 2;

	private boolean backgroundSet = false;
	private boolean backgroundResourceSet = false;

	private boolean gestureAvailable = true; //为false时不拦截触摸事件

	public GridRecyclerView(Context context, int spanCount)
	{
		super(context);
		this.spanCount = spanCount;
		setHasFixedSize(false);
		GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		// Without this lookup, every header and footer would take a single cell like a normal
		// item.
		layoutManager.setSpanSizeLookup(new FullSpanLookup());
		setLayoutManager(layoutManager);
	}

	/**
	 * 显示视图,并将display传递给子视图和适配器
	 */
	@Override
	public void display2()
	{
		// On the first display2 after creation or a reset, interceptDisplay may stop this pass.
		// needsLoad is already false by then, so the next display2 goes ahead normally.
		if (needsLoad) {
			needsLoad = false;
			if (interceptDisplay()) {
				return;
			}
		}

		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass() + " display()");

			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
				}
			}
			// Child views are told first, then the adapter, which passes the call on to its items,
			// headers and footers.
			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			if (adapter != null) {
				adapter.display3();
			}
		}
	}

	/**
	 * 隐藏相关信息
	 */
	@Override
	public void hide2()
	{
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass() + " hide()");

			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).hide2();
				}
			}

			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			if (adapter != null) {
				adapter.hide3();
			}
		}
	}

	/**
	 * 删除.回收数据或视图
	 */
	@Override
	public void destroy2()
	{
		// destroyed stays true until setInfo clears it. needsLoad and displayed are reset so that
		// a later display2 starts as if fresh.
		if (!destroyed) {
			destroyed = true;
			needsLoad = true;
			displayed = false;
			LogUtils.logView(getClass() + " destroy()");
			if (this instanceof NetworkCallback) {
				NetworkManager.getInstance().removeListener((NetworkCallback) this);
			}

			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			if (adapter != null) {
				adapter.destroy3();
			}

			// Only backgrounds applied through this class's setters are cleared; the two flags
			// record whether that happened.
			if (backgroundResourceSet) {
				setBackgroundResource(0);
			}
			if (backgroundSet) {
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	/**
	 * 设置相关环境或者数据
	 *
	 * @param object
	 *           各种参数,传递数据.界面切换的时参数等
	 */
	@Override
	public void setInfo(Object object)
	{
		// A null object leaves every flag unchanged. Otherwise the view returns to its fresh state
		// and the adapter receives the same object through setInfo2.
		if (object != null) {
			needsLoad = true;
			displayed = false;
			destroyed = false;
			LogUtils.logView(getClass() + " setInfo()");

			RecyclerView.Adapter adapter = getAdapter();
			if (adapter != null) {
				if (adapter instanceof HeaderFooterAdapter) {
					((HeaderFooterAdapter) adapter).setInfo2(object);
				}
			}
		}
	}

	/**
	 * Unlike setInfo, this passes a non-null object to the adapter's onInfoUpdated and resets no
	 * lifecycle flag.
	 */
	public void setAdapterInfo(Object object)
	{
		if (object != null) {
			RecyclerView.Adapter adapter = getAdapter();
			if (adapter != null) {
				if (adapter instanceof HeaderFooterAdapter) {
					((HeaderFooterAdapter) adapter).onInfoUpdated(object);
				}
			}
		}
	}

	@Override
	public boolean interceptDisplay()
	{
		return false;
	}

	@Override
	@TargetApi(16)
	public void setBackground(Drawable d)
	{
		// Below API 16 the call is ignored and backgroundSet is left as it was.
		if (Build.VERSION.SDK_INT >= 16) {
			backgroundSet = true;
			super.setBackground(d);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable d)
	{
		backgroundSet = true;
		super.setBackgroundDrawable(d);
	}

	@Override
	public void setBackgroundResource(int resid)
	{
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}

	public void setGestureAvailable(boolean available)
	{
		gestureAvailable = available;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		// With gestures off, the list never takes touches away from its children by interception.
		if (!gestureAvailable) {
			return false;
		}

		return super.onInterceptTouchEvent(e);
	}

	public void addHeader(View view)
	{
		// Needs a HeaderFooterAdapter to be set; with no adapter this and the other header and
		// footer helpers throw NullPointerException.
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.addHeader(view);
	}

	public void addHeaderAt(View view, int index)
	{
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.addHeaderAt(view, index);
	}

	public void removeHeader(View view)
	{
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.removeHeader(view);
	}

	public void clearHeaders()
	{
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.clearHeaders();
	}

	public void addFooter(View view)
	{
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.addFooter(view);
	}

	public void removeFooter(View view)
	{
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		adapter.removeFooter(view);
	}

	@Override
	public int getFirstVisiblePosition()
	{
		// Counts only fully visible positions, headers included, so a partly shown first row is
		// skipped. When nothing is fully visible, GridLayoutManager returns NO_POSITION (-1).
		return ((GridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
	}

	@Override
	public int getLastVisiblePosition()
	{
		return ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
	}

	@Override
	public int getItemCount()
	{
		// Returns 0 with no adapter. Otherwise it returns the adapter's total, which the span
		// lookup treats as including headers and footers.
		HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
		int res = 0;
		if (adapter != null) {
			res = adapter.getItemCount();
		}
		return res;
	}

	/**
	 * Gives spanCount to positions in the header or footer range and 1 to the rest. For example,
	 * with spanCount 2, one header, one footer and getItemCount 6, positions 0 and 5 span 2 and
	 * positions 1 to 4 span 1.
	 */
	public class FullSpanLookup extends GridLayoutManager.SpanSizeLookup
	{
		@Override
		public int getSpanSize(int position)
		{
			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			int headerCount = adapter.getHeaderCount();
			int footerCount = adapter.getFooterCount();
			int itemCount = adapter.getItemCount();
			return position < headerCount ? spanCount : (position >= itemCount - footerCount ? spanCount : 1);
		}
	}
}
