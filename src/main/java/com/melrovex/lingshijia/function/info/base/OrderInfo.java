/*
 * Models one order as a list of per-shop ShopInfo copies plus status, payment, logistics and
 * consignee fields, built from one shop, from a cart's selected shops, or from JSON via Gson. The
 * order state picks which action fills each button slot in getActionType, and separate lookups
 * turn an action constant into a label, colour or background. Three families of display methods
 * flatten all shops into one position-indexed list by subtracting each shop's item count until the
 * position falls inside a shop, then ask that shop. updateTotalPrice sums each shop's total minus
 * its discount, and drops the discount for shops holding special products.
 */
package com.melrovex.lingshijia.function.info.base;

import android.graphics.Color;

import com.google.gson.Gson;
import com.melrovex.lingshijia.R;

import java.util.ArrayList;

public class OrderInfo
{
	/**
	 * Filter ids that isMyOrderType tests against the current state.
	 */
	public static final int MY_ORDER_TYPE_ALL = 0;
	public static final int MY_ORDER_TYPE_DAIFUKUAN = 1;
	public static final int MY_ORDER_TYPE_DAIFAHUO = 2;
	public static final int MY_ORDER_TYPE_DAISHOUHUO = 3;
	
	
	/**
	 * Action ids: getActionType maps the state and a button slot to one of these, and the
	 * getAction* lookups turn them into text, colours and backgrounds.
	 */
	public static final int OPERATION_NONE = -1;
	public static final int OPERATION_QUXIAO = 0;
	public static final int OPERATION_FUKUAN = 1;
	public static final int OPERATION_QUERENSHOUHUO = 2;
	public static final int OPERATION_PINGJIA = 3;
	public static final int OPERATION_CUIDAN = 4;
	public static final int OPERATION_CHAKANWULIU = 5;
	
	/**
	 * Values held in state; every constructor leaves a new order at STATE_WEIFUKUAN.
	 */
	public static final int STATE_ALL = 0;
	public static final int STATE_WEIFUKUAN = 1;
	public static final int STATE_YIFUKUAN = 2;
	public static final int STATE_YIFAHUO = 3;
	public static final int STATE_YIGUANBI = 4;
	public static final int STATE_YIWANCHENG = 5;
	public static final int STATE_YIPINGJIA = 6;
	public static final int STATE_YIJIEDAN = 7;
	
	/**
	 * View types returned by the display-item lookups; DISPLAY_ITEM_TYPE_NONE is returned for a
	 * position past the last shop.
	 */
	public static final int DISPLAY_ITEM_TYPE_NONE = 99;
	public static final int DISPLAY_ITEM_TYPE_TITLE = 100;
	public static final int DISPLAY_ITEM_TYPE_GROUP_PRODUCT = 101;
	public static final int DISPLAY_ITEM_TYPE_PRODUCT = 102;
	public static final int DISPLAY_ITEM_TYPE_MANJIAN = 103;
	public static final int DISPLAY_ITEM_TYPE_SEND_PRICE = 104;
	public static final int DISPLAY_ITEM_TYPE_INPUT = 105;
	public static final int DISPLAY_ITEM_TYPE_TOTAL = 106;
	public static final int DISPLAY_ITEM_TYPE_SEPARATOR = 107;
	public static final int DISPLAY_ITEM_TYPE_WULIU = 108;
	public static final int DISPLAY_ITEM_TYPE_ADDRESS = 109;
	public static final int DISPLAY_ITEM_TYPE_INFO = 110;
	
	public ArrayList<ShopInfo> shops = null;
	public int totalPrice = 0;
	public String totalPriceStr = null;
	public String expressId = null;

	/**
	 * Drives getActionType, the state text and image, and the detail-view item count passed to
	 * each shop.
	 */
	public int state = STATE_WEIFUKUAN;
	public String id = null;
	public String payId = null;
	public String tradeId = null;
	public int tradeType = 1;
	public int payType = 1;
	public String payTime = null;
	public String validTime = null;
	public String wuliuInfo = null;
	public String wuliuTime = null;
	
