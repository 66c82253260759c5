/*
 * Builds one level of the video tree at a time from a raw catalog file. Each load rereads the
 * whole file into rows and collects the direct children under a fresh parent. A lesson's code is
 * its row index, so expandTree can find a folder's row again later.
 */
package com.fenvatec.ksbao.callback;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.base.BaseComponent;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频目录: 读取随应用发布的目录文件 (res/raw/video_catalog 课程, res/raw/video_free 免费),
 * 每行 "层级 | 名称 | 视频文件"; 没有视频文件的行是文件夹, 其后层级加一的行是它的内容.
 * 视频地址 = base_url + video_path + 文件名.
 */
public final class VideoCatalog extends BaseComponent {

	public VideoLesson loadContentCatalog(AppContext context) {
		return load(context, R.raw.video_catalog, null);
	}

	public VideoLesson loadFreeCatalog(AppContext context) {
		return load(context, R.raw.video_free, null);
	}

	/** 读出文件夹的下一层内容, 挂到该文件夹下 */
	public VideoLesson expandTree(VideoLesson folder) {
		// The file is reread on every expansion, and children are moved from the temporary parent
		// onto the given folder.
		VideoLesson found = load(getAppContext(), R.raw.video_catalog, folder.getCode());
		for (Object child : found.getChildren()) {
			((VideoLesson) child).setParent(folder);
			folder.addChild((VideoLesson) child);
		}
		return folder;
	}

	// code 为 null 时读根目录; 只读一层, 子文件夹由 expandTree 展开
	private VideoLesson load(AppContext context, int resId, String code) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resId), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines and lines starting with "#" are skipped, and they do not get a row
				// index.
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				// The added space keeps an empty third column: "1|Intro|" splits as "1", "Intro",
				// " ", and the last trims to "", which marks a folder.
				String[] cols = (line + " ").split("\\|");
				rows.add(new String[] { cols[0].trim(), cols[1].trim(), cols.length > 2 ? cols[2].trim() : "" });
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("视频目录读取失败", e);
		}
		String videoBase = context.getString(R.string.base_url) + context.getString(R.string.video_path);
		VideoLesson parent = new VideoLesson();
		// The root counts as level 0, so a root load collects the level-1 rows.
		int level = 0;
		int start = 0;
		if (code != null) {
			// For example, code "4" with row 4 at level 2 collects the following level-3 rows and
			// stops at the next row of level 2 or lower.
			start = Integer.parseInt(code);
			level = Integer.parseInt(rows.get(start)[0]);
			parent.setTitle(rows.get(start)[1]);
			start++;
		}
		for (int i = start; i < rows.size(); i++) {
			int rowLevel = Integer.parseInt(rows.get(i)[0]);
			if (rowLevel <= level)
				break;
			// Deeper rows are skipped here and are read only when their own folder is expanded.
			if (rowLevel != level + 1)
				continue;
			VideoLesson lesson = new VideoLesson();
			// The row index is stored as the code so that expandTree can pass it back to load.
			lesson.setCode(String.valueOf(i));
			lesson.setName(rows.get(i)[1]);
			lesson.setTitle(rows.get(i)[1]);
			lesson.setSortKey(Integer.valueOf(i));
			if (rows.get(i)[2].length() == 0) {
				// 文件夹: 有缩略图, 列表中显示箭头, 不在下载列表中
				lesson.setThumbnail(rows.get(i)[1]);
				lesson.setCompleted(true);
			} else {
				// The URL is built as base_url plus video_path plus the file name from the third
				// column.
				lesson.setVideoUrl(videoBase + rows.get(i)[2]);
			}
			lesson.setParent(parent);
			parent.addChild(lesson);
		}
		return parent;
	}
}
