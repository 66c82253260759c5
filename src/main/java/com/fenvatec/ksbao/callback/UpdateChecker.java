/*
 * Controls package updates for the current subject. attach must run first to fetch the
 * UpdateRequest and ExamDatabase components. checkUpdate sends the subject code, app version,
 * client type 5 and the local batch id, and CheckUpdateCallback reports the answer;
 * downloadPackages chains DownloadResultHandler and DownloadProgressHandler over the chosen
 * packages. cancel stops both the pending requests and the progress timer kept in downloadTask.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.request.UpdateRequest;
import com.fenvatec.ksbao.ui.UISubjectCategory;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.util.TimerTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateChecker extends BaseController {
	public static String TAG = UpdateChecker.class.getName();
	UpdateRequest api;
	Runnable downloadTask;
	private ExamDatabase db;

	public final void cancel() {
		this.api.cancelAll();
		TimerTaskManager.cancel(this.downloadTask);
	}
	
	/**
	 * Returns the latest batch id in the local database, or -1 when the database isn't ready. If
	 * reading fails, the file at the subject's icon path is deleted, the subject is marked
	 * selected and -1 is returned.
	 */
	private int getLocalBatchId() {
	  int localBatchId = -1;
      if (db.isDatabaseReady()) {
         try {
            localBatchId = db.getLatestBatchId();
         } catch (Exception e) {
        	CatalogEntry subject = getAppContext().getSession().getSubject();
        	FileUtils.deleteFile(subject.getIcon());
        	subject.setSelected(true);
        	Log.e(TAG, "读取数据错误，删除出问题的DB: " + subject.getIcon(), e);

         }
      }
       
      return db.isDatabaseReady() ? localBatchId : -1;
	}

	@Override
	public final void attach(Context context) {
		super.attach(context);
		this.api = (UpdateRequest) getAppContext().getComponent(UpdateRequest.class);
		this.db = (ExamDatabase) getAppContext().getComponent(ExamDatabase.class);
	}
	
	public final void checkUpdate(Handler handler) {
		System.out.println("session:" + getAppContext().getSession());
		System.out.println("getSubject:" + getAppContext().getSession().getSubject());
		// Without a session subject there is nothing to check, so the subject category screen is
		// opened instead.
		if(getAppContext().getSession() != null && getAppContext().getSession().getSubject() != null) {
	      System.out.println("subject DB:" + getAppContext().getSession().getSubject().getIcon());
	      // Parameters are a list of key/value maps, which CommonUtils.toJsonString turns into the
	      // string passed to the api.
	      List parameters = new ArrayList();
	      Map field = new HashMap();
	      field.put("key", "app_ename");
	      field.put("value", getAppContext().getSession().getSubject().getCode());
	      parameters.add(field);
	      field = new HashMap();
	      field.put("key", "app_version");
	      field.put("value", getAppContext().getVersionCode());
	      parameters.add(field);
	      field = new HashMap();
	      field.put("key", "client_type");
	      field.put("value", 5);
	      parameters.add(field);
	
	      field = new HashMap();
	      field.put("key", "max_batchid");
	      field.put("value", getLocalBatchId());
	      parameters.add(field);
	
	      String value = CommonUtils.toJsonString(getAppContext(), parameters);
	      
	      this.api.checkUpdate(value, new CheckUpdateCallback(this, handler));
	      System.out.println(getAppContext().getSession().getSubject().getCode());
	      System.out.println(getAppContext().getVersionCode());
	      System.out.println(getLocalBatchId());
		}
		else{
		  	Intent intent = new Intent(getAppContext(), UISubjectCategory.class);
		  	launchActivity(intent);

		}
	}

	public final void saveSession(String filePath) {
	  db.syncDatabase(filePath);
	}

	/**
	 * Both handlers are built with Handler's default constructor, so this must be called on a
	 * thread with a Looper. The result handler starts the downloads, and the progress handler
	 * counts them.
	 */
	public final void downloadPackages(List parameters, Handler handler) {
		Handler downloadHandler = new DownloadProgressHandler(this, parameters, handler);
		Handler completeHandler = new DownloadResultHandler(this, handler, parameters, downloadHandler);
		this.api.loadList(parameters, completeHandler);
	}

	public final void closeDb() {
	  db.closeDatabase();
	  db.openDatabase();
	}

	@Override
	public final void detach(Context context) {
		if(this.api != null) {
			api.cancelAll();
		}
	}
}
