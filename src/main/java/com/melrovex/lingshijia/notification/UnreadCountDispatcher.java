package com.melrovex.lingshijia.notification;

import android.os.Bundle;

import com.melrovex.lingshijia.function.request.CouponCountRequest;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

import java.util.ArrayList;

/**
 * Fetches the user's coupon count and hands it to the badges as a Bundle with "type" 1 and
 * "count". A logged-out user has a count of 0.
 */
public class UnreadCountDispatcher implements NetworkCallback {

    private static UnreadCountDispatcher instance = null;
    private final ArrayList<CountListener> listeners = new ArrayList<CountListener>();

    public interface CountListener {
        void onCountChanged(Bundle info);
    }

    public static UnreadCountDispatcher getInstance() {
        if (instance == null) {
            instance = new UnreadCountDispatcher();
        }
        return instance;
    }

    public void addListener(CountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void requestUnreadCount() {
        if (!UserManager.isLoggedIn()) {
            dispatch(0);
            return;
        }
        CouponCountRequest request = new CouponCountRequest(this);
        request.setUserId(UserManager.getCurrentUserId());
        NetworkManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        CouponCountRequest request = (CouponCountRequest) task;
        if (!task.isNetworkException() && request.code == 1000 && request.data != null) {
            dispatch(request.data.count);
        }
    }

    private void dispatch(int count) {
        Bundle info = new Bundle();
        info.putInt("type", 1);
        info.putInt("count", count);
        for (CountListener listener : listeners) {
            listener.onCountChanged(info);
        }
    }
}
