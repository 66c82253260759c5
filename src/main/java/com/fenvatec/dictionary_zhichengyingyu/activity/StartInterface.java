/*
 * Full-screen splash screen: onCreate starts a background navigate task, and startMainActivity
 * opens MainActivity and finishes the calling activity so Back does not return to it. loadData
 * starts a separate delay task on its own thread.
 */
package com.fenvatec.dictionary_zhichengyingyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.a.a_2;
import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class StartInterface extends Activity {

	public Handler handler = new StartInterfaceHandler(this);

	public final void loadData() {
		new Thread(new StartInterfaceDelayTask( this)).start();
	}

	public static void startMainActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		a_2.a();
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.start_interface);
		// The fullscreen flags can follow setContentView, while requestWindowFeature above has to
		// come before it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

 		new Thread(new StartInterfaceNavigateTask(this)).start();
 	}
 	
 
 	protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
 	protected void onResume() {
 	    super.onResume();
 	    MobclickAgent.onResume(this);  
 	} 
}
