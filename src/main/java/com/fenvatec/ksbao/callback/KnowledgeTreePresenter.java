/*
 * Builds the course catalogue tree and loads single entries, and each method returns only after
 * its reply is handled and a message is sent to the UI Handler. loadKnowledgeTree turns a flat
 * Body array of Title and InfoID pairs into Note nodes, using the InfoID length as the depth: 3
 * characters for the second level, 6 for the third, and 9 and 12 for the levels below. A child is
 * placed under a node only when its InfoID starts with that node's InfoID. The thirdLevel and
 * fourthLevel fields are shared and reset at the start of each tree load.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Note;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.request.NoteRequest;
import com.fenvatec.ksbao.request.TokenRequest;
import com.fenvatec.ksbao.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程目录相关回调
 * 
 */
public class KnowledgeTreePresenter extends BaseController {
	private NoteRequest noteRequest;
	private TokenRequest tokenRequest;
	private List thirdLevel;
	private List fourthLevel;

	@Override
	public void attach(Context mContext) {
		super.attach(mContext);
		noteRequest = ((NoteRequest) getAppContext().getComponent(
				NoteRequest.class));
		tokenRequest = ((TokenRequest) getAppContext().getComponent(
				TokenRequest.class));
	}

	public void loadKnowledgeTree(Handler uiHandler) {
		thirdLevel = new ArrayList();
		fourthLevel = new ArrayList();
		// getKey returns the raw reply. A blank reply, or the text error in any case, skips
		// parsing and is sent as what -2 with the reply as obj.
		String responseString = tokenRequest.getKey();
		Message msg = Message.obtain();
		if ((!CommonUtils.isBlank(responseString))
				&& (!responseString.equalsIgnoreCase("error"))) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				JSONArray jsonArray = jsonObject.getJSONArray("Body");
				// An empty Body is reported as what 10 and no tree is built.
				if(jsonArray.length() == 0){
					msg.what = 10;
					uiHandler.sendMessage(msg);
					return;
				}
				
				// This unnamed root holds the second-level entries as its children and becomes the
				// message obj.
				Note shuct_note = new Note();
				// 第二级目录
				for (int i = 0; i < jsonArray.length(); i++) {
					String title = jsonArray.getJSONObject(i)
							.getString("Title");
					String infoID = jsonArray.getJSONObject(i).getString(
							"InfoID");
					if (infoID.length() == 3) {// 三位代表是第二级目录
						Note note_second = new Note();
						note_second.setName(title);
						note_second.setContent(infoID);
						note_second.setParent(shuct_note);
						shuct_note.addChild(note_second);
					}
				}

				for (int i = 0; i < shuct_note.getChildren().size(); i++) {
					Note note = (Note) shuct_note.getChildren().get(i);
					// 判断第二级目录下面有没有第三级目录
					for (int j = 0; j < jsonArray.length(); j++) {
						String title2 = jsonArray.getJSONObject(j).getString(
								"Title");
						String infoID2 = jsonArray.getJSONObject(j).getString(
								"InfoID");
						Note third_item = new Note();
						third_item.setName(title2);
						third_item.setContent(infoID2);
						if (infoID2.length() == 6) {
							// For example, InfoID 001002 goes under the second-level node whose
							// content is 001.
							if (infoID2.substring(0, 3).equals(
									note.getContent())) {
								note.addChild(third_item);
							}
						} else if (infoID2.length() == 9) {
							// The 9- and 12-character entries are collected only while i is 0, so
							// each is listed once however many second-level nodes exist. With no
							// second-level nodes, the outer loop never runs and both lists stay
							// empty.
							if (i == 0)
								thirdLevel.add(third_item);
						} else if (infoID2.length() == 12){
							if (i == 0)
								fourthLevel.add(third_item);
						}
					}
				}

				// 合并三级和四级
				if (thirdLevel.size() > 0) {
					for (int i = 0; i < shuct_note.getChildren().size(); i++) {
						for (int j = 0; j < ((TreeNode) shuct_note
								.getChildren().get(i)).getChildren().size(); j++) {
							Note note = (Note) ((TreeNode) shuct_note
									.getChildren().get(i)).getChildren().get(j);
							for (int k = 0; k < thirdLevel.size(); k++) {
								String third_title = ((Note) thirdLevel.get(k))
										.getName();
								String third_content = ((Note) thirdLevel
										.get(k)).getContent();
								Note third_item = new Note();
								third_item.setName(third_title);
								third_item.setContent(third_content);
								// Each 9-character entry is copied rather than shared and is
								// attached under the third-level node matching its first 6
								// characters. For example, 001002003 goes under 001002.
								if (third_content.substring(0, 6).equals(
										note.getContent()))
									note.addChild(third_item);

								for (int x = 0; x < fourthLevel.size(); x++) {
									String fourth_title = ((Note) fourthLevel
											.get(x)).getName();
									String fourth_content = ((Note) fourthLevel
											.get(x)).getContent();
									Note fourth_item = new Note();
									fourth_item.setName(fourth_title);
									fourth_item.setContent(fourth_content);
									// Each 12-character entry is copied under the 9-character copy
									// matching its first 9 characters. For example, 001002003004
									// goes under 001002003.
									if (fourth_content.substring(0, 9).equals(
											third_item.getContent()))
										third_item.addChild(fourth_item);
								}
							}
						}
					}
				}

				// 重新装填内容
				msg.what = 1;
				msg.obj = shuct_note;
			} catch (JSONException e) {
				// A JSON error sends errorMessage and returns, so msg is not sent as well.
				uiHandler.sendMessage(errorMessage(AppException.ofJson(e)));
				return;
			}
		} else {
			msg.what = -2;
			msg.obj = responseString;
		}
		uiHandler.sendMessage(msg);
	}

	public void loadDetail(String key, Handler uiHandler) {
		// encrypt returns the reply for the given key. Blank or error replies go out as what -2,
		// the same as in the tree load.
		String responseString = tokenRequest.encrypt(key);
		Message msg = Message.obtain();
		if ((!CommonUtils.isBlank(responseString))
				&& (!responseString.equalsIgnoreCase("error"))) {
			try {
				JSONObject jsonobject = new JSONObject(responseString);
				String content = jsonobject.get("Body").toString();
				// With org.json, a JSON null Body prints as "null". That case is replaced with a
				// fixed not-found message before being sent as what 1.
				if (content.equals("null")) {
					content = "没有找到相关内容";
				}
				msg.what = 1;
				msg.obj = content;
			} catch (JSONException e) {
				uiHandler.sendMessage(errorMessage(AppException.ofJson(e)));
				return;
			}
		} else {
			msg.what = -2;
			msg.obj = responseString;
		}
		uiHandler.sendMessage(msg);
	}
}
