/*
 * Fills a subject TreeNode with quote entries from a province listing and sends it to a Handler.
 * If the first "Body" element's "Province" is "无分类", that element's "QuoteDetails" become
 * CatalogEntry children of the subject directly; otherwise each element becomes a CategoryNode
 * under the subject holding its own quotes. On success the subject is stored in the app context
 * under its code and sent with what 0x01. An empty "Body" array is sent with what -2 and the raw
 * text.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.CategoryNode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.CategoryIcons;
import com.fenvatec.ksbao.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProvinceQuoteCallback extends ResponseCallback {

	ProvinceQuoteCallback(SubjectRepository controller, TreeNode subject,
			Handler handler) {
		this.owner = controller;
		this.subject = subject;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
        Message msg = owner.parseResponse(data);
		
		if (msg.what != -2) {
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			JSONArray quoteArray = null;
			JSONObject json = null;
			try {
				jsonObject = new JSONObject(data);
				jsonArray = jsonObject.getJSONArray("Body");
				if (jsonArray != null && jsonArray.length() > 0) {
					// Only element 0 decides the layout; in the flat case any further elements are
					// not read.
					String key = jsonArray.getJSONObject(0).getString("Province");
					if (key.equalsIgnoreCase("无分类")) {
						quoteArray = jsonArray.getJSONObject(0).getJSONArray("QuoteDetails");
						if (quoteArray != null && quoteArray.length() > 0) {
							for (int j = 0; j < quoteArray.length(); j++) {
								CatalogEntry quote = new CatalogEntry();
								quote.setKey(quoteArray.getJSONObject(j).getString("Key"));
								quote.setValue(quoteArray.getJSONObject(j).getString("Value"));
								// "Count" arrives as a string and is converted with
								// CommonUtils.toInt.
								quote.setSize(CommonUtils.toInt(quoteArray.getJSONObject(j).getString("Count")));
								// Each quote inherits the subject's weight as title and the
								// subject's code as their category (cate_ename).
								quote.setTitle(subject.getWeight());
								quote.setDescription(subject.getCode());
								subject.addChild(quote);
	    					}
						} else {
							msg.what = 0x0a;
	    					msg.obj = data;
						}
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
	    					String province = jsonArray.getJSONObject(i).getString("Province");
	    					CategoryNode categoryNode = new CategoryNode();
	    					categoryNode.setName(province);
	    					// Every province node gets the icon chosen for the subject's code and
	    					// links back to the subject as parent, while each of its quotes links
	    					// to the province node through setOwner.
	    					categoryNode.setIcon(CategoryIcons.getCategoryIcon(subject.getCode()));
	    					categoryNode.setParent(subject);
	    					json = jsonArray.getJSONObject(i);
	    					quoteArray = json.getJSONArray("QuoteDetails");
	    					for (int j = 0; j < quoteArray.length(); j++) {
	    						CatalogEntry quote = new CatalogEntry();
	    						quote.setKey(quoteArray.getJSONObject(j).getString("Key"));
	    						quote.setValue(quoteArray.getJSONObject(j).getString("Value"));
	    						quote.setSize(CommonUtils.toInt(quoteArray.getJSONObject(j).getString("Count")));
	    						quote.setTitle(subject.getWeight());
	    						quote.setDescription(subject.getCode());
	    						quote.setOwner(categoryNode);
	    					    categoryNode.addChild(quote);
	    					}
	    					// The category node is attached to the subject only after its quotes
	    					// are filled in.
	    					subject.addChild(categoryNode);
	    				}
					}
					
					// The subject is stored before the message is sent, so a receiver that looks
					// it up by code finds the filled tree.
					owner.getAppContext().putObject(subject.getCode(), subject, false);
					msg.what = 0x01;
					msg.obj = subject;
				} else {
					msg.what = -2;
					msg.obj = data;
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
	private final TreeNode subject;
	final SubjectRepository owner;
}
