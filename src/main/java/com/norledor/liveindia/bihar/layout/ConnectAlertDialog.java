/*
 * Wraps an AlertDialog.Builder: callers set the title, message and buttons on the builder and then
 * call show. Show builds and displays a new dialog from the builder instead of showing this
 * instance. The context must be an Activity, because the default positive button finishes that
 * activity and show does nothing while it is finishing.
 */
package com.norledor.liveindia.bihar.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConnectAlertDialog extends AlertDialog {

    protected Context context;
    protected Activity activity;
    protected Builder builder;


    public ConnectAlertDialog(Context context) {
        super(context);
        this.context=context;
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        activity=(Activity) context;
        setBuilder();
    }
    public ConnectAlertDialog(Context context,int theme) {
        super(context, theme);
        this.context=context;
        activity=(Activity) context;
        setBuilder(theme);
    }

    protected void setBuilder(){
        builder=new Builder(context);
    }
    /**
     * Themed builders start with an empty title, an empty message and an unlabelled positive
     * button wired to the finishing listener, so OK closes the activity unless the button is
     * replaced; the unthemed constructor leaves all three unset.
     */
    protected void setBuilder(int theme){
        builder=new Builder(context, theme);
        setTitle("");
        setMessage("");
        setPositiveButton("");
    }


    public void setTitle(String title){
        builder.setTitle(title);
    }
    public void setTitle (int resid){
        builder.setTitle(resid);
    }
    public void setMessage(String message){
        builder.setMessage(message);
    }
    public void setMessage(int resid){
        builder.setMessage(resid);
    }

    public void setCancelable(boolean enabled){
        builder.setCancelable(enabled);
    }

    public void setPositiveButton(String message){
        setPositiveButton(message,new PositiveButtonClickListener());
    }
    public void setPositiveButton(int resid){
        setPositiveButton(resid,new PositiveButtonClickListener());
    }
    public void setPositiveButton(String message,OnClickListener onClickListner){
        builder.setPositiveButton(message,onClickListner);
    }
    public void setPositiveButton(int resid,OnClickListener onClickListner){
        builder.setPositiveButton(resid, onClickListner);
    }

    public void setNegativeButton(String message){
        builder.setNegativeButton(message,new NegativeButtonClickListener());
    }
    public void setNegativeButton(int resid){
        builder.setNegativeButton(resid, new NegativeButtonClickListener());
    }
    public void setNegativeButton(String message,OnClickListener onClickListner){
        builder.setNegativeButton(message, onClickListner);
    }
    public void setNegativeButton(int resid,OnClickListener onClickListner){
        builder.setNegativeButton(resid,onClickListner);
    }

    /**
     * Each call creates a new dialog from the builder's current settings, so calling it twice
     * shows two dialogs; nothing is shown once the activity is finishing.
     */
    public void show(){
        if(builder!=null&&!activity.isFinishing()){
            builder.create().show();
        }
    }


    /**
     * Default positive action: closes the dialog, then finishes the host activity.
     */
    protected class PositiveButtonClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            dialog.dismiss();
            activity.finish();
        }
    }
    protected class NegativeButtonClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }


}