	public String name = null;
	public String phone = null;
	public String province = null;
	public String address = null;

	public OrderInfo()
	{
		shops = new ArrayList<ShopInfo>();
	}

	/**
	 * Copies the shop with ShopInfo(shop, false) and prices the order at once; a null shop leaves
	 * an empty order with totalPrice 0.
	 */
	public OrderInfo(ShopInfo shop) 
	{
		shops = new ArrayList<ShopInfo>();
		if(shop != null)
		{
			shops.add(new ShopInfo(shop, false));
			updateTotalPrice();
		}
	}

	/**
	 * Keeps only shops that report a selected item, copying each with ShopInfo(shop, true), then
	 * prices the order; cart.shops must be non-null when cart is given.
	 */
	public OrderInfo(ShoppingCartInfo cart) 
	{
		shops = new ArrayList<ShopInfo>();
		if(cart != null)
		{	
			for(final ShopInfo shop : cart.shops)
			{
				if(shop.hasSelected() == true)
					shops.add(new ShopInfo(shop, true));
			}
			updateTotalPrice();
		}
	}
	
	/**
	 * MY_ORDER_TYPE_ALL matches any state, and MY_ORDER_TYPE_DAISHOUHUO accepts both STATE_YIFAHUO
	 * and STATE_YIJIEDAN. Unknown type values match nothing.
	 */
	public boolean isMyOrderType(int type)
	{
		return (type == MY_ORDER_TYPE_ALL 
				|| (type == MY_ORDER_TYPE_DAIFUKUAN && state == STATE_WEIFUKUAN)
				|| (type == MY_ORDER_TYPE_DAIFAHUO && state == STATE_YIFUKUAN)
				|| (type == MY_ORDER_TYPE_DAISHOUHUO && (state == STATE_YIFAHUO || state == STATE_YIJIEDAN)));
	}

	/**
	 * Returns -1 for an action outside the six known ones; as an ARGB int that is opaque white.
	 */
	public int getActionColor(int type)
	{
		int color = -1;

		switch (type)
		{
		case OPERATION_QUXIAO:
			color = Color.parseColor("#666666");
			break;
		case OPERATION_FUKUAN:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_QUERENSHOUHUO:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_PINGJIA:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_CUIDAN:
			color = Color.parseColor("#666666");
			break;
		case OPERATION_CHAKANWULIU:
			color = Color.parseColor("#666666");
			break;
		}

		return color;
	}

	/**
	 * Pay, confirm and rate actions get the red shape and the rest the gray one; an unknown action
	 * returns 0, which is no drawable id.
	 */
	public int getActionBgResource(int type)
	{
		int res = 0;

		switch (type)
		{
		case OPERATION_QUXIAO:
			res = R.drawable.order_action_gray_shape;
			break;
		case OPERATION_FUKUAN:
			res = R.drawable.order_action_red_shape;
			break;
		case OPERATION_QUERENSHOUHUO:
			res = R.drawable.order_action_red_shape;
			break;
		case OPERATION_PINGJIA:
			res = R.drawable.order_action_red_shape;
			break;
		case OPERATION_CUIDAN:
			res = R.drawable.order_action_gray_shape;
			break;
		case OPERATION_CHAKANWULIU:
			res = R.drawable.order_action_gray_shape;
			break;
		}

		return res;
	}

	/**
	 * Uses the same red and grey grouping as getActionColor, with a darker grey; an unknown action
	 * returns 0, a fully transparent colour.
	 */
	public int getActionBgColor(int type)
	{
		int color = 0;

		switch (type)
		{
		case OPERATION_QUXIAO:
			color = Color.parseColor("#333333");
			break;
		case OPERATION_FUKUAN:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_QUERENSHOUHUO:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_PINGJIA:
			color = Color.parseColor("#ff334d");
			break;
		case OPERATION_CUIDAN:
			color = Color.parseColor("#333333");
			break;
		case OPERATION_CHAKANWULIU:
			color = Color.parseColor("#333333");
			break;
		}

		return color;
	}

