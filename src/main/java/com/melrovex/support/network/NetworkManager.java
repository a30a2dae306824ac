/*
 * Process-wide singleton that runs at most ten HttpRequestTasks at once, queues the rest, and
 * reports connectivity. addRequest gives each task an index and starts or queues it. removeRequest
 * drops a task and starts one queued task if a slot is free, so queued tasks start only as tasks
 * are passed to it. Connectivity state lives in available and currentNetwork, updated from
 * ConnectivityManager by refreshAvailability and isNetworkChanged.
 */
package com.melrovex.support.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LongSparseArray;
import android.telephony.TelephonyManager;

import com.melrovex.support.device.DeviceInfo;

import java.util.Iterator;
import java.util.LinkedList;

public class NetworkManager {
	private static NetworkManager instance = null;

	private static final int MAX_ACTIVE_REQUESTS = 10;
	/**
	 * Running tasks keyed by request index.
	 */
	private LongSparseArray<HttpRequestTask> activeRequests = null;
	/**
	 * Waiting tasks in arrival order; removeRequest takes from the tail, so the newest waiting
	 * task starts first.
	 */
	private LinkedList<HttpRequestTask> pendingRequests = null;
	private Handler mainHandler = null;
	private long requestCounter = 0;
	
	/**
	 * Set only by refreshAvailability; isNetworkChanged compares against it.
	 */
	public boolean available = false; 
	/**
	 * Last non-null active network seen by isNetworkChanged.
	 */
	public NetworkInfo currentNetwork = null;
	
	public static NetworkManager getInstance() {
		if(instance == null) instance = new NetworkManager();
		return instance;
	}
	
	public static NetworkManager getSharedInstance() {
		if(instance == null) instance = new NetworkManager();
		return instance;
	}

	private NetworkManager() {
		activeRequests = new LongSparseArray<HttpRequestTask>();
		pendingRequests = new LinkedList<HttpRequestTask>();
		// Bound to the main looper, so post runs its runnables on the UI thread from any calling
		// thread.
		mainHandler = new Handler(Looper.getMainLooper());
		
		refreshAvailability();
	}
	
	/**
	 * Destroys every running and waiting task, then empties both collections; nothing is promoted.
	 */
	public synchronized void cancelAll() {
		for(int i=0; i<activeRequests.size(); i++) {
			HttpRequestTask request = activeRequests.valueAt(i);
			request.destroy();

		}
		for(HttpRequestTask request : pendingRequests) {
			request.destroy();
		}
		activeRequests.clear();
		pendingRequests.clear();
	}
	
	public synchronized long addRequest(HttpRequestTask request) {
		request.setRequestIndex(nextRequestIndex());
		// With ten running the task is queued unstarted, but its index is still returned.
		if(activeRequests.size() >= MAX_ACTIVE_REQUESTS) {
			pendingRequests.addLast(request);
		} else {
			activeRequests.put(request.getRequestIndex(), request);
			request.start();
		}
		
		return request.getRequestIndex();
	}
	
	public synchronized void removeListener(NetworkCallback listener) {
		removePendingByListener(listener);
		removeActiveByListener(listener);
	}
	
	public synchronized void removeRequest(HttpRequestTask request) {
		long id = request.getRequestIndex(); 
		HttpRequestTask task = activeRequests.get(id);
		if(task!= null) {
			activeRequests.remove(request.getRequestIndex());
		}
		
		if(pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		}
		
		// At most one queued task is promoted per call.
		if(activeRequests.size() < MAX_ACTIVE_REQUESTS && pendingRequests.size() != 0) {
			request = pendingRequests.removeLast();
			activeRequests.put(request.getRequestIndex(), request);
			request.start();
		}
	}
	
	private void removePendingByListener(NetworkCallback listener) {
		Iterator<HttpRequestTask> it = pendingRequests.iterator();
		while(it.hasNext()) {
			HttpRequestTask req = it.next();
			if (listener == req.getListener()) {
				// Removing through the list would break the iterator, so a fresh one is taken and
				// the scan restarts at the head; matches are by reference and these tasks are not
				// destroyed.
				pendingRequests.remove(req);
				it = pendingRequests.iterator();
			}
		}
	}
	
	private void removeActiveByListener(NetworkCallback listener) {
		for(int i=0; i<activeRequests.size();) {
			HttpRequestTask request = activeRequests.valueAt(i);
			if (listener == request.getListener()) {
				// Removal shifts positions in the sparse array, so the scan restarts at 0.
				activeRequests.remove(request.getRequestIndex());
				request.destroy();
				i = 0;
			} else i++;
		}
	}
	
	public void post(Runnable run) {
		if(run != null) mainHandler.post(run);
	}
	
	private long nextRequestIndex() {
		// Indexes run from 1 to 100001 and wrap: a counter of 100001 resets to 0 and the call
		// returns 1.
		if(requestCounter > 100000) requestCounter = 0;
		requestCounter++;
		return requestCounter;
	}
	
	public String getActiveNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) DeviceInfo.peekInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		
		// Reads the live network, unlike getNetworkType2 and getNetworkSubtype, which read
		// currentNetwork.
		return (networkInfo == null)? "unknown" : networkInfo.getTypeName();
	}
	
	public String getNetworkType2() {
		return (currentNetwork == null)? "unknown" : currentNetwork.getTypeName();
	}
	
	public String getNetworkSubtype() {
		return (currentNetwork == null)? "unknown" : currentNetwork.getSubtypeName();
	}

	public boolean isNetworkChanged() {
		// Reports a change when no network is active or its isAvailable differs from available;
		// available is not updated here, and currentNetwork keeps its old value when none is
		// active.
		boolean changed = true;
		ConnectivityManager manager = (ConnectivityManager) DeviceInfo.peekInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if(networkInfo != null) {
			currentNetwork = networkInfo;
			if(available == currentNetwork.isAvailable()) {
				changed = false;
			}
		}
		
		return changed;
	}
	
	public boolean refreshAvailability() {
		boolean active = false;
		ConnectivityManager manager = (ConnectivityManager) DeviceInfo.peekInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		
		if(networkInfo != null) {
			available = networkInfo.isAvailable();
			active = available;
		} else {
			available = false;
		}
		
		return active;
	}
	
	@SuppressLint("DefaultLocale")
	public boolean isFastNetwork() {
		boolean fast = false;
		ConnectivityManager manager = (ConnectivityManager) DeviceInfo.peekInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if (null == networkInfo) 
		{
			fast = false;
		}
		else
		{
			// Wi-Fi always counts as fast; the type name is compared upper-cased.
			if(networkInfo.getTypeName() != null && "WIFI".equals(networkInfo.getTypeName().toUpperCase()))
			{
				fast = true;
			}else
			{
				TelephonyManager tm = (TelephonyManager)DeviceInfo.peekInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
				// 1xRTT, CDMA, EDGE, GPRS, iDEN and unknown or unlisted types are slow; EVDO 0, A
				// and B, HSDPA, HSUPA, HSPA, HSPA+, UMTS, eHRPD and LTE are fast.
				switch (tm.getNetworkType()) 
				{
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					fast = false;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					fast = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					fast = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					fast = false;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					fast = false;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					fast = true;
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					fast = false;
				}
			}
		}
		
		return fast;
	}
}
