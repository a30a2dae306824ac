/*
 * Vertical RecyclerView that drives the lifecycle of its rows and of its HeaderFooterAdapter, and
 * offers position helpers. display2 and hide2 flip local flags, forward to attached child views
 * that implement Lifecycle, then call the adapter's display3 or hide3; destroy2 reaches rows only
 * through the adapter's destroy3. setInfo re-arms the view after destroy2, so the next display2
 * consults interceptDisplay again. The header, footer and position helpers cast the adapter to
 * HeaderFooterAdapter and the layout manager to LinearLayoutManager, so both must be of those
 * types.
 */
package com.melrovex.support.widget.refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.widget.paging.list.LifecycleList;

public class ListRecyclerView extends RecyclerView implements LifecycleList, Lifecycle
{

	private boolean displayed = false;

	private boolean destroyed = false;

	/**
	 * True until the first display2 after construction, setInfo or destroy2; only that call asks
	 * interceptDisplay.
	 */
	private boolean awaitingFirstDisplay = true;

	/**
	 * This flag and the next record whether a background was set through the overrides below, so
	 * destroy2 clears only what was set.
	 */
	private boolean backgroundDrawableSet = false;

	private boolean backgroundResourceSet = false;

	/**
	 * When false, onInterceptTouchEvent never claims a gesture.
	 */
	private boolean gestureAvailable = true;

	public ListRecyclerView(Context context)
	{
		super(context);
		setHasFixedSize(false);
		// isAtBottom and the visible-position methods cast to this LinearLayoutManager.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		setLayoutManager(linearLayoutManager);
	}