	/**
	 * Short label for an action; an unknown action gives an empty string.
	 */
	public String getActionValue(int type)
	{
		String value = "";

		switch (type)
		{
		case OPERATION_QUXIAO:
			value = "取消";
			break;
		case OPERATION_FUKUAN:
			value = "付款";
			break;
		case OPERATION_QUERENSHOUHUO:
			value = "确认收货";
			break;
		case OPERATION_PINGJIA:
			value = "评价";
			break;
		case OPERATION_CUIDAN:
			value = "催单";
			break;
		case OPERATION_CHAKANWULIU:
			value = "查看物流";
			break;
		}

		return value;
	}
	
	/**
	 * Button text for an action; it differs from getActionValue only for OPERATION_QUXIAO and
	 * OPERATION_PINGJIA, and unknown actions give an empty string.
	 */
	public String getActionButton(int type)
	{
		String value = "";

		switch (type)
		{
		case OPERATION_QUXIAO:
			value = "取消订单";
			break;
		case OPERATION_FUKUAN:
			value = "付款";
			break;
		case OPERATION_QUERENSHOUHUO:
			value = "确认收货";
			break;
		case OPERATION_PINGJIA:
			value = "评价订单";
			break;
		case OPERATION_CUIDAN:
			value = "催单";
			break;
		case OPERATION_CHAKANWULIU:
			value = "查看物流";
			break;
		}

		return value;
	}

	/**
	 * action is a button slot: 0 is the primary slot and any other value is the secondary one. For
	 * example, STATE_YIFAHUO with slot 1 gives OPERATION_CHAKANWULIU when the first shop isSelf
	 * and OPERATION_CUIDAN otherwise. States not listed give OPERATION_NONE.
	 */
	public int getActionType(int action)
	{
		int type = OPERATION_NONE;

		switch (state)
		{
		case STATE_WEIFUKUAN:
		{
			type = (action == 0 ? OPERATION_FUKUAN : OPERATION_QUXIAO);
		}
		break;
		case STATE_YIFUKUAN:
		{
			// Only slot 0 gets an action here, and only when the first shop is not isSelf; the
			// first shop decides for the whole order.
			if (action == 0)
				type = ((shops == null || shops.isEmpty() == true || shops.get(0).isSelf == true) 
						? OPERATION_NONE : OPERATION_CUIDAN);
		}
		break;
		case STATE_YIFAHUO:
		{
			// With null or empty shops the secondary slot stays OPERATION_NONE.
			if (action == 0)
				type = OPERATION_QUERENSHOUHUO;
			else if(shops != null && shops.isEmpty() == false)
				type = (shops.get(0).isSelf == true ? OPERATION_CHAKANWULIU : OPERATION_CUIDAN);
		}
		break;
		case STATE_YIGUANBI:
		{
			type = OPERATION_NONE;
		}
		break;
		case STATE_YIWANCHENG:
		{
			type = (action == 0 ? OPERATION_PINGJIA : OPERATION_NONE);
		}
		break;
		case STATE_YIPINGJIA:
		{
			type = OPERATION_NONE;
		}
		break;
		case STATE_YIJIEDAN:
		{
			if (action == 0)
				type = OPERATION_QUERENSHOUHUO;
			else if(shops != null && shops.isEmpty() == false)
				type = (shops.get(0).isSelf == true ? OPERATION_CHAKANWULIU : OPERATION_CUIDAN);
		}
		break;
		}

		return type;
	}

