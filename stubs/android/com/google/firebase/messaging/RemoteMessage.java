// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data-only message built from a map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(
                data == null ? new HashMap<String, String>() : new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    // Data-only messages carry no notification payload.
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
