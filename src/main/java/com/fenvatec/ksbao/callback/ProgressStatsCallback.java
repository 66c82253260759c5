/*
 * Builds progress rows for ProgressRepository from a statistics response and sends them to a
 * Handler. Each "Body" element yields a map with "chapterSub", "completion" and "correct"
 * percentages, and its counts are added to the owner's string counters. After the loop a row built
 * from those totals is inserted at index 0. An empty body is sent with what 0x0a and the raw
 * response.
 */
package com.fenvatec.ksbao.callback;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProgressStatsCallback extends ResponseCallback {

	ProgressStatsCallback(ProgressRepository controller, Handler handler) {
		this.owner = controller;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String data) {
		List<Map<String, String>> statistics = new ArrayList<Map<String, String>>();
		Message msg = owner.parseResponse(data);

		if (msg.what != -2) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONObject(data).getJSONArray("Body");
				if (jsonArray != null && jsonArray.length() > 0) {
					Map<String, String> cols = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						String chapterName = jsonArray.getJSONObject(i).getString("Name");
					    String pastNum = jsonArray.getJSONObject(i).getString("PastNum");
					    String totalNum = jsonArray.getJSONObject(i).getString("TestNum");
					    String rightNum = jsonArray.getJSONObject(i).getString("RightNum");
					    String errorNum = jsonArray.getJSONObject(i).getString("ErrorNun");
					    cols = new HashMap<String, String>();
					    int total = Integer.parseInt(totalNum);
					    int right = Integer.parseInt(rightNum);
					    int error = Integer.parseInt(errorNum);
					    float p = 0;
					    // Completion is answered over total: with TestNum 40, RightNum 6 and
					    // ErrorNun 4, p = (6 + 4) / 40 * 100 = 25.0; a total of "0" leaves p at 0.
					    if (!totalNum.equalsIgnoreCase("0")) {
						    p = (Float.parseFloat(rightNum) + Float.parseFloat(errorNum)) / Float.parseFloat(totalNum) * 100;
					    }
					    // The pattern "##0.0" prints one decimal and at least one integer digit,
					    // so 25 becomes "25.0" and 0.5 becomes "0.5".
					    DecimalFormat dcf = new DecimalFormat("##0.0");
					    String finished = dcf.format(p);
					    // Accuracy is right over answered: 6 / (6 + 4) * 100 = 60.0. When both
					    // counts are 0 the float division gives NaN, so the text stays "0.0".
					    float q = 100 * (Float.parseFloat(rightNum) / (Float.parseFloat(rightNum) + Float.parseFloat(errorNum)));
					    String correct = "0.0";
					    if (!Float.isNaN(q))
					    	correct = dcf.format(q);
					    
					    // Counters round-trip through Integer because they are stored as strings;
					    // fetchProgress resets them, otherwise this response's counts would add to
					    // an earlier fetch.
					    owner.totalNum = Integer.toString(Integer.parseInt(owner.totalNum) + Integer.parseInt(totalNum));
					    owner.rightNum = Integer.toString(Integer.parseInt(owner.rightNum) + Integer.parseInt(rightNum)) ;
					    owner.errorNum = Integer.toString(Integer.parseInt(owner.errorNum) + Integer.parseInt(errorNum));
					    
					    cols.put("chapterSub", chapterName);
					    cols.put("completion", finished + "%");
					    cols.put("correct", correct + "%");
					    statistics.add(cols);
					}
					
					cols = new HashMap<String, String>();
					
					float p = 0;
					if (!owner.totalNum.equalsIgnoreCase("0")) {
						p = 100 * ((Float.parseFloat(owner.rightNum) + Float.parseFloat(owner.errorNum)) / Float.parseFloat(owner.totalNum));
					}
				    // Same NaN rule as per chapter: with no answered questions q becomes 0 and the
				    // row shows "0.0%".
				    float q = (Float.parseFloat(owner.rightNum) / (Float.parseFloat(owner.rightNum) + Float.parseFloat(owner.errorNum))) * 100;
				    if (Float.isNaN(q))
				    	q = 0;
				    DecimalFormat dcf = new DecimalFormat("##0.0");
					String finished = dcf.format(p);
					String correct = dcf.format(q);

					cols.put("chapterSub", "总进度");
				    cols.put("completion", finished + "%");
				    cols.put("correct", correct + "%");
				    // Index 0 puts the summary row ahead of the chapter rows.
				    statistics.add(0, cols);
				    msg.what = 0x01;
					msg.obj = statistics;
				} else {
					msg.what = 0x0a;
					msg.obj = data;
				}
			} catch (JSONException e) {
				handler.sendMessage(ProgressRepository.errorMessage(AppException.ofJson(e)));
				return;
			}
		}

		handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(Throwable error) {
		// Failures here are wrapped with AppException.ofHttp, while the sibling callbacks use
		// ofNetwork.
		handler.sendMessage(ProgressRepository.errorMessage(AppException.ofHttp(error)));
	}

	private final Handler handler;
	final ProgressRepository owner;
}