	/**
	 * An unknown state yields an empty string.
	 */
	public String getStateString()
	{
		String str = "";

		switch (state)
		{
		case STATE_WEIFUKUAN:
		{
			str = "买家未付款";
		}
		break;
		case STATE_YIFUKUAN:
		{
			str = "买家已付款";
		}
		break;
		case STATE_YIFAHUO:
		{
			str = "卖家已发货";
		}
		break;
		case STATE_YIGUANBI:
		{
			str = "订单已关闭";
		}
		break;
		case STATE_YIWANCHENG:
		{
			str = "交易已完成";
		}
		break;
		case STATE_YIPINGJIA:
		{
			str = "订单已评价";
		}
		break;
		case STATE_YIJIEDAN:
		{
			str = "卖家已接单";
		}
		break;
		}

		return str;
	}
	
	/**
	 * Only five states have an image; STATE_YIPINGJIA, STATE_YIJIEDAN and unknown states return 0.
	 */
	public int getStateResource()
	{
		int res = 0;

		switch (state)
		{
		case STATE_WEIFUKUAN:
		{
			res = R.drawable.order_detail_waitpay_img;
		}
		break;
		case STATE_YIFUKUAN:
		{
			res = R.drawable.pay_success;
		}
		break;
		case STATE_YIFAHUO:
		{
			res = R.drawable.order_state_detail_sended_img;
		}
		break;
		case STATE_YIGUANBI:
		{
			res = R.drawable.order_detail_close_img;
		}
		break;
		case STATE_YIWANCHENG:
		{
			res = R.drawable.order_detail_finish_img;
		}
		break;
		}

		return res;
	}

	/**
	 * Sums each shop's detail-view row count, which depends on state. shops must be non-null;
	 * every constructor creates the list.
	 */
	public synchronized int getOrderDetailDisplayItemCount()
	{
		int count = 0;

		for (final ShopInfo shop : shops)
			count += shop.getOrderDetailDisplayItemCount(state);

		return count;
	}

	/**
	 * The previous shop's count is subtracted before each test. With shop counts 3 and 4 and
	 * position 5, the test 5<3 fails, then 5-3=2<4, so the second shop answers for its local row
	 * 2. A position past the total returns DISPLAY_ITEM_TYPE_NONE.
	 */
	public synchronized int getOrderDetailDisplayItemType(int position)
	{
		int type = DISPLAY_ITEM_TYPE_NONE;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderDetailDisplayItemCount(state);
			if (newPosition < count)
			{
				type = shop.getOrderDetailDisplayItemType(newPosition, state);
				break;
			}
		}

