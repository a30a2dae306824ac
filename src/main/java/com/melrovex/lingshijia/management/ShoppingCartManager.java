/*
 * Owns the shopping cart as a singleton, together with a cache of shops by id and a list of weakly
 * held change listeners. Calls that change the cart edit it, then notifyCartChanged recomputes
 * totals and tells the listeners, then requestSync posts MSG_SYNC_CART to a CartHandler. That
 * handler saves the cart as JSON with a fresh time signature and schedules a delayed
 * MSG_SYNC_USER, which uploads the cart through BatchUpdateCartRequest. Server replies come back
 * through onRequestFinished, which applies the shipping rule, retries failed uploads, and either
 * merges the server cart after login or picks the newer cart by comparing signatures.
 */
package com.melrovex.lingshijia.management;

import android.os.Handler;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.base.ShoppingCartInfo;
import com.melrovex.lingshijia.function.info.impl.ShoppingCartInfoImpl;
import com.melrovex.lingshijia.function.request.BatchUpdateCartRequest;
import com.melrovex.lingshijia.function.request.ShippingRuleRequest;
import com.melrovex.lingshijia.function.request.ShopCartRequest;
import com.melrovex.support.data.DataManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理购物车相关信息的类.本类以单例模式访问,统一使用getInstance方法获得管理类
 *
 */
public class ShoppingCartManager implements NetworkCallback
{
	public interface CartChangeListener
	{
		public void onCartChanged();
	}
	
	public static final int SYNC_RULE_TYPE = 99;
	public static final int SYNC_CART_TYPE = SYNC_RULE_TYPE +1;
	public static final int SYNC_USER_CART_TYPE = SYNC_CART_TYPE + 1;
	public static final int SYNC_SIGNATURE_TYPE = SYNC_USER_CART_TYPE + 1;
	public static final int SYNC_SHOP_TYPE = SYNC_SIGNATURE_TYPE +1;
	
	
	/**
	 * Message codes handled by CartHandler: 0 saves the cart and schedules an upload, 1 uploads
	 * it.
	 */
	public static final int MSG_SYNC_CART = 0;
	public static final int MSG_SYNC_USER  =1;
	
	/**
	 * Delay before a scheduled MSG_SYNC_USER: 5 * 1000 = 5000 ms.
	 */
	public static final int RETRY_DELAY_MS = 5 * 1000;
	
    private static ShoppingCartManager instance = null;
    public static ShoppingCartManager getInstance() {
    	if (instance == null) {
    		instance = new ShoppingCartManager();
    	}
    	return instance;
    }
    
    /**
     * Listeners are held through weak references so they can be collected without being removed;
     * cleared references are pruned in notifyCartChanged.
     */
    private ArrayList<WeakReference<CartChangeListener>> listeners = null;
    
    private ShoppingCartInfo cart = null;
    /**
     * Shop cache keyed by shopId, seeded with the self-run shop under "-1000"; addProduct copies
     * shops from it into the cart.
     */
    private Map<String,ShopInfo> shopsById = null;

    /**
     * The handler runs on the DataManager thread's looper, so the saves and uploads triggered by
     * messages happen on that thread, not on the caller's.
     */
    private Handler handler = new CartHandler(this, DataManager.getSharedInstance().getThread().getLooper());
    /**
     * Counts uploads since the last reset; syncCartToServer stops once this exceeds 1.
     * MSG_SYNC_CART handling and requestFullSync set it back to 0.
     */
    int retryCount = 0;
    
    /**
     * initCartState runs before the listener list exists, so its notifyCartChanged call only
     * refreshes totals and then returns at the null check.
     */
    private ShoppingCartManager() {
    	initCartState();
    	listeners = new ArrayList<WeakReference<CartChangeListener>>();
    	requestFreeLineRule();
    	fetchCartFromServer();
    }
    
