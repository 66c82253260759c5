/*
 * Builds and sends note requests for the subject currently selected in the app model. Every method
 * first reads the subject code. It then fills a string-resource URL template through
 * ApiUrls.buildUrl, logs the request and passes it with the caller's callback to the inherited get
 * or postEntity, so results arrive only through that callback. Paging, listing, fetching and
 * deleting go out as GET. Creating and modifying notes send a UTF-8 JSON body with content type
 * text/json.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.zhichengyingyusan.R;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteRequest extends BaseRequest {

	private static final String TAG = SubjectRequest.class.getName();

	/**
	 * Fetches one page of the user's notes for a single test item, with template arguments in the
	 * order subject code, test id, page.
	 */
	public void getMyNotePage(int allTestId, int page,
			ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject()
				.getCode();
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_mynote, subjectId, allTestId, page);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

	public void getUserNoteList(int page, ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject()
				.getCode();
		// Here the page number is appended as a trailing path segment after the template is
		// filled, so the template gets only the subject code; page 3 yields a URL ending in "/3".
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_user_note_list, subjectId)
				+ "/" + page;
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}

	public void postMyNote(int allTestId, String noteContent,
			ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject()
				.getCode();
		// One timestamp is taken once and used both as the note time and as the last-sync time, so
		// the two always match.
		Date now = Calendar.getInstance().getTime();
		String date = CommonUtils.formatDateTime(now);
		String url = ApiUrls.buildUrl(this.getAppContext(),
				R.string.post_mynote, subjectId);
		Log.i(TAG, "request url: " + url);
		StringEntity entity = null;
		try {
			JSONObject note = new JSONObject();
			note.put("NoteTime", date);
			note.put("UserNoteContent", noteContent);
			note.put("AllTestID", allTestId);

			// Body shape is {"LastSynchroTime": date, "UserNoteArr": [note]}, where the array
			// holds just the new note.
			JSONObject jo = new JSONObject();
			jo.put("LastSynchroTime", date);
			JSONArray array = new JSONArray();
			array.put(note);
			jo.put("UserNoteArr", array);
			entity = new StringEntity(jo.toString(), "UTF-8");
			Log.i(TAG, jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		postEntity(url, entity, "text/json", cb);
	}

	/**
	 * 修改笔记
	 */
	public void postModifyNote(int allTestId, String key, String value,
			ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject()
				.getCode();
		String url = ApiUrls.buildUrl(this.getAppContext(),
				R.string.post_modifynote, subjectId, allTestId);
		Log.i(TAG, "request url: " + url);
		StringEntity entity = null;
		try {
			JSONObject list = new JSONObject();
			list.put("Key", key);
			list.put("Value", value);
			// The body must be a JSON array, so the single key/value object is wrapped in brackets
			// by string concatenation, giving for example [{"Key":"k","Value":"v"}].
			String paramStr = "[" + list.toString() + "]";
			entity = new StringEntity(paramStr, "UTF-8");
			Log.i(TAG, list.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		postEntity(url, entity, "text/json", cb);
	}
	

	public void deleteNote(String NoteID, ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject()
				.getCode();
		// The note id comes before the subject code here, which reverses the argument order used
		// by the other methods.
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(),
				R.string.get_note_detele, NoteID, subjectId);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}
	
	public void getUserNote(int id, ResponseCallback cb) {
		String subjectId = this.getAppContext().getAppModel().getSubject().getCode();
		String requestUrl = ApiUrls.buildUrl(this.getAppContext(), R.string.get_user_note, subjectId, id);
		Log.i(TAG, "request: " + requestUrl);
		get(requestUrl, cb);
	}
}