		return type;
	}

	/**
	 * Walks the shops the same way; when the shop gives null for its row, the order itself is
	 * returned for that row. A position past the total returns null.
	 */
	public synchronized Object getOrderDetailDisplayItem(int position)
	{
		Object item = null;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderDetailDisplayItemCount(state);
			if (newPosition < count)
			{
				item = shop.getOrderDetailDisplayItem(newPosition, state);
				if (item == null)
					item = this;
				break;
			}
		}

		return item;
	}

	/**
	 * List-view counts ignore the order state, unlike the detail view.
	 */
	public synchronized int getOrderListDisplayItemCount()
	{
		int count = 0;

		for (final ShopInfo shop : shops)
			count += shop.getOrderListDisplayItemCount();

		return count;
	}

	/**
	 * Same walk as the detail lookup, using each shop's list-view count and local index.
	 */
	public synchronized int getOrderListDisplayItemType(int position)
	{
		int type = DISPLAY_ITEM_TYPE_NONE;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderListDisplayItemCount();
			if (newPosition < count)
			{
				type = shop.getOrderListDisplayItemType(newPosition);
				break;
			}
		}

		return type;
	}

	/**
	 * A null row from the shop is replaced by this order; past the total the result is null.
	 */
	public synchronized Object getOrderListDisplayItem(int position)
	{
		Object item = null;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderListDisplayItemCount();
			if (newPosition < count)
			{
				item = shop.getOrderListDisplayItem(newPosition);
				if (item == null)
					item = this;
				break;
			}
		}

		return item;
	}

	/**
	 * A third flat view, also summed shop by shop and independent of state.
	 */
	public synchronized int getDisplayItemCount()
	{
		int count = 0;

		for (final ShopInfo shop : shops)
			count += shop.getOrderDisplayItemCount();

		return count;
	}

	public synchronized int getDisplayItemType(int position)
	{
		int type = DISPLAY_ITEM_TYPE_NONE;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderDisplayItemCount();
			if (newPosition < count)
			{
				type = shop.getOrderDisplayItemType(newPosition);
				break;
			}
		}

		return type;
	}

	/**
	 * Unlike the detail and list lookups, a null row from the shop is passed through unchanged.
	 */
	public synchronized Object getDisplayItem(int position)
	{
		Object item = null;

		int count = 0;
		int newPosition = position;

		for (final ShopInfo shop : shops)
		{
			newPosition -= count;
			count = shop.getOrderDisplayItemCount();
			if (newPosition < count)
			{
				item = shop.getOrderDisplayItem(newPosition);
				break;
			}
		}

		return item;
	}
	
	/**
	 * Example: a shop total of 120 with a 20 discount adds 100. If that shop has a special
	 * product, the discount is dropped and 120 is added.
	 */
	public void updateTotalPrice()
	{
		totalPrice = 0;
		for(final ShopInfo shop: shops)
		{
			// The shop's total is worked out first: it sets the discount read next.
			int shopTotal = shop.getShopCartTotalPrice();
			int manjianPrice = 0;
			manjianPrice = shop.getShopCartManJianPrice();
			if(shop.isOrderHasShopSpecialProduct() == true)
			{
				// This overload also clears the shop's manjianId; the expressType overload only
				// zeroes the local discount.
				shop.manjianId = null;
				manjianPrice = 0;
			}
			totalPrice += shopTotal - manjianPrice; 
		}
	}
	
	/**
	 * Returns true at the first shop with a special product, and false for an order with no shops.
	 */
	public boolean isOrderHasShopSpecialProduct()
	{
		for(final ShopInfo shop : shops)
		{
			if(shop.isOrderHasShopSpecialProduct() == true)
				return true;
		}
		
		return false;
	}
	
	/**
	 * For isSelf shops the express-type total is used and the discount is always subtracted, even
	 * when a special product is present. Other shops follow the no-argument rule but leave
	 * manjianId untouched.
	 */
	public void updateTotalPrice(int expressType)
	{
		totalPrice = 0;
		for(final ShopInfo shop: shops)
		{
			if(shop.isSelf == true)
			{
				// Java evaluates left to right, so the express-type total is computed before the
				// discount is read, the same order the other branch uses.
				totalPrice += shop.getShopCartTotalPrice(expressType) - shop.getShopCartManJianPrice();
				continue;
			}
			
			int shopTotal = shop.getShopCartTotalPrice();
			int manjianPrice = 0;
			manjianPrice = shop.getShopCartManJianPrice();
			if(shop.isOrderHasShopSpecialProduct() == true)
			{
				manjianPrice = 0;
			}
			totalPrice += shopTotal - manjianPrice;
			
		}
	}

	/**
	 * Matches on non-null ids only; two orders whose ids are both null are never the same.
	 */
	public boolean isSame(OrderInfo order)
	{
		return (order != null && id != null
				&& order.id != null && id.equals(order.id));
	}
	
	/**
	 * Null data returns null. Unlike the other parsers here, malformed JSON is not caught, so
	 * Gson's exception reaches the caller.
	 */
	public static OrderInfo createFromJsonString(String data)
    {
		if(data == null)
    		return null;
    	
    	Gson gson = new Gson();
    	return gson.fromJson(data, OrderInfo.class);
    }
    
    public String toJson()
    {	
    	Gson gson = new Gson();
    	return gson.toJson(this);
    }
	
}
