/*
 * Holds the app's orders in memory as a singleton that is created on first use: one list of every
 * order and three lists filtered by state value 1, 2 and 3. Callers can replace or extend each
 * list in bulk, or push single orders through upsertOrder, which runs one order through all four
 * update methods so that each list gains, keeps or drops it according to its state. The getters
 * hand out the live lists, so whatever a caller does to a returned list changes the shared state
 * here.
 */
package com.melrovex.lingshijia.management;

import com.melrovex.lingshijia.function.info.base.OrderInfo;

import java.util.ArrayList;

public class OrderManager {
	private static OrderManager instance = null;

	public static OrderManager getInstance() {
		if (instance == null) {
			instance = new OrderManager();
		}
		return instance;
	}

	/**
	 * The four lists are created once in the constructor and never replaced; the setters clear and
	 * refill them, so list references returned earlier stay current.
	 */
	private ArrayList<OrderInfo> allOrders = null;
	private ArrayList<OrderInfo> pendingOrders = null;
	private ArrayList<OrderInfo> shippedOrders = null;
	private ArrayList<OrderInfo> completedOrders = null;

	private OrderManager() {
		allOrders = new ArrayList<OrderInfo>();
		pendingOrders = new ArrayList<OrderInfo>();
		shippedOrders = new ArrayList<OrderInfo>();
		completedOrders = new ArrayList<OrderInfo>();
	}

	public void clearAll() {
		allOrders.clear();
		pendingOrders.clear();
		shippedOrders.clear();
		completedOrders.clear();
	}

	public ArrayList<OrderInfo> getAllOrders(){
		return allOrders;
	}

	public void clearAllOrders(){
		allOrders.clear();
	}

	/**
	 * Replaces the contents rather than the list; a null argument leaves the list empty.
	 */
	public void setAllOrders(ArrayList<OrderInfo> orders){
		allOrders.clear();

		if(orders != null){
			allOrders.addAll(orders);
		}
	}

	public void addAllOrders(ArrayList<OrderInfo> orders){
		if(orders != null){
			allOrders.addAll(orders);
		}
	}

	/**
	 * Orders are matched with isSame. On a match only the state is copied onto the stored object
	 * and the rest of the argument is dropped; with no match the argument itself is appended.
	 */
	public void upsertAllOrder(OrderInfo order){
		if(order != null){
			for (final OrderInfo orderInfo : allOrders) {
				if (order.isSame(orderInfo)) {
					orderInfo.state = order.state;
					return ;
				}
			}
			allOrders.add(order);
		}
	}
	
	public ArrayList<OrderInfo> getPendingOrders(){
		return pendingOrders;
	}
	
	public void clearPendingOrders(){
		pendingOrders.clear();
	}
	
	public void setPendingOrders(ArrayList<OrderInfo> orders){
		pendingOrders.clear();

		if(orders != null){
			pendingOrders.addAll(orders);
		}		
	}
	
	public void addPendingOrders(ArrayList<OrderInfo> orders){
		if(orders != null){			
			pendingOrders.addAll(orders);
		}
	}

	/**
	 * Keeps this list in step with state 1: a matching entry is removed when its new state is not
	 * 1, and an unmatched order is added only when its state is 1.
	 */
	public void updatePendingOrder(OrderInfo order){
		if (order != null) {
			for (final OrderInfo orderInfo : pendingOrders) {
				if (order.isSame(orderInfo)) {
					if (order.state != 1) {
						// The method returns right after the removal, so the for-each loop never
						// advances over the changed list, which would throw
						// ConcurrentModificationException.
						pendingOrders.remove(orderInfo);
					}
					return;
				}
			}
			if (order.state == 1) {
				pendingOrders.add(order);
			}
		}
	}
	
	public ArrayList<OrderInfo> getShippedOrders(){
		return shippedOrders;
	}
	
	public void clearShippedOrders(){
		shippedOrders.clear();
	}
	
	public void setShippedOrders(ArrayList<OrderInfo> orders){
		shippedOrders.clear();

		if(orders != null){
			shippedOrders.addAll(orders);
		}	
	}
	
	public void addShippedOrders(ArrayList<OrderInfo> orders){
		if(orders != null){			
			shippedOrders.addAll(orders);
		}
	}

	/**
	 * The same rule as updatePendingOrder, with state 2 marking a shipped order.
	 */
	public void updateShippedOrder(OrderInfo order){
		if (order != null) {
			for (final OrderInfo orderInfo : shippedOrders) {
				if (order.isSame(orderInfo)) {
					if (order.state != 2) {
						shippedOrders.remove(orderInfo);
					}
					return;
				}
			}
			if (order.state == 2) {
				shippedOrders.add(order);
			}
		}
	}
	
	public ArrayList<OrderInfo> getCompletedOrders(){
		return completedOrders;
	}
	
	public void clearCompletedOrders(){
		completedOrders.clear();
	}
	
	public void setCompletedOrders(ArrayList<OrderInfo> orders){
		completedOrders.clear();

		if(orders != null){
			completedOrders.addAll(orders);
		}
	}
	
	public void addCompletedOrders(ArrayList<OrderInfo> orders){
		if(orders != null){							
			completedOrders.addAll(orders);
		}
	}

	/**
	 * The same rule as updatePendingOrder, with state 3 marking a completed order.
	 */
	public void updateCompletedOrder(OrderInfo order){
		if (order != null) {
			for (final OrderInfo orderInfo : completedOrders) {
				if (order.isSame(orderInfo)) {
					if (order.state != 3) {
						completedOrders.remove(orderInfo);
					}
					return;
				}
			}
			if (order.state == 3) {
				completedOrders.add(order);
			}
		}
	}
		
	/**
	 * Searches allOrders first, then the pending, shipped and completed lists, and returns the
	 * first entry whose id matches. An order held in several lists therefore comes back as the
	 * allOrders copy. A null id returns null.
	 */
	public OrderInfo findOrderById(String orderId){
		if(orderId != null){
			for(final OrderInfo order : allOrders){
				if(order.id != null && order.id.equals(orderId)){
					return order;
				}
			}

			for(final OrderInfo order : pendingOrders){
				if(order.id != null && order.id.equals(orderId)){
					return order;
				}
			}
			
			for(final OrderInfo order : shippedOrders){
				if(order.id != null && order.id.equals(orderId)){
					return order;
				}
			}

			for(final OrderInfo order : completedOrders){
				if(order.id != null && order.id.equals(orderId)){
					return order;
				}
			}

			return null;
		}
		return null;
	}

	/**
	 * Example: an order stored as pending arrives with state 2. The allOrders entry gets state 2,
	 * the pending entry is removed, and the argument object is appended to shippedOrders, so the
	 * two lists can then hold different objects for the same order.
	 */
	public void upsertOrder(OrderInfo order){
		upsertAllOrder(order);
		updatePendingOrder(order);
		updateShippedOrder(order);
		updateCompletedOrder(order);
	}

}
