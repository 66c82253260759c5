/*
 * Caches every child view of one video row so DownloadVideoAdapter can rebind a recycled row
 * without lookups. This covers the title, arrow and checkbox, plus the download block with its
 * progress bar and its size, speed, pause, cancel and downloaded labels.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 视频播放下载界面数据适配器视图缓存。
 * 
 *
 */
public final class DownloadViewHolder {
	public TextView title;
	public ImageView nextArrow;
	public CheckBox checkBox;
	public LinearLayout downloadLayout;
	public ProgressBar progressBar;
	public TextView sizeView;
	public TextView speedView;
	public TextView suspendView;
	public TextView cancelView;
	public TextView downView;
	final DownloadVideoAdapter adapter;

	public DownloadViewHolder(DownloadVideoAdapter adapter) {
		this.adapter = adapter;
	}
}
