/*
 * Represents a video lesson node in a TreeNode tree. Child lessons are stored as the node's tree
 * children, and a local file path is derived once from the video URL.
 */
package com.fenvatec.ksbao.model;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.util.FileUtils;

import java.io.File;

/**
 * 视频课程参数
 * 
 */
public final class VideoLesson extends TreeNode {

	private boolean completed;
	private String title;
	private String videoUrl;
	private boolean downloaded;
	private String thumbnail;
	private String localPath;
	private int downloadIndex;

	public boolean isDownloaded() {
		return downloaded;
	}

	public int getDownloadIndex() {
		return downloadIndex;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public boolean isCompleted() {
		return completed;
	}

	public String getLocalPath() {
		// The path is built only when none is set and a URL exists. The result is cached, so later
		// URL changes do not move it unless setLocalPath resets it. With no URL, the current
		// value, possibly null, is returned.
		if (localPath == null && videoUrl != null) {
			localPath = AppContext.getAppDataPath();
			localPath += "videos" + File.separator + "zcyy";
			// ensureFile is called on the folder before the file name is added.
			FileUtils.ensureFile(localPath, true);
			// The suffix keeps the last slash. For example, a URL ending in /a1.mp4 adds /a1.mp4.
			// A URL without any slash makes substring(-1) throw.
			localPath +=  videoUrl.substring(videoUrl.lastIndexOf("/"));
		}
		return localPath;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public final void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final void setDownloadIndex(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}

	public final java.util.List getVideos() {
		return getChildren();
	}

	public final void addVideo(VideoLesson video) {
		addChild(video);
	}

	public final int getVideoCount() {
		return getChildCount();
	}
}
