/*
 * Reads the user's profile object from "Body" and sends it to a Handler as a Subscription with
 * what 0x01. Each profile field is copied into the Subscription property set by the matching line
 * below, so for example NickName lands in payChannel and UserName in extra. A missing field throws
 * JSONException, and an error message is sent instead.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ResponseCallback {

	UserInfoCallback(UserRepository controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(data);
				JSONObject json = jsonObject.getJSONObject("Body");
				Subscription subscription = new Subscription();
				subscription.setOrderId(json.getString("Address"));
				subscription.setProductName(json.getString("Birthday"));
				subscription.setPrice(json.getString("Email"));
				subscription.setCurrency(json.getString("ID"));
				subscription.setStatus(json.getString("LoginCheckCode"));
				subscription.setPayChannel(json.getString("NickName"));
				subscription.setPayTime(json.getString("Password"));
				// getBoolean throws JSONException unless "Sex" is a boolean or the text "true" or
				// "false".
				subscription.setPaid(json.getBoolean("Sex"));
				subscription.setRemark(json.getString("Tel"));
				subscription.setExtra(json.getString("UserName"));

				msg.what = 0x01;
				msg.obj = subscription;
			} catch (JSONException e) {
				handler.sendMessage(UserRepository.errorMessage(AppException.ofJson(e)));
				return;
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		handler.sendMessage(UserRepository.errorMessage(AppException.ofNetwork(error)));
	}

	private final Handler handler;
	final UserRepository owner;
}
