/*
 * Sends one HTTP request through DefaultHttpClient and keeps the response body as text. A caller
 * adds params with AddParam, then calls Execute with the method, then reads getResponse.
 */
package com.norledor.liveindia.bihar.network;

import com.norledor.liveindia.bihar.listeners.Requestlistener;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;

/**
 * One HTTP call: GET sends the params in the query, POST as a form.
 */
public class RestClient {

    private final String url;
    private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    private String response;

    public RestClient(String url, Requestlistener listener, int requestId) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void Execute(RequestMethod method) throws Exception {
        HttpUriRequest request;
        if (method == RequestMethod.POST) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            request = post;
        } else {
            // With no params the URL is left as it is. Otherwise the query joins with "&" if the
            // URL already has "?". For example, "a.php?x=1" plus page=2 becomes
            // "a.php?x=1&page=2".
            String query = URLEncodedUtils.format(params, "UTF-8");
            request = new HttpGet(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
        }
        HttpResponse httpResponse = new DefaultHttpClient().execute(request);
        int responseCode = httpResponse.getStatusLine().getStatusCode();
        // The body is read before the status check, so getResponse holds the error body even when
        // Execute throws.
        response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        // Any status other than 200 throws, including other 2xx codes such as 204.
        if (responseCode != 200) {
            throw new Exception("HTTP " + responseCode + " from " + url);
        }
    }

    public String getResponse() {
        return response;
    }
}
