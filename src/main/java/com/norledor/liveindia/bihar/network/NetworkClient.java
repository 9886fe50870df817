/*
 * Runs one web-service call off the main thread. A progress dialog may be created before the work
 * starts. doInBackground builds a RestClient from the configured base URL plus the method path,
 * adds the first parameter map's entries and executes it. onPostExecute dismisses the dialog and
 * reports to the listener by request id, and a null result, which any exception produces, goes to
 * onError.
 */
package com.norledor.liveindia.bihar.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.layout.MyProgressDialog;
import com.norledor.liveindia.bihar.listeners.Requestlistener;

import java.util.HashMap;
import java.util.Map;

public class NetworkClient extends AsyncTask<HashMap<String, String>, String, String>
{
    private static final String TAG = "NETWORK Client";

    private Requestlistener listener;
    private int requestId;
    private RequestMethod method;
    private String response = "";
    private String ws_method;
    private Context context;

    private boolean isProgressVisible = false;
    private MyProgressDialog progressDialog;

	public NetworkClient(int requestId, Requestlistener listener, RequestMethod method, String ws_method, Context context, boolean isProgressVisible)
	{
       this.listener = listener;
       this.requestId = requestId;
       this.method = method;
       this.ws_method = ws_method;
       this.context = context;

       this.isProgressVisible = isProgressVisible;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

        if(isProgressVisible)
        {
            if(progressDialog == null || progressDialog.isShowing())
            {
                showProgressDialog();
            }
        }
	}

	@Override
	protected String doInBackground(HashMap<String, String>... request)
	{
		try 
		{ 
            // The URL is the base URL from Constants joined to ws_method with no separator added,
            // so ws_method must start exactly where the base leaves off.
            RestClient client = new RestClient(Constants.getWebServiceUrl(context) + ws_method, listener, requestId);
            client.AddParam("Content-Type","text/xml; charset=utf-8");

            // Only the first map passed to execute is used and any further maps are ignored; with
            // no map, only the Content-Type parameter is added.
            if(request.length > 0)
            {
                for (Map.Entry<String, String> entry : request[0].entrySet())
                {
                    client.AddParam(entry.getKey(), entry.getValue());
                    Log.e(TAG, "Params => "+entry.getValue());
                }
            }

			client.Execute(method);
			response = client.getResponse();

			Log.d(TAG, "Response= "+client.getResponse());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Null marks failure for onPostExecute; an empty string from the client still counts
			// as success.
			response = null;
		}
		
		return response;
	}

	@Override
	protected void onPostExecute(String response)
	{
		super.onPostExecute(response);

        dismissProgressDialog();

		Log.d(TAG, "[onPostExecute] response= "+response);
		Log.d(TAG, "[onPostExecute] listener= "+listener);

		// These callbacks run on the UI thread; onError receives the request id and a null
		// message.
		if(response != null)
            listener.onSuccess(requestId, response);
        else
            listener.onError(requestId, response);

	}

    public void showProgressDialog()
    {
        progressDialog = new MyProgressDialog(context);
    }

    public void dismissProgressDialog()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
