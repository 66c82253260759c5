/*
 * Loads a list and a detail page through SiteInfoRequest. loadList calls getAboutUs with
 * PlainBodyCallback, and loadDetail calls getTeachingWeb with ContentCallback; both report to the
 * given Handler. attach must run first to set siteInfoRequest.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.SiteInfoRequest;

/**
 * 获取试卷列表回调
 * 
 */
public class PaperPresenter extends BaseController {

	private SiteInfoRequest siteInfoRequest;

	@Override
	public void attach(Context mContext) {
		super.attach(mContext);
		siteInfoRequest = (SiteInfoRequest) getAppContext().getComponent(
				SiteInfoRequest.class);
	}

	public void loadList(final Handler handler) {
		siteInfoRequest.getAboutUs(new PlainBodyCallback(this, handler));
	}

	public void loadDetail(String id, final Handler handler) {
		siteInfoRequest.getTeachingWeb(id, new ContentCallback(this, handler));
	}
}