    /**
     * A missing or empty saved string gives a fresh cart. If the saved JSON fails to parse and
     * yields null, cart stays null and most getters fall back to their defaults.
     */
    private void initCartState(){
    	shopsById = new HashMap<String, ShopInfo>();
    	ShopInfo selfShop = new ShopInfo();
    	selfShop.isSelf = true;
    	selfShop.name = "示例自营店";
    	selfShop.shopId = "-1000";
		shopsById.put("-1000", selfShop);

    	String cartJson = AppPreferences.getSharedInstance().getShoppingCart();
    	if (cartJson == null || cartJson.equals("")) {
    		cart = new ShoppingCartInfo();
    	} else {
    		cart = ShoppingCartInfo.createFromJsonString(cartJson);
    		if(cart != null){
    			selfShop.sendPrice = cart.getSelfShopSendPrice();
    		}
    	}
    	notifyCartChanged();
    }
    
    public synchronized ShoppingCartInfo getCart() {
    	return cart;
    }
    
    /**
     * The shop is cached even if the cart does not change; the notify and sync only happen when
     * updateShopInfo reports a change.
     */
    public synchronized void updateShop(ShopInfo shop) {
    	if (shop != null) {
			ShoppingCartManager.getInstance().putShop(shop);
    		if (cart != null && cart.updateShopInfo(shop)) {
    			notifyCartChanged();
    			requestSync();
    		}
    	}
    }
    
    public OrderInfo createOrderFromCart() {
    	return cart == null ? null : new OrderInfo(cart);
    }
    
    /**
     * For each ordered shop, finds the same shop in the cart, removes the first matching cart
     * product for each ordered product, and drops the cart shop once its product count reaches 0.
     * Each break exits a for-each right after that loop's list was changed, which keeps the
     * iterator from throwing.
     */
    public void removeOrderedProducts(OrderInfo order) {
    	if (cart != null && order != null) {
    		for (ShopInfo shop : order.shops) {
    			for (ShopInfo shopInCart : cart.shops) {
    				if (shopInCart.isSame(shop)) {
    		    		for (ProductInfo product : shop.products) {
    		    			for (ProductInfo productInCart : shopInCart.products) {
    		    				if (productInCart.isSame(product)) {
    		    					shopInCart.products.remove(productInCart);
    		    					break;
    		    				}
    		    			}
    		    		}
    		    		if (shopInCart.getShopCartProductCount() == 0) {
    		    			cart.shops.remove(shopInCart);
    		    		}
    		    		break;
    				}
    			}
			}
    		notifyCartChanged();
    		requestSync();
    	}
    }
    
    public OrderInfo createShopOrder(String shopId) {
    	return (cart == null || shopId == null) ? null : new OrderInfo(getShopInfo(shopId));
    }
    
    /**
     * Sets the price on both the cached self shop and the cart, so getSelfShopSendPrice gives the
     * same answer whichever source it reads.
     */
    public void setSelfShopSendPrice(int sendPrice) {
    	if(shopsById.containsKey("-1000")){
    		ShopInfo selfShop = shopsById.get("-1000");
    		selfShop.sendPrice = sendPrice;
    	}
    	if (cart != null) {
    		cart.setSelfShopSendPrice(sendPrice);
    		notifyCartChanged();
    		requestSync();
		}
    }
    
    public int getSelfShopSendPrice() {
    	if(shopsById.containsKey("-1000")){
    		ShopInfo selfShop = shopsById.get("-1000");
    		return selfShop.sendPrice;
    	}
    	
    	// Lookup order: the cached self shop, then the cart, then a default of 5900.
    	return cart != null ? cart.getSelfShopSendPrice() : 5900;
    }
    
    public int getShopCartCount(ProductInfo product) {
    	return (product != null && cart != null && cart.hasShop(product)) ? cart.getShopCartCount(product) : 0;
    }
    
    public ProductInfo getShopCartProductInfo(ProductInfo product) {
    	return (product != null && cart != null && cart.hasShop(product)) ? cart.getShopCartProductInfo(product) : null;
    }
    
    public boolean hasProductInCart(ProductInfo product) {
    	return (product != null && cart != null && cart.hasShop(product)) ? cart.hasProduct(product) : false;
    }
    
