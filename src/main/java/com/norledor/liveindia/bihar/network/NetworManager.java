/*
 * Runs web-service requests on the thread pool and passes every answer to all registered
 * listeners. One shared instance, from getInstance, hands out request ids from addRequest. Because
 * each listener gets every onSuccess and onError, it must compare the id with the ones it started.
 * The progress flag from isProgressVisible is read when each NetworkClient is built, so it has to
 * be set before addRequest to affect that request.
 */
package com.norledor.liveindia.bihar.network;

import android.content.Context;
import android.os.AsyncTask;

import com.norledor.liveindia.bihar.listeners.Requestlistener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs web-service requests and hands every answer to every listener; each listener keeps the
 * answers whose request id it holds.
 */
public class NetworManager implements Requestlistener {

    private static NetworManager instance;
    private final ArrayList<Requestlistener> listeners = new ArrayList<Requestlistener>();
    private boolean progressVisible = true;
    /**
     * Pre-incremented in addRequest, so the first id is 1 and each later request gets the next
     * number.
     */
    private int lastRequestId = 0;

    public static synchronized NetworManager getInstance() {
        if (instance == null) {
            instance = new NetworManager();
        }
        return instance;
    }

    public void isProgressVisible(boolean visible) {
        progressVisible = visible;
    }

    public void addListener(Requestlistener listener) {
        // The contains check means adding the same listener twice still gives it one callback per
        // answer.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Requestlistener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the request and returns its id.
     */
    public int addRequest(HashMap<String, String> params, RequestMethod method, Context context, String ws_method) {
        int requestId = ++lastRequestId;
        // The manager passes itself as the client's listener, so answers come back through
        // onSuccess and onError below. THREAD_POOL_EXECUTOR lets several requests run at once
        // instead of queuing one after another.
        new NetworkClient(requestId, this, method, ws_method, context, progressVisible)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return requestId;
    }

    @Override
    public void onSuccess(int requestId, String response) {
        // Loops over a copy, so a listener may remove itself inside the callback without breaking
        // the iteration.
        for (Requestlistener listener : new ArrayList<Requestlistener>(listeners)) {
            listener.onSuccess(requestId, response);
        }
    }

    @Override
    public void onError(int requestId, String errorMessage) {
        for (Requestlistener listener : new ArrayList<Requestlistener>(listeners)) {
            listener.onError(requestId, errorMessage);
        }
    }
}
