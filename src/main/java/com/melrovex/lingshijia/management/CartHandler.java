/*
 * Runs cart sync messages on the looper it is given: MSG_SYNC_CART saves the cart locally and
 * schedules an upload, and MSG_SYNC_USER uploads the cart to the server.
 */
package com.melrovex.lingshijia.management;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理购物车事件的Handler
 *
 */
class CartHandler extends Handler {
	final ShoppingCartManager cartManager;
	CartHandler(ShoppingCartManager cartManager, Looper looper){
		super(looper);
		this.cartManager = cartManager;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case ShoppingCartManager.MSG_SYNC_CART : {
			cartManager.saveCartLocally();
			// Resetting the count lets the next upload go out, because syncCartToServer gives up
			// once retryCount exceeds 1.
			cartManager.retryCount = 0;
			cartManager.scheduleRetry();
			break;
		}
		case ShoppingCartManager.MSG_SYNC_USER : {
			cartManager.syncCartToServer();
		} break;
	default:
		break;
		}
	}
}
