/*
 * Persists practice sessions in the local tables learn_record and answer_record through static
 * AppDatabaseHelper calls. learn_record holds a whole serialized Paper keyed by its start time. It
 * is consumed on read: getExamRecord deserializes the row and then deletes it. answer_record keeps
 * one answer JSON per test id, user name and subject code; saveAnswerRecord upserts it and
 * getAnswerRecord reads it back. Both save methods look for an existing row first and update it,
 * otherwise they insert. User name and subject code come from the app model, so both must be set
 * before any call.
 */
package com.fenvatec.ksbao.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenvatec.ksbao.common.AppDatabaseHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.util.PerfTimer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordStore extends LoggingComponent {

	private AppDatabaseHelper dbHelper;

	public static final String TAG = RecordStore.class.getName();

	/**
	 * The paper's start time in milliseconds is the row key, so saving a paper with the same start
	 * time overwrites the earlier row instead of adding a new one.
	 */
	public long saveExamRecord(Paper paper) throws IOException {
		long create_time = paper.getStartTime().getTime();
		ContentValues values = new ContentValues();
		values.put("id", paper.getPriority());
		values.put("username", getAppContext().getAppModel().getUser()
				.getUserName());
		values.put("subject_name", getAppContext().getAppModel().getSubject()
				.getCode());
		values.put("title", paper.getName());
		values.put("subtitle", paper.getRecordJson());
		// Mode is left out when null, and listRecords later reads a missing mode as Browse.
		if (paper.getPracticeMode() != null) {
			values.put("mode", paper.getPracticeMode().toString());
		}
		values.put("create_time", create_time);
		// Serialization can throw IOException, which propagates before any database access takes
		// place.
		values.put("exam_paper", FileUtils.serialize(paper));
		Cursor cursor = AppDatabaseHelper.rawQuery2(
				"select exam_paper from learn_record where create_time = ?",
				new String[] { create_time + "" });
		long ret = 0;
		// ret is whatever updateRows or insertRow returns, passed through unchanged.
		if (cursor.moveToFirst()) {
			// update
			ret = AppDatabaseHelper.updateRows("learn_record", values,
					"create_time = ?",
					new String[] { create_time + "" });
		} else {
			ret = AppDatabaseHelper.insertRow("learn_record", values);
		}
		cursor.close();
		return ret;
	}

	/**
	 * Returns null when no row matches or deserialization fails; such failures are logged, not
	 * thrown.
	 */
	public Paper getExamRecord(long createTime) {
		Cursor cursor = AppDatabaseHelper.rawQuery2(
				"select exam_paper from learn_record where create_time = ?",
				new String[] { createTime + "" });
		Paper paper = null;
		if (cursor.moveToFirst()) {
			try {
				PerfTimer.start("RecordDeserialize");
				paper = (Paper) FileUtils.deserialize(cursor.getBlob(0));
				PerfTimer.stop("RecordDeserialize");
			} catch (Exception e) {
				Log.e(TAG, "学习记录解ExamPaper序列化对象失败", e);
			}
		}
		// The row is deleted whether or not deserialization succeeded, so each record can be read
		// only once, and a second call with the same time returns null.
		cursor.close();
		// 解析后删除记录
		deleteRecord(createTime);
		return paper;
	}

	public String getAnswerRecord(int testPaperId) {
		String username = getAppContext().getAppModel().getUser()
				.getUserName();
		String subjectname = getAppContext().getAppModel().getSubject()
				.getCode();
		Cursor cursor = AppDatabaseHelper
				.rawQuery2(
						"select record from answer_record where id = ? and username = ? and subject_name = ?",
						new String[] { testPaperId + "", username, subjectname });

		// If several rows match, the loop keeps the last row's record; the result is null when
		// none match.
		String record = null;
		while (cursor.moveToNext()) {
			record = cursor.getString(0);
		}
		cursor.close();
		return record;
	}

	/**
	 * Returns at most 20 papers, newest start time first, with only name, start time and practice
	 * mode filled in.
	 */
	public List listRecords() {
		String username = getAppContext().getAppModel().getUser()
				.getUserName();
		String subjectname = getAppContext().getAppModel().getSubject()
				.getCode();
		Cursor cursor = AppDatabaseHelper
				.rawQuery2(
						"select title, mode, create_time from learn_record where username = ? and subject_name = ? order by create_time desc limit 0,20",
						new String[] { username, subjectname });
		List<Paper> list = new ArrayList<Paper>();
		while (cursor.moveToNext()) {
			Paper paper = new Paper();
			paper.setName(cursor.getString(0));
			paper.setStartTime(new Date(cursor.getLong(2)));
			// Mode text is compared case-insensitively, and a null or unrecognized value, such as
			// a row saved without a mode, falls back to Browse.
			if(PracticeMode.Examination.toString().equalsIgnoreCase(cursor.getString(1))) {
				paper.setPracticeMode(PracticeMode.Examination);
			} else if(PracticeMode.Exercise.toString().equalsIgnoreCase(cursor.getString(1))) {
				paper.setPracticeMode(PracticeMode.Exercise);
			} else {
				paper.setPracticeMode(PracticeMode.Browse);
			}
			list.add(paper);
		}
		cursor.close();
		return list;
	}

	@Override
	public void attach(Context c) {
		super.attach(c);
		// Keeps the shared helper for this app context, while the other methods go through
		// AppDatabaseHelper's static calls.
		dbHelper = AppDatabaseHelper.getInstance(getAppContext());
	}

	public long deleteRecord(long create_time) {
		return AppDatabaseHelper.deleteRows("learn_record",
				"create_time = ?", new String[] { create_time + "" });
	}

	/**
	 * Rows are keyed by the paper's priority as id plus user name and subject code, and an update
	 * replaces the stored record and test kind.
	 */
	public long saveAnswerRecord(Paper paper) {
		ContentValues values = new ContentValues();
		values.put("id", paper.getPriority());
		values.put("username", getAppContext().getAppModel().getUser()
				.getUserName());
		values.put("subject_name", getAppContext().getAppModel().getSubject()
				.getCode());
		values.put("record", paper.getRecordJson());
		values.put("testkind", paper.getType());
		Cursor cursor = AppDatabaseHelper
				.rawQuery2(
						"select id from answer_record where id = ? and username = ? and subject_name = ?",
						new String[] { paper.getPriority() + "",
								getAppContext().getAppModel().getUser()
										.getUserName(),
								getAppContext().getAppModel().getSubject()
										.getCode() });
		long ret = 0;
		if (cursor.moveToFirst()) {
			ret = AppDatabaseHelper.updateRows("answer_record", values,
					"id = ? and username = ? and subject_name = ?",
					new String[] { paper.getPriority() + "",
							getAppContext().getAppModel().getUser()
									.getUserName(),
							getAppContext().getAppModel().getSubject()
									.getCode() });
		} else {
			ret = AppDatabaseHelper.insertRow("answer_record", values);
		}
		cursor.close();
		return ret;
	}
}
