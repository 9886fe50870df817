/*
 * Takes the message and question number from a received push intent's extras and rebroadcasts them
 * to local receivers under the display-message action.
 */
package com.norledor.liveindia.bihar.pushnotification;

import android.content.Context;
import android.content.Intent;

import com.norledor.liveindia.bihar.common.Constants;

public class CommonUtilities {
	String SERVER_URL = null;
	 String TAG = "MGRL GCM";
	  
	    /** Notifies UI to display a message. */
	  public static void displayMessage(Context context, Intent serverIntent) {
	        // getExtras returns null for an intent with no extras, and this line then throws
	        // NullPointerException.
	        String message =  serverIntent.getExtras().getString(Constants.EXTRA_MESSAGE);
	       String questionId =  serverIntent.getExtras().getString(Constants.QUESTION_NO);
	        Intent intent = new Intent(Constants.DISPLAY_MESSAGE_ACTION);
	        intent.putExtra(Constants.EXTRA_MESSAGE, message);
	        intent.putExtra(Constants.QUESTION_NO, questionId);
	        context.sendBroadcast(intent);
	    }

}
