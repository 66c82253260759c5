/*
 * Shows the notices held in the session profile, with no network request. When the list is empty,
 * the list is hidden and the empty text and error logo are shown. The title is cleared and set to
 * "通知", and the right title button is made visible.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ui.adapter.NoticeAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 *通知
 *
 */
public class UINotice extends BaseActivity {

	private ListView noticeList = null;
	private TextView emptyText;
	private ImageView errorLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_notice);
		TextView tittleView = getTitleView();
		tittleView.setText("");
		tittleView.append("通知");
		this.getRightButton().setVisibility(View.VISIBLE);

		noticeList = (ListView) findViewById(R.id.notice_listView1);
		emptyText = (TextView) findViewById(R.id.notice_textView);
		errorLogo=(ImageView) findViewById(R.id.error_logo);
		// getNotices must return a non-null list; its emptiness alone decides which state is
		// shown.
		if (!((AppContext) getApplicationContext()).getSession().getProfile().getNotices().isEmpty()) {
			// The adapter gets the profile's own notice list, read from the session a second time.
			noticeList.setAdapter(new NoticeAdapter(this, ((AppContext) getApplicationContext()).getSession().getProfile()
					.getNotices()));
			noticeList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			errorLogo.setVisibility(View.GONE);
		} else {
			noticeList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			errorLogo.setVisibility(View.VISIBLE);

		}
	}
}
