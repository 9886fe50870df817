/*
 * Collects email, name, password and confirmation on a registration form, checks them when the
 * button is tapped, and posts the trimmed values to "register_user.php" through the shared
 * NetworManager. The activity adds itself as a listener and keeps the request id that addRequest
 * returns, so onSuccess acts only on the reply to that request. On status 1 it stores the returned
 * uid and name plus the entered email in default SharedPreferences and in ConstantData, sets
 * RESULT_OK and closes. Otherwise it shows the server's status_message in a toast.
 */
package com.norledor.liveindia.bihar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.norledor.liveindia.bihar.views.MyTextView;

import org.json.JSONObject;

public class RegistrationActivity  extends ActionBarActivity implements View.OnClickListener, Requestlistener{
	private EditText edtEmail,edtName,edtPassword,edtConfirmPassword;
	private Button btnLogin;
	private String email,name,password,confirmPassword;
	LinearLayout layout_linear_register;
	TextView txt_agree,txt_your_account;
	ScrollView layout_scroll_register;
	/**
	 * Id returned by NetworManager.addRequest for the latest registration; onSuccess drops any
	 * response whose id differs.
	 */
	private  int registrationId;
     @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.registration);
		initActionBar();
		 btnLogin = (Button)findViewById(R.id.btnLogin);
		 edtEmail = (EditText) findViewById(R.id.edtEmail);
		 edtName= (EditText) findViewById(R.id.edtName);
		 edtPassword= (EditText) findViewById(R.id.edtPassword);
		 edtConfirmPassword= (EditText) findViewById(R.id.edtConfirmPassword);
			layout_linear_register = (LinearLayout) findViewById( R.id.layout_linear_register );
			layout_scroll_register = (ScrollView) findViewById(R.id.layout_scroll_register);
			txt_agree = (TextView) findViewById(R.id.txt_agree);
			txt_your_account = (TextView) findViewById(R.id.txt_your_account);
		 if(ConstantData.theme_color == 0 || ConstantData.theme_color == 1 ) {
		 } else if(ConstantData.theme_color == 2){
		 }
		 // Only the button gets this click listener, so onClick runs only for the button.
		 btnLogin.setOnClickListener(this);
	 }
     @Override
     public void onClick(View view) {
    	 if(view==btnLogin){
    		email = edtEmail.getText().toString().trim();
    		name  = edtName.getText().toString().trim();
    		password = edtPassword.getText().toString().trim();
    		confirmPassword = edtConfirmPassword.getText().toString().trim();
    		// Emptiness is tested after trim, so a field holding only spaces counts as empty: "  "
    		// trims to "" and shows "Some Field are empty".
    		if(email.length()!=0 && name.length()!=0 && password.length()!=0 && confirmPassword.length()!=0){
    			// Checks run in order: email format, then the password rule, then the match with
    			// the confirmation; the first failure shows its toast and nothing is sent. The
    			// password rule sees the untrimmed text, while the match and the sent value use
    			// trimmed text.
    			if(!ConstantData.isValidEmail(edtEmail.getText().toString().trim())){
        			Toast.makeText(RegistrationActivity.this,"Invalid Email Address",Toast.LENGTH_SHORT).show();
        		} else if(!ConstantData.isValidPassword(edtPassword.getText().toString())){
        			Toast.makeText(RegistrationActivity.this, "Invalid Password",Toast.LENGTH_SHORT).show();
        		} else if(!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())){
        			Toast.makeText(RegistrationActivity.this, "Password dosen't match",Toast.LENGTH_SHORT).show();
        		} else {
        			Log.e("msg :", email + " " +  name);
        			// Receives the trimmed values read above, so the server gets the same strings
        			// the checks passed.
        			register(email,name,password);
        		}
    		} else {
    			Toast.makeText(RegistrationActivity.this, "Some Field are empty",Toast.LENGTH_SHORT).show();
    		}
    	 } 
	 }
     private void register(String email, String name, String password) {
    	 NetworManager networManager = NetworManager.getInstance();
    	 // Asks the manager to show progress before the request is queued.
    	 networManager.isProgressVisible(true);
    	 // The activity is added as a listener and also passed to addRequest; replies come back
    	 // through onSuccess or onError.
    	 networManager.addListener(this);
    	 // The returned id is kept so the later response can be matched in onSuccess.
    	 registrationId = networManager.addRequest(RequestBuilder.getRegister(email, name, password),
    			 RequestMethod.POST, this, "register_user.php");
    	 Log.e("returned_registrationId",""+registrationId);
	}

	/**
	 * Hides the built-in title and home items and shows the custom title view with the register
	 * hint; tapping that title finishes the activity.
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
		 mActionBarTitle.setText(getString(R.string.hintregister));
		 actionBar.setTitle("");
		 actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(
				 android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		 actionBar.setDisplayShowCustomEnabled(true);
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
		 // Consumes the home item by closing the screen; other items go to the superclass.
		 case android.R.id.home:
			 finish();
			 return true;

		 default:
			 break;
		 }
		 return super.onOptionsItemSelected(item);
	 }

	@Override
	public void onError(int id, String message) {
		
	}

	@Override
	public void onSuccess(int id, String response) {
		if(id == registrationId){
		 Log.e("Registration Response",response);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		    // Status 1 is treated as success, and the user's uid and name are read from the first
		    // element of the "data" array. A missing key or a malformed body throws, the exception
		    // is caught below, and no toast is shown.
		    if (jsonObject.getInt("status")==1){
		    	jsonObject = jsonObject.getJSONArray("data").getJSONObject(0);
		    	 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("userId", jsonObject.getString("uid"));
					editor.putString("name", jsonObject.getString("name"));
					// Trimmed, as the address that was sent.
					editor.putString("mail", edtEmail.getText().toString().trim());
					// commit writes synchronously, so the values are stored before the activity
					// finishes.
					editor.commit();
					// The same values are copied into ConstantData statics for in-memory use, next
					// to the saved preferences.
					ConstantData.userId = jsonObject.getString("uid");
					ConstantData.name = jsonObject.getString("name");
					ConstantData.mail = edtEmail.getText().toString().trim();
					// Only the result code is returned to the caller; no data intent is attached.
					setResult(RESULT_OK);
					finish();
		    } else {
				Toast.makeText(RegistrationActivity.this, jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
		    }
		} catch (Exception e) {
			// Any parse or key error is only printed, and the screen stays open.
			e.printStackTrace();
		}
		}
	}
}
