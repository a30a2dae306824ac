/*
 * RecyclerView adapter that renders one order's details as typed body rows between the header and
 * footer rows of HeaderFooterAdapter. The OrderInfo supplies the count, type and data of each body
 * row, each indexed by adapter position minus headerCount. createItemHolder builds the view for
 * each type and registers the lifecycle-aware ones in lifecycleChildren. bindItem then hands each
 * row its data through setInfo.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.widget.DividerView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView2;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

public class OrderDetailAdapter extends HeaderFooterAdapter {

	private OrderInfo orderInfo = null;

	public OrderDetailAdapter(Context c) {
		super(c);
	}

	@Override
	public void setInfo2(Object data) {
		if (data == null) {
			return;
		}

		// Null data is ignored, so the previous order and counts stay in place.
		super.setInfo2(data);
		orderInfo = (OrderInfo) data;

		refreshItemCount();
	}

	public void refreshItemCount() {
		if (orderInfo == null) {
			return;
		}

		// Resetting to 0 before adding makes this a replacement of the body count, not an
		// accumulation. notifyDataSetChanged then rebinds every row.
		this.pendingCount = 0;
		this.pendingCount += orderInfo.getOrderDetailDisplayItemCount();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// For example, 1 header, 0 footers and 6 body rows give 7 items.
		return headerCount + footerCount + pendingCount;
	}

	@Override
	public int getItemViewType(int position) {
		int result = super.getItemViewType(position);

		// The superclass result 0 is taken to mean a body row, whose type comes from the order.
		// For example, position 3 with one header asks for body type 2. Without an order, 99 is
		// used.
		if (result == 0) {
			if (orderInfo != null) {
				result = orderInfo.getOrderDetailDisplayItemType(position - headerCount);
			} else {
				result = 99;
			}
		}

		return result;
	}

	private Object getItem(int pos) {
		// Uses the same header offset as getItemViewType, so a row's type and its data come from
		// the same body index.
		return orderInfo == null ? null : orderInfo.getOrderDetailDisplayItem(pos - headerCount);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((SimpleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	public void bindItem(SimpleViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// Types 2000 and 1000 come from the superclass and carry no order data to bind.
		if (viewType == 2000 || viewType == 1000) {
			return;
		}
		
		if (viewType == 108) {
			// For these four types, display2 follows setInfo. Types 106 and 110 only receive
			// setInfo.
			LogisticsItemView item = (LogisticsItemView) holder.itemView;
			item.setInfo(getItem(position));
			item.display2();
		} if (viewType == 109) {
			AddressView item = (AddressView) holder.itemView;
			item.setInfo(getItem(position));
			item.display2();
		} if (viewType == 102) {
			ProductItemView2 item = (ProductItemView2) holder.itemView;
			item.setInfo(getItem(position));
			item.display2();
		} if (viewType == 101) {
			ProductItemView item = (ProductItemView) holder.itemView;
			item.setInfo(getItem(position));
			item.display2();
		} if (viewType == 106) {
			((OrderStatusView2) holder.itemView).setInfo(getItem(position));
		} if (viewType == 110) {
			((OrderInfoView) holder.itemView).setInfo(getItem(position));
		}
	}

	@Override
	public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {

			SimpleViewHolder holder = null;
			if (viewType == 2000 || viewType == 1000) {
				// Header and footer types are built by the superclass.
				holder = super.createItemHolder(parent, viewType);
			} else if (viewType == 108) {
				LogisticsItemView item = new LogisticsItemView(getContext());
				// Only the four view types that get display2 are added to lifecycleChildren. Types
				// 106, 110 and 107 are not.
				lifecycleChildren.add(item);
				holder = new SimpleViewHolder(item);
			} else if (viewType == 109) {
				AddressView item = new AddressView(getContext());
				lifecycleChildren.add(item);
				holder =  new SimpleViewHolder(item);
			}else if (viewType == 102) {
				ProductItemView2 item = new ProductItemView2(getContext());
				lifecycleChildren.add(item);
				holder = new SimpleViewHolder(item);
			}else if (viewType == 101) {
				ProductItemView item = new ProductItemView(getContext());
				lifecycleChildren.add(item);
				holder = new SimpleViewHolder(item);
			}else if (viewType == 106) {
				holder = new SimpleViewHolder(new OrderStatusView2((getContext())));
			}else if (viewType == 110) {
				holder = new SimpleViewHolder(new OrderInfoView(getContext()));
			}else if (viewType == 107) {
				// Divider rows get no data; bindItem has no branch for 107.
				holder = new SimpleViewHolder(new DividerView(getContext()));
			}

		return holder;
	}
}
