package com.norledor.liveindia.bihar.pushnotification;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {
	String SERVER_URL = null;
	 String TAG = "MGRL GCM";
	  
	    /** Notifies UI to display a message. */
	  public static void displayMessage(Context context, Intent serverIntent) {
	        String message =  serverIntent.getExtras().getString("msg");
	       String complaintno =  serverIntent.getExtras().getString("question_id");
	        Intent intent = new Intent("com.norledor.liveindia.DISPLAY_MESSAGE");
	        intent.putExtra("msg", message);
	        intent.putExtra("question_id", complaintno);
	        context.sendBroadcast(intent);
	    }

}