    /**
     * If the product's shop is not in the cart yet, a copy of the cached shop is added first: the
     * self shop "-1000" when isLSJProduct is true, otherwise the shop named by product.shopId.
     */
    public void addProduct(ProductInfo product, int addCountInt) {
    	if (product != null && cart != null) {
    		if (!cart.hasShop(product)) {
    			ShopInfo shop = !product.isLSJProduct() ? getShopById(product.shopId) : getShopById("-1000");
    			cart.addShopInfo(new ShopInfo(shop));
    		}
    		cart.addShopCartCount(product, addCountInt);
    		notifyCartChanged();
    		requestSync();
    	}
    }
    
    public void reduceProduct(ProductInfo product) {
    	if (product != null && cart != null && cart.hasShop(product)) {
    		cart.reduceShopCartCount(product);
    		notifyCartChanged();
    		requestSync();
    	}
    }
    
    public ShopInfo getShopInfo(String shopId) {
    	return cart != null ? cart.getShopInfo(shopId) : null;
    }
    
    public void deleteShop(String shopId) {
    	if (cart != null) {
    		cart.deleteShopInfo(shopId);
    		notifyCartChanged();
    		requestSync();
    	}
    }
    
    public int getShopCartDiffPrice(String shopId) {
    	return cart != null ? cart.getShopCartDiffPrice(shopId) : 0;
    }
    
    public boolean isAllShopReady() {
    	return cart != null ? cart.isAllShopReady() : false;
    }
    
    public boolean isCartEmpty() {
    	return cart != null ? cart.isEmpty() : false;
    }
    
    public int getProductCount() {
    	return cart != null ? cart.getProductCount() : 0;
    }
    
    public int getSelectedProductCount() {
    	return cart != null ? cart.getSelectedProductCount() : 0;
    }
    
    /**
     * Selection changes notify listeners but do not sync, whereas deleteSelected syncs only when
     * deleteSelected on the cart reports that something was removed.
     */
    public void setSelected(boolean select) {
    	if (cart != null) {
    		cart.setSelected(select);
    		notifyCartChanged();
		}
    }
    
    public boolean isSelected() {
    	return cart != null ? cart.isSelected() : false;
    }
    
    public void setDeleteSelected(boolean select) {
    	if (cart != null) {
    		cart.setDeleteSelected(select);
    		notifyCartChanged();
    	}
    }
    
    public boolean isDeleteSelected() {
    	return cart != null ? cart.isDeleteSelected() : false;
    }
    
    public void deleteSelected() {
    	if (cart != null && cart.deleteSelected()) {
    		notifyCartChanged();
    		requestSync();
    	}
    }
    
    private void refreshCartTotalPrice() {
    	if (cart != null) {
    		cart.updateShopCartTotalPrice();
    	}
    }
    
    public int getTotalPrice() {
    	return cart != null ? cart.totalPrice : 0;
    }
    
    public int getSelectedTotalPrice() {
    	return cart != null ? cart.selectedTotalPrice : 0;
    }
    
    
    /**
     * Totals are refreshed before the empty check, so getTotalPrice stays current even with no
     * listeners. Cleared references are gathered into a separate list and removed after the loop,
     * because removing inside the for-each would throw.
     */
    public synchronized void notifyCartChanged() {
    	refreshCartTotalPrice();
    	
		if (listeners == null || listeners.isEmpty()) {
			return;
		}
		
		synchronized (listeners) {
			ArrayList<WeakReference<CartChangeListener>> invalidListeners = new ArrayList<WeakReference<CartChangeListener>>();
			for (WeakReference<CartChangeListener> listenerRef : listeners)
			{
				CartChangeListener listener = listenerRef.get();
				if (listener == null)
				{
					invalidListeners.add(listenerRef);
					continue;
				}
				listener.onCartChanged();
			}
			
			for (WeakReference<CartChangeListener> invalidListener : invalidListeners)
			{
				listeners.remove(invalidListener);
			}
		}		
	}
	
	public synchronized void addListener(CartChangeListener listener)
	{
		synchronized (this.listeners)
		{
			WeakReference<CartChangeListener> ref = new WeakReference<CartChangeListener>(listener);
			listeners.add(ref);
		}
	}


	/**
	 * 获得要展示的条目数量
	 * @return 展示条数
	 */
    public int getDisplayItemCount() {
    	return cart != null ? cart.getDisplayItemCount() : 0;
    }

