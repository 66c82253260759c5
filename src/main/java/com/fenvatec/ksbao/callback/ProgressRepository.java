/*
 * Starts the statistics request for the current session profile's code and holds the running
 * totals. The three counters are kept as decimal strings and ProgressStatsCallback adds each
 * chapter's counts to them as it reads the response.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.StatisticsRequest;

public class ProgressRepository extends BaseController {

	/**
	 * Package-visible so ProgressStatsCallback can update them; they start at "0" because the
	 * callback parses them with Integer.parseInt.
	 */
	String totalNum;
	String rightNum;
	String errorNum;

	public ProgressRepository() {
		totalNum = "0";
		rightNum = "0";
		errorNum = "0";
	}

	@Override
	public final void attach(Context context) {
		super.attach(context);
		progressApi = (StatisticsRequest) getAppContext().get(StatisticsRequest.class);
	}
	
	/**
	 * Requires attach first so progressApi is set; the session profile supplies the subject code
	 * sent with the request.
	 */
	public final void fetchProgress(Handler handler) {
		// 每次重新统计总进度
		totalNum = "0";
		rightNum = "0";
		errorNum = "0";
		CatalogEntry subject = getAppContext().getSession().getProfile();
		progressApi.sendStatistics(subject.getCode(), new ProgressStatsCallback(this, handler));
	}

	private StatisticsRequest progressApi;
}
