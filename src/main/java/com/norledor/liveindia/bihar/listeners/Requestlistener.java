/*
 * Receives a request's response or error, tagged with the request id.
 */
package com.norledor.liveindia.bihar.listeners;

public interface Requestlistener {
	public void onSuccess(int requestId, String response);
	public void onError(int requestId, String errorMessage);
}