    /**
     * 获得对应位置的的展示项目类型
     * @param index 展示项目的下标
     * @return 展示项目类型
     */
    public int getDisplayItemType(int index) {
    	return cart != null ? cart.getDisplayItemType(index) : 0;
    }
    
    /**
     * 获得对应位置的展示项目
     * @param index 展示项目的下标
     * @return 展示项目
     */
    public Object getDisplayItem(int index) {
    	return cart != null ? cart.getDisplayItem(index) : null;
    }
    
    /////////////下面是关于和服务器同步信息的内容

    public void requestSync() {
    	// Removing the pending message before sending folds a burst of changes into a single save.
    	handler.removeMessages(MSG_SYNC_CART);
    	handler.sendEmptyMessage(MSG_SYNC_CART);
    }
    
    /**
     * Resets the retry budget and replaces any pending or delayed upload with an immediate one.
     */
    public void requestFullSync() {
		retryCount = 0;
		handler.removeMessages(MSG_SYNC_USER);
		handler.sendEmptyMessage(MSG_SYNC_USER);
    }
    
    final void scheduleRetry() {
		// Schedules only when no upload is already queued, so an existing delayed upload is not
		// pushed back.
		if (!handler.hasMessages(MSG_SYNC_USER)) {
    		handler.removeMessages(MSG_SYNC_USER);
    		handler.sendEmptyMessageDelayed(MSG_SYNC_USER, RETRY_DELAY_MS);
    	}
    }
    
    private void requestFreeLineRule(){
		ShippingRuleRequest request = new ShippingRuleRequest(this);
		NetworkManager.getInstance().addRequest(request);
    }
    
    final void syncCartToServer() {
    		// Example: MSG_SYNC_CART resets the count to 0. The first upload raises it to 1, and a
    		// failure schedules a retry that raises it to 2. If that also fails, the next
    		// scheduled call returns here because 2 > 1.
    		if (!UserManager.isLoggedIn() || retryCount > 1) {
    			return;
    		}
    		
    		retryCount ++;
    		
    		BatchUpdateCartRequest request = new BatchUpdateCartRequest(this);
			request.setUserId(UserManager.getCurrentUserId());
			request.setStr(buildCartJson());
			// The signature is the millisecond timestamp that saveCartLocally last stored.
			request.setSignature(cart.signature);
			NetworkManager.getInstance().addRequest(request);
    }
    
    private void fetchCartFromServer(){
    	// Only logged-in users fetch a server cart; otherwise the cart loaded from preferences is
    	// kept.
    	if( UserManager.isLoggedIn()){    		
    		ShopCartRequest cartRequest = new ShopCartRequest(this);
    		cartRequest.setUserId(UserManager.getCurrentUserId());
    		NetworkManager.getInstance().addRequest(cartRequest);
    	}
    }
    
    /////////////下面是关于获取信息的代码,用户登录前/后拉去购物车信息
    private boolean mergeOnLogin = false;
    
