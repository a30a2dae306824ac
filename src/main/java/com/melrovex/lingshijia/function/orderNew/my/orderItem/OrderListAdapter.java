/*
 * RecyclerView adapter that flattens a list of orders into rows. Each OrderInfo reports how many
 * display rows it needs, the view type of each row and the object to bind to it. setInfo2 picks
 * one of four OrderManager lists by tab index. reloadOrders turns the per-order row counts into
 * pendingCount, and getItemViewType and getItemAt map a flat adapter position back to an order and
 * a row inside it. createItemHolder builds a view for each type, and bindItem fills it.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.widget.DividerView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView2;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;

/**
 * OrderListPage RecyclerView的adapter
 */
public class OrderListAdapter extends HeaderFooterAdapter {

	private ArrayList<OrderInfo> orderList = null;
	/**
	 * Tab index, set through setInfo2, that selects which OrderManager list reloadOrders reads.
	 */
	private int tabType = 0;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((SimpleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	public OrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public void setInfo2(Object info2) {
		if (info2 != null) {
			super.setInfo2(info2);
			// The info object must be an Integer; any other type throws ClassCastException here.
			tabType = ((Integer) info2).intValue();
			reloadOrders();
		}
	}

	public void reloadOrders() {
		// A tabType outside 0 to 3 keeps whichever list was loaded before.
		switch (tabType) {
		case 0:
			orderList = OrderManager.getInstance().getAllOrders();
			break;
		case 1:
			orderList = OrderManager.getInstance().getPendingOrders();
			break;
		case 2:
			orderList = OrderManager.getInstance().getShippedOrders();
			break;
		case 3:
			orderList = OrderManager.getInstance().getCompletedOrders();
			break;
		}

		// pendingCount is the sum of display rows over all orders; for example, orders of 4 and 3
		// rows give 7.
		pendingCount = 0;
		for (final OrderInfo order : orderList) {
			pendingCount += order.getOrderListDisplayItemCount();
		}

		// With no rows, one row is still counted so that getItemViewType can return 99 and the
		// empty view appears.
		if (pendingCount == 0) {
			pendingCount = 1;// empty view
		}

		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The header and footer counts come from HeaderFooterAdapter and are added around the
		// order rows.
		return headerCount + footerCount + pendingCount;
	}

	@Override
	public int getItemViewType(int index) {
		// A non-zero type from the base class is returned unchanged; only type 0 is resolved
		// against the orders.
		int itemType = super.getItemViewType(index);
		if (itemType == 0) {

			// A pendingCount of exactly 1 is read as the empty state and mapped to type 99.
			if (pendingCount == 1) {// empty view
				return 99;
			}

			if (orderList != null) {
				// Before each test, targetIndex is reduced by the previous order's row count,
				// which turns it into an offset inside the current order. Example: headerCount 1,
				// orders of 4 and 3 rows, index 6 gives targetIndex 5; 5 < 4 fails, then 5 - 4 = 1
				// and 1 < 3, so this is row 1 of the second order.
				int targetIndex = index - headerCount;
				int accumulator = 0;
				for (final OrderInfo order : orderList) {
					targetIndex -= accumulator;
					accumulator = order.getOrderListDisplayItemCount();
					if (targetIndex < accumulator) {
						return order.getOrderListDisplayItemType(targetIndex);
					}
				}
			}
			// Positions beyond the last order's rows fall back to the empty-view type.
			return 99;
		}

		return itemType;
	}

	/**
	 * Walks the orders the same way as getItemViewType but returns the row's bound object, or null
	 * when no order covers the index.
	 */
	private Object getItemAt(int index) {
		if (orderList != null) {
			int targetIndex = index - headerCount;
			int accumulator = 0;
			for (final OrderInfo order : orderList) {
				targetIndex -= accumulator;
				accumulator = order.getOrderListDisplayItemCount();
				if (targetIndex < accumulator) {
					return order.getOrderListDisplayItem(targetIndex);
				}
			}
		}
		return null;
	}

	/**
	 * 创建item view
	 */
	@Override
	public SimpleViewHolder createItemHolder(ViewGroup group, int viewType) {
		SimpleViewHolder convertView = null;

		// Types 2000 and 1000 are left to HeaderFooterAdapter to build.
		if (viewType != 2000
				&& viewType != 1000) {
			if (viewType == 100) {
				OrderItemView v = new OrderItemView(getContext());
				// Views that bind order data are added to lifecycleChildren; the divider and empty
				// views are not.
				lifecycleChildren.add(v);
				convertView = new SimpleViewHolder(v);
			} else if (viewType == 101) {
				ProductItemView v = new ProductItemView(getContext());
				lifecycleChildren.add(v);
				v.setOnClickListener(new DividerClickListener(this));

				convertView = new SimpleViewHolder(v);
			} else if (viewType == 102) {
				ProductItemView2 v = new ProductItemView2(getContext());
				lifecycleChildren.add(v);
				v.setOnClickListener(new ItemEClickListener(this));

				convertView = new SimpleViewHolder(v);
			} else if (viewType == 106) {
				OrderStatusView v = new OrderStatusView(getContext());
				lifecycleChildren.add(v);
				convertView = new SimpleViewHolder(v);
			} else if (viewType == 107) {// divider
				// This is the widget-package DividerView, not the one in this package.
				DividerView v = new DividerView(getContext());
				convertView = new SimpleViewHolder(v);
			} else if (viewType == 99) {// empty view
				EmptyOrderView v = new EmptyOrderView(getContext());
				convertView = new SimpleViewHolder(v);
			}
		} else {
			convertView = super.createItemHolder(group, viewType);
		}
		return convertView;
	}

	/**
	 * 为item绑定对象
	 */
	public void bindItem(SimpleViewHolder holder, int index) {
		// Types 107 and 99 need no data, so they are not bound here.
		int rowType = getItemViewType(index);
		if (rowType == 100) {
			OrderItemView v = (OrderItemView) holder.itemView;
			v.setInfo(getItemAt(index));
			v.display2();
		}
		if (rowType == 101) {
			ProductItemView v = (ProductItemView) holder.itemView;
			v.setInfo(getItemAt(index));
			v.display2();
		}
		if (rowType == 102) {
			ProductItemView2 productItem2 = (ProductItemView2) holder.itemView;
			productItem2.setInfo(getItemAt(index));
			productItem2.display2();
		}
		if (rowType == 106) {
			OrderStatusView v = (OrderStatusView) holder.itemView;
			v.setInfo(getItemAt(index));
			v.display2();
		}
	}

}
