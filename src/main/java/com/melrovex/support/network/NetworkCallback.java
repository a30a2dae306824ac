/*
 * Receives an HttpRequestTask through onRequestFinished.
 */
package com.melrovex.support.network;

public interface NetworkCallback {
	void onRequestFinished(HttpRequestTask request);
}
