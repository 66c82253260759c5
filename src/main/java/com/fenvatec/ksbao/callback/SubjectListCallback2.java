/*
 * Lists the subjects a user has opened from a response whose "Body" is an array of records. Only
 * records whose "Value" has "ZCYY" before the first underscore are kept, each as a map of Subject,
 * Time, Value and QuoteEName. The same pass marks the session profile as expanded and stores a
 * record's end time on it when that record matches the profile's code. A non-empty list is sent
 * with what 0x01, otherwise what 0x0a.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectListCallback2 extends ResponseCallback {

	SubjectListCallback2(SubjectRepository controller,
			Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);
		
		if (msg.what != -2) {
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				jsonObject = new JSONObject(data);
				jsonArray = jsonObject.getJSONArray("Body");
				Map<String, Object> object = null;
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				CatalogEntry target = owner.getAppContext().getSession().getProfile();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					object = new HashMap<String, Object>();
					// A value without underscores splits into itself, so "ZCYY" alone also passes;
					// "ZCYY_QHTGTKB" splits to "ZCYY" and "QHTGTKB".
					String[] array = json.get("Value").toString().split("_");
					if (array[0].equals("ZCYY")) {
						object.put("Subject", json.get("Key"));
						object.put("Time", json.get("EndTime"));
						object.put("Value", json.get("Value"));
						object.put("QuoteEName", json.get("QuoteEName"));
						list.add(object);
						
						// Without a profile the record is still listed, only the matching is
						// skipped.
						if (target != null) {
							// For a profile code abc the record must have Value "abc_QHTGTKB",
							// compared ignoring case; a match sets expanded and stores EndTime as
							// the profile's link.
							String key = new StringBuilder().append(target.getCode()).append("_QHTGTKB").toString();
							if (json.getString("Value").equalsIgnoreCase(key)) {
								target.setExpanded(true);
								target.setLink(json.getString("EndTime"));
							}
						}
					}
				}
				
				if (!list.isEmpty()) {
					msg.what = 0x01;
					msg.obj = list;
				} else {
					// This also covers a body where no record has the prefix.
					msg.what = 0x0a;
				}
			} catch (JSONException e) {
				msg = SubjectRepository.errorMessage(AppException.ofJson(e));
			} 
		}
		
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(SubjectRepository.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final SubjectRepository owner;
}
