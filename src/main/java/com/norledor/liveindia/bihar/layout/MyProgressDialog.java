package com.norledor.liveindia.bihar.layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Loading..." dialog of a running request; it shows itself when built.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage("Loading...");
        setCancelable(false);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            show();
        }
    }
}
