/*
 * Shows the reset-password layout with an email field and a button under a custom action bar
 * titled with the reset hint. Tapping the button, the title or the home item closes the screen. No
 * request is built or sent from the entered text.
 */
package com.norledor.liveindia.bihar;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norledor.liveindia.bihar.views.MyTextView;

public class ResetPasswordActivity extends ActionBarActivity implements View.OnClickListener{

	private Button btnRestPassword;
	private EditText edtEmail;
	
	@Override
	public void onClick(View v) {
		// The button only finishes the activity; nothing is read from the email field first.
		if(v==btnRestPassword){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpassword);
		// The action bar is set up right after the content view, and the widgets are looked up
		// after that.
		initActionBar();
		btnRestPassword = (Button) findViewById(R.id.btnRestPassword);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		btnRestPassword.setOnClickListener(this);
	}
	
	/**
	 * The built-in home and up items are hidden. The custom view's title closes the screen on tap.
	 */
	private void initActionBar() {
		 ActionBar actionBar = getSupportActionBar();
		 actionBar.setDisplayShowCustomEnabled(true);
			 actionBar.setDisplayShowTitleEnabled(false);
			 actionBar.setDisplayHomeAsUpEnabled(false);
			 actionBar.setHomeButtonEnabled(false);
			 actionBar.setDisplayShowHomeEnabled(false);
		 View mActionBarView = getLayoutInflater().inflate(R.layout.custom_action_field, null);
		 MyTextView mActionBarTitle = (MyTextView) mActionBarView
				 .findViewById(R.id.txtActionBarTitle);
		 mActionBarTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		 actionBar.setTitle("");
		 actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(
				 android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		 actionBar.setDisplayShowCustomEnabled(true);
		 // The title text is set after the custom view is attached; the title view is the same
		 // object either way, so this order has no effect on the result.
		 mActionBarTitle.setText(getString(R.string.hintresetpassword));
		 mActionBarTitle.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 finish();
			 }
		 });
	 }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
		 // Handles the home item if it is shown, by finishing the activity like the other two
		 // paths.
		 case android.R.id.home:
			 finish();
			 return true;

		 default:
			 break;
		 }
		 return super.onOptionsItemSelected(item);
	 }
}
