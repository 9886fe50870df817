package com.norledor.liveindia.bihar.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.common.Constants;

/**
 * First-run help for a screen; a tap anywhere closes it.
 */
public class HelpDialog extends Dialog implements View.OnClickListener {

    public HelpDialog(Context context, Constants.HelpType helpType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_dialog);
        TextView txtHelp = (TextView) findViewById(R.id.txtHelp);
        txtHelp.setText(helpType == Constants.HelpType.HOME ? R.string.help_home : R.string.help_newsdetail);
        txtHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
