/*
 * Shows a gender choice screen. onCreate reads the user details from the starting intent and wires
 * the man, woman and cancel buttons to listener objects built with this activity. saveGender sends
 * a gender value to the user service. The update result is reported to a GenderHandler rather than
 * returned. The back key closes the screen directly.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserRepository;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIGender extends BaseActivity {
	private Button manButton;
	private Button womanButton;
	private Button cancelButton;
	
	UserRepository registerService;
	
	String username;
	String region;
	String email;
    String phone;
	 
	 /* (non-Javadoc)
	  * @see android.app.Activity#onCreate(android.os.Bundle)
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  customTitleEnabled = false;
		  super.onCreate(savedInstanceState);
		  // Set no title
		  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.ui_gender);

		  // The service is looked up on the application object by its class, so the application
		  // must be an AppContext or the cast throws ClassCastException.
		  registerService = (UserRepository) ((AppContext) getApplicationContext()).getService(UserRepository.class);
		  
		  manButton = (Button)findViewById(R.id.btn_man);
		  manButton.setOnClickListener(manClickListener);
		  
		  womanButton = (Button)findViewById(R.id.btn_woman);
		  womanButton.setOnClickListener(womanClickListener);
		  
		  cancelButton = (Button)findViewById(R.id.btn_cancel);
		  cancelButton.setOnClickListener(cancelClickListener);
		  
		  Intent intent = this.getIntent();
		  // An extra that is missing from the intent comes back as null.
		  username = intent.getStringExtra("username");
		  region = intent.getStringExtra("region");
		  region = intent.getStringExtra("region");
		  email = intent.getStringExtra("email");
		  phone = intent.getStringExtra("tel");
	 }

	 // Sends the chosen gender to the user service
	 void saveGender(boolean male) {
		  GenderHandler handler = new GenderHandler(this);
		  new StringBuilder(String.valueOf(username)).append("/").append(region).append("/1992-01-10/").append(male)
				.append("/").append(email).append("/").append(phone).toString();
		  Subscription profile = new Subscription();
		  profile.setUsername(null);
		  profile.setRegion(null);
		  profile.setMale(male);
		  profile.setEmail(null);
		  profile.setPhone(null);
		  // The outcome of the update arrives later through the handler, not as a return value.
		  registerService.updateUserInfo(profile, handler);
	 }
 
	 @Override
	 public boolean onTouchEvent(MotionEvent event){
		  // Returning false reports every touch on this activity as unhandled.
		  return false;
	 }
	 
	 /**
	  * Field initializers run before onCreate, so these listeners already exist when onCreate
	  * attaches them to the buttons.
	  */
	 View.OnClickListener manClickListener = new GenderSaveClickListener(this);
	 View.OnClickListener womanClickListener = new GenderSelectClickListener(this);
	 View.OnClickListener  cancelClickListener = new GenderCancelClickListener(this);
	 

	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			   // Only the first press of a held back key finishes the screen. Repeats are still
			   // consumed by returning true, so the base class never receives a back key.
			   if (event.getRepeatCount() == 0) {
					finish();
			   }
			   return true;
		  } // end if
		  return super.onKeyDown(keyCode, event);
	 }
	 
	
	 
} // end class
