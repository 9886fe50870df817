/*
 * Builds the parameter map for each web-service call; each map is meant for
 * NetworManager.addRequest. Every call returns a new map. Most helpers put plain values under
 * their own keys. Device registration instead packs its fields into one JSON string under
 * "bulk_data". getGalleryGridPhoto reuses the story-detail params, and getPostComment extends
 * getComments.
 */
package com.norledor.liveindia.bihar.request;

import com.norledor.liveindia.bihar.common.Variables;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The parameters of each web-service request.
 */
public class RequestBuilder {

    /**
     * Reads Variables.DeviceToken when called, so the token must be set first. If building the
     * JSON fails, the map comes back empty.
     */
    public static HashMap<String, String> getDeviceRegistration(String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            JSONObject bulkData = new JSONObject();
            bulkData.put("devicetoken", Variables.DeviceToken);
            bulkData.put("devicetype", "1");
            // JSONObject.put with a null value removes the key, so a null deviceId leaves
            // "deviceid" out of bulk_data.
            bulkData.put("deviceid", deviceId);
            params.put("bulk_data", bulkData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static HashMap<String, String> getRegister(String email, String name, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("name", name);
        params.put("password", password);
        return params;
    }

    public static HashMap<String, String> getnewsList(String page, String tid, String per_page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("tid", tid);
        params.put("per_page", per_page);
        return params;
    }

    public static HashMap<String, String> getnewsDetailList(String nid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nid", nid);
        return params;
    }

    public static HashMap<String, String> getGalleryGridPhoto(String nid) {
        // Sends the same single "nid" key as the story detail request.
        return getnewsDetailList(nid);
    }

    /**
     * The comments of a story ("news", by nid) or of a movie review ("movie", by id).
     */
    public static HashMap<String, String> getComments(String from, String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("id", id);
        return params;
    }

    public static HashMap<String, String> getPostComment(String from, String id, String uid, String comment) {
        // Starts from getComments, so a post carries the same from and id pair as the list it
        // belongs to.
        HashMap<String, String> params = getComments(from, id);
        params.put("uid", uid);
        params.put("comment", comment);
        return params;
    }
}