	@Override
	public void display2()
	{
		boolean authorizedToDisplay = false;
		if (awaitingFirstDisplay)
		{
			awaitingFirstDisplay = false;
			// A true result makes this call return without displaying; later calls skip the check
			// because the flag is already cleared.
			authorizedToDisplay = interceptDisplay();
		}

		if (authorizedToDisplay)
		{
			return;
		}

		if (!displayed)
		{
			displayed = true;
			LogUtils.logView(this.getClass() + " display()");

			// Only rows currently attached to the RecyclerView are reached here; the adapter's
			// display3 covers its own lifecycleChildren and its header and footer views.
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				if (childView instanceof Lifecycle)
				{
					((Lifecycle) childView).display2();
				}
			}
			// The cast throws if an adapter of another type is set.
			HeaderFooterAdapter adapter = ((HeaderFooterAdapter) getAdapter());
			if (adapter != null)
			{
				adapter.display3();
			}
		}
	}

	@Override
	public void hide2()
	{
		if (displayed)
		{
			displayed = false;
			LogUtils.logView(this.getClass() + " hide()");

			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				if (childView instanceof Lifecycle)
				{
					((Lifecycle) childView).hide2();
				}
			}
			HeaderFooterAdapter adapter = ((HeaderFooterAdapter) getAdapter());
			if (adapter != null)
			{
				adapter.hide3();
			}
		}
	}

	@Override
	public void destroy2()
	{
		if (!destroyed)
		{
			destroyed = true;
			// Re-arming this flag means the next display2 asks interceptDisplay again.
			awaitingFirstDisplay = true;
			displayed = false;
			LogUtils.logView(this.getClass() + " destroy()");
			if (this instanceof NetworkCallback)
			{
				NetworkManager.getInstance().removeListener((NetworkCallback) this);
			}

			HeaderFooterAdapter adapter = ((HeaderFooterAdapter) getAdapter());
			if (adapter != null)
			{
				adapter.destroy3();
			}

			// Only a background set through the overrides is reset, so one from XML attributes is
			// left in place.
			if (backgroundResourceSet)
			{
				setBackgroundResource(0);
			}
			if (backgroundDrawableSet)
			{
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	@Override
	public void setInfo(Object info)
	{
		if (info != null)
		{
			// Clearing destroyed lets a later destroy2 run again; a null info leaves the state
			// untouched.
			awaitingFirstDisplay = true;
			displayed = false;
			destroyed = false;
			LogUtils.logView(this.getClass() + " setInfo()");

			RecyclerView.Adapter adapter = getAdapter();
			// Uses instanceof here, so an adapter of another type is skipped instead of failing
			// the cast.
			if (adapter != null && adapter instanceof HeaderFooterAdapter)
			{
				((HeaderFooterAdapter) adapter).setInfo2(info);
			}
		}
	}

	public void forwardInfo(Object info)
	{
		// Unlike setInfo, this passes info to onInfoChanged without resetting any lifecycle flag.
		if (info != null)
		{
			RecyclerView.Adapter adapter = getAdapter();
			if (adapter != null && adapter instanceof HeaderFooterAdapter)
			{
				((HeaderFooterAdapter) adapter).onInfoChanged(info);
			}
		}
	}

	@Override
	public boolean interceptDisplay()
	{
		// Subclasses can return true to suppress the first display2.
		return false;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setBackground(Drawable background)
	{
		// Below API 16 the call is dropped entirely: no background is set and the flag stays
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			backgroundDrawableSet = true;
			super.setBackground(background);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background)
	{
		backgroundDrawableSet = true;
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resId)
	{
		backgroundResourceSet = true;
		super.setBackgroundResource(resId);
	}

	/**
	 * 决定是否响应Touch事件
	 * */
	public void setGestureAvailable(boolean gestureAvailable)
	{
		this.gestureAvailable = gestureAvailable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Returning false keeps the list from taking over the gesture and leaves the events to its
		// child views.
		if (!gestureAvailable)
		{
			return false;
		}
		else
		{
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * 添加Header/footer
	 * */
	public void addHeader(View header)
	{
		((HeaderFooterAdapter) getAdapter()).addHeader(header);
	}

	/**
	 * These header and footer methods pass straight to the adapter and throw when no
	 * HeaderFooterAdapter is set.
	 */
	public void removeHeader(View header)
	{
		((HeaderFooterAdapter) getAdapter()).removeHeader(header);
	}

	public void addFooter(View footer)
	{
		((HeaderFooterAdapter) getAdapter()).addFooter(footer);
	}

	public void removeFooter(View footer)
	{
		((HeaderFooterAdapter) getAdapter()).removeFooter(footer);
	}

	/**
	 * 获取第一个可见的itemView替代方法
	 * */
	public int getFirstPosition()
	{
		// Child 0 is the topmost laid-out row; this returns its layout position, or 0 when no rows
		// are attached.
		View first = getChildAt(0);
		return first != null ? getChildLayoutPosition(first) : 0;
	}

	/**
	 * 是否滚到底部
	 * */
	public boolean isAtBottom()
	{
		if (getAdapter() == null)
		{
			return false;
		}
		else
		{
			// True only when the last adapter position is fully visible; e.g. with 20 items it
			// must equal 19. With an empty adapter both sides are -1 (NO_POSITION), so it returns
			// true.
			return ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition() == ((HeaderFooterAdapter) getAdapter()).getItemCount() - 1;
		}
	}

	/**
	 * 获取第一个可见的itemView
	 * */
	@Override
	public int getFirstVisiblePosition()
	{
		// Counts only completely visible rows, so a partly cut-off top row is skipped, and -1
		// comes back when no row is fully visible.
		return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
	}

	/**
	 * 获取最后一个可见的itemView
	 * */
	@Override
	public int getLastVisiblePosition()
	{
		return ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
	}

	/**
	 * 获取Item数量
	 * */
	@Override
	public int getItemCount()
	{
		HeaderFooterAdapter adapter = ((HeaderFooterAdapter) getAdapter());
		if (adapter != null)
		{
			// Falls back to 0 when no adapter is set.
			return adapter.getItemCount();
		}
		else
		{
			return 0;
		}
	}
}
