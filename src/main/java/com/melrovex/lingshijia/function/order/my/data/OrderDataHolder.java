package com.melrovex.lingshijia.function.order.my.data;

import com.melrovex.lingshijia.function.request.MyOrderListRequest;

import java.util.ArrayList;

/**
 * Singleton holder for the order lists of the four order tabs.
 */
public class OrderDataHolder
{
	/**
	 * Created on the first getInstance call and kept afterwards; clearAll empties the lists but
	 * keeps the instance.
	 */
	private static OrderDataHolder instance = null;

	// Local order caches
	private ArrayList<MyOrderListRequest.OrderSummary> allOrders = null;
	private ArrayList<MyOrderListRequest.OrderSummary> unpaidOrders = null;
	private ArrayList<MyOrderListRequest.OrderSummary> toShipOrders = null;
	private ArrayList<MyOrderListRequest.OrderSummary> toReceiveOrders = null;

	private OrderDataHolder()
	{
		// These lists are never replaced, so a list returned by a getter stays live and shows
		// later set, add and clear calls.
		allOrders = new ArrayList<MyOrderListRequest.OrderSummary>();
		unpaidOrders = new ArrayList<MyOrderListRequest.OrderSummary>();
		toShipOrders = new ArrayList<MyOrderListRequest.OrderSummary>();
		toReceiveOrders = new ArrayList<MyOrderListRequest.OrderSummary>();
	}

	public static OrderDataHolder getInstance()
	{
		if (instance == null)
		{
			instance = new OrderDataHolder();
		}
		return instance;
	}

	public void clearAll()
	{
		allOrders.clear();
		unpaidOrders.clear();
		toShipOrders.clear();
		toReceiveOrders.clear();
	}

	// --- All Orders ---
	public ArrayList<MyOrderListRequest.OrderSummary> getAllOrders()
	{
		return allOrders;
	}

	/**
	 * Replaces the contents in place; a null argument leaves the list empty. The other setters
	 * behave the same.
	 */
	public void setAllOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		allOrders.clear();
		if (orders != null)
		{
			allOrders.addAll(orders);
		}
	}

	// --- Unpaid Orders ---
	public ArrayList<MyOrderListRequest.OrderSummary> getUnpaidOrders()
	{
		return unpaidOrders;
	}

	public void setUnpaidOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		unpaidOrders.clear();
		if (orders != null)
		{
			unpaidOrders.addAll(orders);
		}
	}

	// --- To Ship Orders ---
	public ArrayList<MyOrderListRequest.OrderSummary> getToShipOrders()
	{
		return toShipOrders;
	}

	public void setToShipOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		toShipOrders.clear();
		if (orders != null)
		{
			toShipOrders.addAll(orders);
		}
	}

	// --- To Receive Orders ---
	public ArrayList<MyOrderListRequest.OrderSummary> getToReceiveOrders()
	{
		return toReceiveOrders;
	}

	public void setToReceiveOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		toReceiveOrders.clear();
		if (orders != null)
		{
			toReceiveOrders.addAll(orders);
		}
	}

	// --- Append methods ---
	public void addAllOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		// Appends with no duplicate check, so adding the same page twice repeats its orders; null
		// is ignored.
		if (orders != null)
		{
			allOrders.addAll(orders);
		}
	}

	public void addUnpaidOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		if (orders != null)
		{
			unpaidOrders.addAll(orders);
		}
	}

	public void addToShipOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		if (orders != null)
		{
			toShipOrders.addAll(orders);
		}
	}

	public void addToReceiveOrders(ArrayList<MyOrderListRequest.OrderSummary> orders)
	{
		if (orders != null)
		{
			toReceiveOrders.addAll(orders);
		}
	}

	/**
	 * Sets the status of the matching order in the all-orders list to 4 and removes it from the unpaid list.
	 * @param orderNumber the order number that was paid
	 */
	public void onOrderPaid(String orderNumber)
	{
		// Update status in allOrders
		for (MyOrderListRequest.OrderSummary order : allOrders)
		{
			// Only the first matching order is updated; a null orderNum in the list would throw
			// NullPointerException.
			if (order.orderNum.equals(orderNumber))
			{
				order.Status = 4;
				break;
			}
		}

		// Remove from unpaid list
		for (MyOrderListRequest.OrderSummary order : unpaidOrders)
		{
			if (order.orderNum.equals(orderNumber))
			{
				// Removing during a for-each is only allowed because the loop breaks at once;
				// continuing would throw ConcurrentModificationException.
				unpaidOrders.remove(order);
				break;
			}
		}
	}

	/**
	 * Sets the status of the matching order in the all-orders list to 5 and removes it from the to-receive list.
	 * @param orderNumber the order number that was confirmed
	 */
	public void onOrderReceived(String orderNumber)
	{
		// Update status in allOrders
		for (MyOrderListRequest.OrderSummary order : allOrders)
		{
			if (order.orderNum.equals(orderNumber))
			{
				order.Status = 5;
				break;
			}
		}

		// Remove from toReceive list
		for (MyOrderListRequest.OrderSummary order : toReceiveOrders)
		{
			if (order.orderNum.equals(orderNumber))
			{
				toReceiveOrders.remove(order);
				break;
			}
		}
	}

	/**
	 * Get order count for a specific tab index
	 * @param tabIndex 0=all, 1=unpaid, 2=toShip, 3=toReceive
	 * @return the number of orders in that tab
	 */
	public int getTabCount(int tabIndex)
	{
		// Indices follow the children order of OrderTabAdapter; any other index gives 0.
		switch (tabIndex)
		{
			case 0:
				return getInstance().getAllOrders().size();
			case 1:
				return getInstance().getUnpaidOrders().size();
			case 2:
				return getInstance().getToShipOrders().size();
			case 3:
				return getInstance().getToReceiveOrders().size();
			default:
				return 0;
		}
	}
}