	/**
	 * Shipping rule replies apply freeLine as the self shop send price only when code is 200; cart
	 * requests treat 1000 as success.
	 */
	@Override
	public void onRequestFinished(HttpRequestTask response) {
		if(response instanceof ShippingRuleRequest){
			//网络失败时不处理
			if(response.isNetworkException()){
				return ;
			}

			ShippingRuleRequest ruleRequest = (ShippingRuleRequest)response;
			if(ruleRequest.code != 200){
				return ;
			}

			getInstance().setSelfShopSendPrice(ruleRequest.data.rule.freeLine);
		}
		
		// A network failure schedules a retry. A code other than 1000 shows a toast and also
		// schedules a retry. On success the server's product status is copied into the local cart,
		// then listeners are notified and the cart is saved, which gives it a new signature.
		if(response instanceof BatchUpdateCartRequest){
			if (response.isNetworkException()) {
				scheduleRetry();
			} else {
				BatchUpdateCartRequest updateRequest = (BatchUpdateCartRequest)response;
				if (updateRequest.code != 1000) {
					Toast.makeText(DeviceInfo.peekInstance().getContext(), "购物车同步失败~", Toast.LENGTH_SHORT).show();
					scheduleRetry();
				} else if (updateRequest.data != null) {
					//走到这里，说明购物车的同步OK，
					//应该把购物车的信息进行更新
					syncProductStatus(updateRequest.data.copyTo());
					notifyCartChanged();
					saveCartLocally();
				}
			}
		}
		else if (response instanceof ShopCartRequest) {
			if (response.isNetworkException()) {
				//网络失败时不处理
			}
			else{
				ShopCartRequest cartRequest = (ShopCartRequest)response;
				if (cartRequest.code != 1000 || cartRequest.data == null) {
					//请求失败时不处理
				} else {
					// After login the server cart is merged into the local one, and requestSync
					// then saves the merged result and uploads it.
					if (mergeOnLogin) {
						//登录后获得的购物车信息，需要和本地的进行合并
						mergeOnLogin = false;
						mergeCart(cartRequest.data.copyTo());
						notifyCartChanged();
						requestSync();
					} else {
						//这里应该通过signature来决定是哪个更新
						if(cartRequest.data.signature == null || cartRequest.data.signature.equals("")){
							return ;
						}
						try {
							// Both signatures are millisecond timestamps. Example: server 1700 and
							// local 1600 means the local cart is replaced by the server's; server
							// 1500 and local 1600 means the local cart is uploaded; equal values
							// change nothing. If a signature is not a number, the exception is
							// caught and neither cart changes.
							long serverSignature = Long.parseLong(cartRequest.data.signature);
							long cartSignature = Long.parseLong(cart.signature);
							if (serverSignature > cartSignature) {
								//如果服务器的时间戳大于本地购物车的时间戳，说明本地购物车的操作慢
								//这种情况下用服务器的购物车更新本地数据
								cart = cartRequest.data.copyTo();
								notifyCartChanged();
							}else if(serverSignature < cartSignature){
								//如果服务器的时间戳小于本地购物车的时间戳，说明本地购物车的操作快了
								//这种情况下，把本地购物车信息同步到服务器
								requestFullSync();
							}
						} catch (Exception e) {
							//这里出现的问题是解析long型了，没办法
						}
					}
				}
			}
		}
	}

	/**
	 * 更新购物车签名并将购物车保存到本地
	 */
	public synchronized void saveCartLocally() {
		// Stamping the current time makes the saved cart newer than any server cart fetched
		// before, which decides the signature comparison in onRequestFinished.
		cart.signature = ""+System.currentTimeMillis();
		AppPreferences.getSharedInstance().setShoppingCart(cart.toJson());
	}
	
	/**
	 * On logout the cart becomes empty. The requested sync saves the empty cart, and its upload is
	 * then skipped because no user is logged in.
	 */
	public void onUserStateChanged() {
		if (UserManager.isLoggedIn()) {
			mergeOnLogin = true;
			fetchCartFromServer();
		} else {
			//用户登出，此时设置购物车的状态为第一次登录的状态
			cart = new ShoppingCartInfo();
			notifyCartChanged();
			requestSync();
		}
	}
    
    private void mergeCart(ShoppingCartInfo newCart) {
    	if (newCart == null || cart == null) {
    		return;
    	}
    	cart.unionShopCart(newCart);
    }
    
    private void syncProductStatus(ShoppingCartInfo newCart) {
    	if (newCart == null || cart == null) {
    		return;
    	}
    	cart.updateProductStatus(newCart);
    }
    
    private String buildCartJson() {
    	if(cart != null){
    		ShoppingCartInfoImpl impl = new ShoppingCartInfoImpl();
    		impl.copyFrom(cart);
    		if(!impl.isEmpty()){
    			return (new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(impl));
    		}
    	}
    	return "";
    }

	/**
	 * Shops with a null shopId are ignored, and a shop with an id already in the map replaces the
	 * earlier entry.
	 */
	public synchronized void putShop(ShopInfo shop){
    	if(shop != null && shop.shopId != null){
    		shopsById.put(shop.shopId, shop);
    	}
    }
    
	public synchronized ShopInfo getShopById(String shopID){
    	if(shopID != null && shopsById.containsKey(shopID)){
    		return shopsById.get(shopID);
    	}
    	return null;
    }

}
