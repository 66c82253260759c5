/*
 * Turns the order-list response into a Course holding every order, with inactive orders first and
 * active ones after. The success flag decides between building that list and mapping the server
 * message to a what code. Any JSON problem, including a missing success field or order field,
 * sends the presenter's error message instead.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Course;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订购班次的回调
 *
 */
final class OrderListCallback extends ResponseCallback {

	final OrderListPresenter presenter;
	private final Handler handler;

	OrderListCallback(OrderListPresenter presenter, Handler handler) {
		this.presenter = presenter;
		this.handler = handler;
	}

	@Override
	public final void onResponse(int code, String response) {
		System.out.println(response);
		Message msg = new Message();
		try {
			System.out.println(response);
			JSONObject json = new JSONObject(response);
			Boolean issuccess = json.getBoolean("success");
			if (issuccess) {
				msg.what = 1;
				JSONArray jsonArray = json.getJSONArray("info");
				Course all = new Course();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Course t = new Course();
						t.setSoftName(jsonArray.getJSONObject(i).getString(
								"softNameEname"));
						t.resolveSoftName();
						t.setOrderId(jsonArray.getJSONObject(i).getString(
								"orderid"));
						t.setIsActive(jsonArray.getJSONObject(i).getString(
								"isactive"));
						t.setCdkey(jsonArray.getJSONObject(i).getString(
								"cdkey"));
						t.setAmount(jsonArray.getJSONObject(i).getString(
								"amount"));
						t.setStartDate(jsonArray.getJSONObject(i).getString(
								"startdate"));
						t.setEndDate(jsonArray.getJSONObject(i).getString(
								"enddate"));
						all.addItem(t);
					}
				}
				
				Course active = new Course();
				Course normal = new Course();
				
				// Walking the list from the end reverses the order within each group, and the
				// active orders are then appended after the rest. For example, A active, B
				// inactive and C active give B, C, A.
				for(int i = all.getItems().size()-1; i >= 0;i--){
					Course course = (Course) all.getItems().get(i);
					// Only an isactive value of exactly 1 counts as active.
					if(course.getIsActive().equals("1")){
						active.addItem(course);
					}else{
						normal.addItem(course);
					}
				}
				
				for(int i = 0; i < active.getItems().size();i++){
					normal.addItem((Course) active.getItems().get(i));
				}
				
				
				msg.obj = normal;
			} else {
				msg.what = -1;
				// noorderdata yields what 3 with no text. no logon yields what -1 with a re-login
				// prompt. Any other message yields what -1 with 获取失败！.
				if (json.getString("message").equals("noorderdata")) {
					msg.what = 3;
				} else if (json.getString("message").equals("no logon")) {
					msg.obj = "请重新登录后继续操作";
				} else {
					msg.obj = "获取失败！";
				}
			}

		} catch (JSONException e) {
			handler.sendMessage(presenter
					.errorMessage(AppException.ofJson(e)));
			return;
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(presenter.errorMessage(AppException
				.ofNetwork(error)));
	}

}
