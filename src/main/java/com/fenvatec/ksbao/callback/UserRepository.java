/*
 * Starts user account requests: attach fetches PersonalDataRequest from the app context, then each
 * method forwards to it with a callback that posts the result to the given Handler.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.request.PersonalDataRequest;

public class UserRepository extends BaseController {

	@Override
	public final void attach(Context context) {
		super.attach(context);
		userApi = (PersonalDataRequest) getAppContext().get(
				PersonalDataRequest.class);
	}

	public final void fetchUserInfo(Handler handler) {
		userApi.getPersonalData(new UserInfoCallback(this, handler));
	}

	/**
	 * The Handler receives what 0x01 for true, -1 for false, or the parseResponse message when its
	 * what is -2.
	 */
	public final void checkAvailable(Handler handler, String key) {
		userApi.getFlag(key, new BooleanCallback2(this, handler));
	}

	public final void updateUserInfo(Subscription userInfo, Handler handler) {
		userApi.postPersonalData(userInfo, new UserMessageCallback(this, handler));
	}

	private PersonalDataRequest userApi;
}
