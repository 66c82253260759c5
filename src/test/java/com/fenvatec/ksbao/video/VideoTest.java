/*
 * Walks the video-lesson screens: UIVideoList's lesson tree, the lock on later lessons when the
 * intent carries no subject end time, playing in MVideoPlayer, and download and delete through
 * UIDownloadVideo. The server's VideoApi gives the bytes of each file and records Range headers,
 * so saved files are compared byte for byte and a resumed download shows up in its range. Lessons
 * are saved under ks_data/videos/zcyy on external storage, a partial one as name.mp4.dat.
 */
package com.fenvatec.ksbao.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvatec.dictionary_zhichengyingyu.video.MVideoPlayer;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.ui.UIDownloadVideo;
import com.fenvatec.ksbao.ui.UIVideoList;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.VideoApi;

/** Video lessons: the lesson tree, the free/locked rule, playing, downloading with Range resume, deleting. */
public class VideoTest extends AppTestBase {

	@Before
	public void mountStorage() {
		// Mounted before each test, since lessons are saved to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** UIVideoList as the home cell opens it (VideoListHandler), with the fetched end time. */
	private UIVideoList openList(String endTime) {
		Intent intent = new Intent(app(), UIVideoList.class);
		intent.putExtra("subjectEndTime", endTime);
		return launch(UIVideoList.class, intent);
	}

	/**
	 * Passes a freshly built row view as the clicked view, then runs the main looper so the dialog
	 * or folder change it causes is in place.
	 */
	private static void click(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	private static String name(ListView list, int pos) {
		return ((VideoLesson) list.getAdapter().getItem(pos)).getTitle();
	}

	/**
	 * Up to 400 rounds, each moving the clock 500 ms and idling 20, so a condition gets 200 s of
	 * clock time; fails if it is still false.
	 */
	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			advance(500);
			idle(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Bytes the server holds for a file name, for comparison with what was saved.
	 */
	private byte[] served(String file) {
		return server.api(VideoApi.class).content(file);
	}

	@Test
	public void treeDrillsDownBackGoesUpAndLaterLessonsAreLocked() {
		UIVideoList list = openList(null);
		ListView rows = list.findViewById(R.id.video_list);
		// Four rows at the top level; folder 0 holds five lessons.
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("视频教学", list.getTitleView().getText().toString());

		click(rows, 0); // folder
		assertEquals("第一章 词汇", list.getTitleView().getText().toString());
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("1.1 名词的用法", name(rows, 0));

		// the fourth lesson needs the activated subject: refused with the recharge prompt
		click(rows, 3);
		AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(locked);
		assertTrue(shadowOf(locked).getMessage().toString().contains("零基础精讲版"));
		// No activity starts for a locked lesson.
		assertNull(shadowOf(list).getNextStartedActivity());

		// a free lesson: off Wi-Fi the "继续" confirm plays it
		click(rows, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("继续", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(MVideoPlayer.class.getName(), play.getComponent().getClassName());
		// "current" carries the lesson's position in the folder, here 1.
		assertEquals(1, play.getIntExtra("current", -1));

		// Back from a folder returns to the four top rows and the top title.
		list.onBackClick(null);
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("视频教学", list.getTitleView().getText().toString());
	}

	@Test
	public void activatedSubjectOpensTheFourthLesson() {
		// With an end time, position 3 opens the player with current 3 after the confirm.
		UIVideoList list = openList("2016-04-28");
		ListView rows = list.findViewById(R.id.video_list);
		click(rows, 0);
		click(rows, 3);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra("current", -1));
	}

	@Test
	public void playerStreamsFromStubDownloadsAlongAndGoesOnAtCompletion() {
		UIVideoList list = openList(null);
		ListView rows = list.findViewById(R.id.video_list);
		// Folder 0, then its first lesson.
		click(rows, 0);
		click(rows, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		MVideoPlayer player = follow(list, MVideoPlayer.class);
		VideoView view = player.findViewById(R.id.video_view);
		waitFor(() -> shadowOf(view).getVideoPath() != null);
		// Before the download, the player streams from the server URL.
		assertEquals(server.baseUrl() + "video/zcyy_0101.mp4", shadowOf(view).getVideoPath());
		assertTrue(view.isPlaying());

		// prepared: the lesson downloads while it plays
		shadowOf(view).getOnPreparedListener().onPrepared(null);
		File local = new File(Environment.getExternalStorageDirectory(), "ks_data/videos/zcyy/zcyy_0101.mp4");
		waitFor(local::exists);

		// pause, play
		player.findViewById(R.id.play_btn).performClick();
		assertFalse(view.isPlaying());
		// completion goes on to the next lesson
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		waitFor(() -> shadowOf(view).getVideoPath().endsWith("zcyy_0102.mp4"));
		// previous goes back to the local file of the first
		player.findViewById(R.id.pre_btn).performClick();
		// The first lesson now plays from its saved file, which reads as fully downloaded.
		waitFor(() -> shadowOf(view).getVideoPath().equals(local.getPath()));
		assertEquals("已下载：100%", ((TextView) player.findViewById(R.id.tvDownloaded)).getText().toString());
	}

	@Test
	public void downloadAllResumesPartialFileThenDeletes() throws Exception {
		UIVideoList list = openList(null);
		ListView rows = list.findViewById(R.id.video_list);
		click(rows, 0);
		File dir = new File(Environment.getExternalStorageDirectory(), "ks_data/videos/zcyy");
		// what a paused download leaves: the first 5000 bytes in the .dat file
		dir.mkdirs();
		Files.write(new File(dir, "zcyy_0102.mp4.dat").toPath(), Arrays.copyOf(served("zcyy_0102.mp4"), 5000));

		// The left button opens UIDownloadVideo with the five lessons of the open folder.
		list.getLeftButton().performClick();
		UIDownloadVideo download = follow(list, UIDownloadVideo.class);
		ListView picks = download.findViewById(R.id.video_list);
		assertEquals(5, picks.getAdapter().getCount());
		download.findViewById(R.id.tvAll).performClick();
		TextView start = download.findViewById(R.id.tvDownload);
		// The start label counts the picked lessons: all five.
		assertEquals("开始下载（5）", start.getText().toString());
		start.performClick();
		String[] files = { "zcyy_0101.mp4", "zcyy_0102.mp4", "zcyy_0103.mp4", "zcyy_0104.mp4", "zcyy_0105.mp4" };
		waitFor(() -> download.isFinishing());
		for (String f : files)
			assertArrayEquals(f, served(f), Files.readAllBytes(new File(dir, f).toPath()));
		// The partial zcyy_0102 resumed from byte 5000, the length of its .dat file.
		assertTrue(server.api(VideoApi.class).ranges.contains("zcyy_0102.mp4 bytes=5000-"));

		// long-press: delete mode lists the local files; delete two of them
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		UIDownloadVideo delete = follow(list, UIDownloadVideo.class);
		ListView local = delete.findViewById(R.id.video_list);
		assertEquals(5, local.getAdapter().getCount());
		// Rows are picked by clicking freshly built views 0 and 2, and the label then counts 2.
		local.getAdapter().getView(0, null, local).performClick();
		local.getAdapter().getView(2, null, local).performClick();
		TextView go = delete.findViewById(R.id.tvDownload);
		assertEquals("开始删除（2）", go.getText().toString());
		go.performClick();
		// Only the picked files are deleted; zcyy_0102 stays.
		assertFalse(new File(dir, files[0]).exists());
		assertFalse(new File(dir, files[2]).exists());
		assertTrue(new File(dir, files[1]).exists());
	}
}
