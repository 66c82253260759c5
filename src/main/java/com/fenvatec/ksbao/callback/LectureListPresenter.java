/*
 * Controller for the lecture list. attach obtains the ListRequest model and must come first;
 * loadLectures then requests the list and hands the response to LectureListCallback, which reports
 * to the given Handler.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.ListRequest;

/**
 * 课程讲义 控制器
 *
 */
public class LectureListPresenter extends BaseController {

	private ListRequest model;

	@Override
	public final void attach(Context controllerOwner) {
		super.attach(controllerOwner);
		model = (ListRequest) getAppContext().getComponent(ListRequest.class);
	}

	/**
	 * 获取课程讲义列表
	 * 
	 * @param handler
	 */
	public final void loadLectures(final Handler handler) {
		model.getList(new LectureListCallback(this,handler));
	}

}
