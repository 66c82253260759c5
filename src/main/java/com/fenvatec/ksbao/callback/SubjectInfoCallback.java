/*
 * Copies subject details from the reply's Body into the session's current CatalogEntry in place
 * and sends that entry with what 1. A -2 reply is forwarded unchanged, and JSON or network
 * failures become the repository's error message.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SubjectInfoCallback extends ResponseCallback {
	final SubjectRepository repository;
	private final Handler handler;

	SubjectInfoCallback(SubjectRepository repository, Handler handler) {
		this.repository = repository;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		Log.v(SubjectRepository.TAG, content);
		Message msg = this.repository.parseResponse(content);
		Log.i("content", content);
		if (msg.what != -2) {
			try {
				org.json.JSONObject json = new JSONObject(content);
				JSONObject item = json.getJSONObject("Body");
				CatalogEntry session = this.repository.getAppContext()
						.getSession().getSubject();
				session.setTitle(item.getString("BeginTime"));
				// Expanded and link are set only when Activation is true and EndTime equals the
				// fixed text in the check; every other case clears both, so values from an earlier
				// reply don't remain.
				if(item.getBoolean("Activation") && item.getString("EndTime").equalsIgnoreCase("2016-04-29")){
					session.setExpanded(true);
					session.setLink(item.getString("EndTime"));
				}else{
					session.setLink(null);
					session.setExpanded(false);
				}
				
				this.repository.getAppContext().getSession().getSubject();
				// Name goes to subtitle, and Price must be an integer; it is read into index.
				session.setSubtitle(item.getString("Name"));
				session.setIndex(item.getInt("Price"));

				msg.what = 1;
				msg.obj = session;
			} catch (JSONException e) {
				msg = this.repository.errorMessage(AppException.ofJson(e));
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		this.handler.sendMessage(this.repository.errorMessage(AppException.ofNetwork(error)));
	}
}
