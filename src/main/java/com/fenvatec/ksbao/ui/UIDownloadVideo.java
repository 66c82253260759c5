/*
 * Lists the incomplete lessons of a VideoLesson taken from the intent extras so the user can check
 * them for download, or, in delete mode, lists only those whose local file exists. onCreate picks
 * the mode from the "delete" extra, reads videoList, then calls loadVideoList, which fills
 * selectedList for the adapter and resets the downloadItems queue. onItemChecked adds or removes
 * queue maps keyed by "id". startDownload works on the queue entry at currentIndex: an existing
 * local file goes through showLocalVideo, which advances currentIndex and posts a message to
 * handler, otherwise a VideoDownloader reports to a DownloadProgressHandler. Each queue map's
 * "speed", "size" and "progryDownload" keys carry the status values handed to the adapter.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.dictionary_zhichengyingyu.video.VideoDownloader;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.VideoLesson;
import com.fenvatec.ksbao.ui.adapter.DownloadVideoAdapter;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIDownloadVideo extends com.fenvatec.ksbao.ui.extend.BaseActivity
{

    /**
     * Position in downloadItems of the entry being handled. showLocalVideo and the start-failure
     * path in startDownload increment it and send the new value as arg1.
     */
    int currentIndex;
    private int progress;
    private int messageWhat;
    VideoLesson videoList;
    ListView listView;
    VideoDownloader downloader;
    String localPath;
    VideoLesson selectedList;
    String remoteUrl;
    boolean busy;
    /**
     * Set by toggleDownload and cleared by stopDownload.
     */
    boolean running;
    private String currentSource;
    int count;
    TextView countLabel;
    private TextView selectAllView;
    private TextView cancelView;
    private TextView selectedView;
    LinearLayout optionsLayout;
    /**
     * Queue of maps, one per checked lesson, with "id", "remoteUrl", "localPath" and status keys.
     * It can be null after loadVideoList(false).
     */
    List downloadItems;
    int selectedTotal;
    /**
     * Set when a partial ".dat" file over 10 MB exists. startDownload uses it to decide whether
     * the downloader starts on the calling thread.
     */
    private boolean partialPlayback;
    int pendingIndex;
    int selectedCount;
    /**
     * Prefix of the countLabel text. loadVideoList compares it with the delete-mode value to
     * decide which lessons to list.
     */
    String buttonLabel;
    boolean firstLoad;
    /**
     * Receives the messages posted by showLocalVideo, startDownload, removeItem and
     * showDownloadQueue.
     */
    Handler handler;
    int lastSize;
    int refreshScheduled;
    boolean downloadFinished;

    public UIDownloadVideo()
    {
        progress = 0;
        messageWhat = 0;
        busy = false;
        running = true;
        count = 0;
        partialPlayback = false;
        currentIndex = 0;
        pendingIndex = 0;
        buttonLabel = "\u5F00\u59CB\u4E0B\u8F7D";
        firstLoad = true;
        selectedCount = 0;
        downloadItems = new ArrayList();
        handler = new DownloadVideoIndexHandler(this);
    }

    /**
     * Pausing only stops the downloader. Resuming also reruns startDownload for the entry at
     * currentIndex with selectedList.
     */
    public final void toggleDownload(boolean resume)
    {
        running = resume;
        ((Map)downloadItems.get(currentIndex)).put("speed", "\u901F\u5EA6:0KB/S");
        if(!resume)
            downloader.pause();
        else
        {
            downloader.resumeDownload();
            startDownload(downloadItems, selectedList);
        }
    }

    /**
     * Marks the current entry finished: progress 100 and a size string in whole megabytes from the
     * file length. For example, 15,728,640 bytes / 1024 / 1024 = 15 gives "15M/15M". It then
     * rebuilds the adapter and advances the queue. If currentIndex is already at or past the end,
     * it finishes the activity instead.
     */
    void showLocalVideo(VideoLesson videoLesson, List list)
    {
        if(downloadItems.size() > currentIndex)
        {
            currentSource = localPath;
            File file = new File(localPath);
            if(downloadItems != null)
            {
                ((Map)downloadItems.get(currentIndex)).put("progryDownload", Integer.valueOf(100));
                ((Map)downloadItems.get(currentIndex)).put("size", (new StringBuilder(String.valueOf(file.length() / 1024L / 1024L))).append("M/").append(file.length() / 1024L / 1024L).append("M").toString());
                ((Map)downloadItems.get(currentIndex)).put("speed", "\u901F\u5EA6:0K/S");
            } else
            {
                Map map = new HashMap();
                map.put("speed", "\u901F\u5EA6:0K/S");
                map.put("size", (new StringBuilder(String.valueOf(file.length() / 1024L / 1024L))).append("M/").append(file.length() / 1024L / 1024L).append("M").toString());
                map.put("progryDownload", Integer.valueOf(100));
                downloadItems.add(map);
            }
            DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)getApplicationContext(), this, videoLesson, 2, true, list);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(downloadVideoAdapter);
            // Incremented before the message is built, so arg1 carries the index of the next
            // entry.
            currentIndex++;
            System.out.println((new StringBuilder("\u5DF2\u7ECF\u4E0B\u8F7D\u5B8C\u6210\uFF0C\u64AD\u653E\u672C\u5730\u6587\u4EF6\u3002")).append(localPath).toString());
            Message message = Message.obtain();
            message.obj = videoLesson;
            message.arg1 = currentIndex;
            handler.sendMessage(message);
        } else
        {
            finish();
        }
    }

    /**
     * Reads the URL and path of list entry currentIndex and pauses any earlier downloader first.
     * An existing local file counts as done. Otherwise a new adapter and a VideoDownloader bound
     * to a DownloadProgressHandler replace the old ones. partialPlayback is not cleared here;
     * resetPlayback does that.
     */
    void startDownload(List list, VideoLesson videoLesson)
    {
        currentSource = ((Map)list.get(currentIndex)).get("remoteUrl").toString();
        remoteUrl = currentSource;
        localPath = ((Map)list.get(currentIndex)).get("localPath").toString();
        if(downloader != null)
            downloader.pause();
        if(localPath != null)
            if((new File(localPath)).exists())
            {
                showLocalVideo(videoLesson, list);
                return;
            } else
            {
                File partFile = new File((new StringBuilder(String.valueOf(localPath))).append(".dat").toString());
                // The partial file must be strictly larger than 0xa00000 bytes (10,485,760, i.e.
                // 10 MB). At exactly that size it does not switch currentSource.
                if(partFile.exists() && partFile.length() > 0xa00000L)
                {
                    currentSource = (new StringBuilder(String.valueOf(localPath))).append(".dat").toString();
                    partialPlayback = true;
                    System.out.println((new StringBuilder("\u5DF2\u7ECF\u4E0B\u8F7D\u90E8\u5206\uFF0C\u8FB9\u64AD\u653E\u672C\u5730\u6587\u4EF6\u8FB9\u4E0B\u8F7D\u3002")).append(currentSource).toString());
                }
                DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)getApplicationContext(), this, videoLesson, 2, true, list);
                listView.setAdapter(downloadVideoAdapter);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                downloader = new VideoDownloader(new DownloadProgressHandler(this, videoLesson, downloadVideoAdapter, list), remoteUrl, localPath);
            }
        // With partialPlayback set, start runs on the current thread. Otherwise VideoStartTask
        // runs on a new thread.
        if(partialPlayback)
            try
            {
                downloader.start();
            }
            catch(Exception exception)
            {
                // If start throws, the entry is marked complete the same way showLocalVideo does
                // and the queue advances. Past the end, the activity finishes and shows a toast.
                if(downloadItems.size() > currentIndex)
                {
                    File file = new File(localPath);
                    ((Map)downloadItems.get(currentIndex)).put("progryDownload", Integer.valueOf(100));
                    ((Map)downloadItems.get(currentIndex)).put("size", (new StringBuilder(String.valueOf(file.length() / 1024L / 1024L))).append("M/").append(file.length() / 1024L / 1024L).append("M").toString());
                    ((Map)downloadItems.get(currentIndex)).put("speed", "\u901F\u5EA6:0K/S");
                    DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)getApplicationContext(), this, videoLesson, 2, true, list);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(downloadVideoAdapter);
                    currentIndex++;
                    System.out.println((new StringBuilder("\u5DF2\u7ECF\u4E0B\u8F7D\u5B8C\u6210\uFF0C\u64AD\u653E\u672C\u5730\u6587\u4EF6\u3002")).append(localPath).toString());
                    Message message = Message.obtain();
                    message.obj = videoLesson;
                    message.arg1 = currentIndex;
                    handler.sendMessage(message);
                } else
                {
                    finish();
                    Toast.makeText(getApplicationContext(), "\u4E0B\u8F7D\u5B8C\u6210", Toast.LENGTH_SHORT).show();
                }
            }
        else
        {
            (new Thread(new VideoStartTask(this))).start();
        }
    }

    // 每个队列项开始前复位边下边播状态
    void resetPlayback()
    {
        partialPlayback = false;
    }

    // 停止当前下载
    void stopDownload()
    {
        running = false;
        if(downloader != null)
            downloader.pause();
    }

    // 清空下载队列
    void clearQueue()
    {
        downloadItems.clear();
    }

    // Rebuilds the list from the queued download items and shows their progress view
    static void showDownloadQueue(UIDownloadVideo video)
    {
        // Each "id" is a child index into videoList, matching the downloadIndex set in loadVideoList.
        VideoLesson queue = new VideoLesson();
        // Any failed lookup (bad or missing "id", index outside videoList) lands in the catch.
        // There, the adapter is built from the lessons added so far and is given the activity
        // instead of null.
        try
        {
            for(int i = 0; i < video.downloadItems.size(); i++)
            {
                VideoLesson videoLesson = new VideoLesson();
                // selectedList is overwritten on each pass, so after the loop it holds the lesson
                // of the last queue entry, which removeItem later posts.
                video.selectedList = (VideoLesson)video.videoList.getChildren().get(Integer.parseInt(((Map)video.downloadItems.get(i)).get("id").toString()));
                videoLesson.setTitle(video.selectedList.getTitle());
                videoLesson.setCompleted(video.selectedList.isCompleted());
                videoLesson.setVideoUrl(video.selectedList.getVideoUrl());
                videoLesson.setLocalPath(video.selectedList.getLocalPath());
                queue.addChild(videoLesson);
            }
            DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)video.getApplicationContext(), null, queue, 2, true, video.downloadItems);
            video.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            video.listView.setAdapter(downloadVideoAdapter);
        }
        catch(Exception exception)
        {
            DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)video.getApplicationContext(), video, queue, 2, true, video.downloadItems);
            video.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            video.listView.setAdapter(downloadVideoAdapter);
        }
        // The select/delete options are hidden while the queue is shown.
        video.optionsLayout.setVisibility(View.GONE);
        // Sent with what 0 and the rebuilt queue as obj.
        Message message = Message.obtain();
        message.obj = queue;
        video.handler.sendMessage(message);
    }

    /**
     * Deletes recursively, children first, so the final delete can remove the directory once it is
     * empty. A missing path shows a toast instead.
     */
    public final void deleteFile(File file)
    {
        if(file.exists())
        {
            if(file.isFile())
                file.delete();
            else
            if(file.isDirectory())
            {
                File files[] = file.listFiles();
                for(int i = 0; i < files.length; i++)
                    deleteFile(files[i]);
            }
            file.delete();
        } else
        {
            Toast.makeText(getApplicationContext(), "\u6587\u4EF6\u4E0D\u5B58\u5728\uFF01", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops entries whose "localPath" equals path, then posts selectedList to the handler.
     */
    public final void removeItem(String path)
    {
        // i-- after a removal re-checks the element that shifted into slot i. For example,
        // adjacent matches at 3 and 4 are both removed.
        for(int i = 0; i < downloadItems.size(); i++)
            if(path.equals(((Map)downloadItems.get(i)).get("localPath").toString()))
                downloadItems.remove(i--);

        Message message = Message.obtain();
        // messageWhat is set to 0 in the constructor.
        message.what = messageWhat;
        message.obj = selectedList;
        handler.sendMessage(message);
    }

    /**
     * Checking a lesson adds a queue entry keyed by its downloadIndex. Unchecking removes entries with
     * that id. Either way the button shows buttonLabel followed by the new selectedCount.
     */
    public final void onItemChecked(boolean checked, VideoLesson videoLesson)
    {
        if(checked)
        {
            videoList.setDownloaded(false);
            selectedCount++;
            // After loadVideoList(false), downloadItems is null whenever some lesson is
            // incomplete, so the first check creates the list here.
            if(downloadItems == null)
                downloadItems = new ArrayList();
            Map map = new HashMap();
            // "id" is the lesson's position among videoList's children. showDownloadQueue uses it
            // to look the lesson up.
            map.put("id", Integer.valueOf(videoLesson.getDownloadIndex()));
            map.put("speed", "0KB/S");
            map.put("size", "0MB/0MB");
            map.put("remoteUrl", videoLesson.getVideoUrl());
            map.put("localPath", videoLesson.getLocalPath());
            downloadItems.add(map);
            videoLesson.setDownloaded(true);
            // For example, after three checks with no unchecks, the count shown is 3.
            countLabel.setText((new StringBuilder(String.valueOf(buttonLabel))).append("\uFF08").append(selectedCount).append("\uFF09").toString());
        } else
        {
            videoList.setDownloaded(true);
            selectedCount--;
            // The i-- step removes every entry carrying this id, duplicates included.
            for(int i = 0; i < downloadItems.size(); i++)
                if(videoLesson.getDownloadIndex() == Integer.parseInt(((Map)downloadItems.get(i)).get("id").toString()))
                    downloadItems.remove(i--);

            videoLesson.setDownloaded(false);
            countLabel.setText((new StringBuilder(String.valueOf(buttonLabel))).append("\uFF08").append(selectedCount).append("\uFF09").toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video);
        listView = (ListView)findViewById(R.id.video_list);
        cancelView = (TextView)findViewById(R.id.tvCancel);
        countLabel = (TextView)findViewById(R.id.tvDownload);
        selectAllView = (TextView)findViewById(R.id.tvAll);
        selectedView = (TextView)findViewById(R.id.tvSelected);
        optionsLayout = (LinearLayout)findViewById(R.id.lineayOptions);
        cancelView.setOnClickListener(new DownloadVideoStopListener(this));
        countLabel.setOnClickListener(new DownloadVideoDeleteListener(this));
        selectAllView.setOnClickListener(new DownloadVideoStartListener(this));
        selectedView.setOnClickListener(new DownloadVideoPauseListener(this));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the "delete" extra to be present, since equals is called on it. The delete
        // branch changes buttonLabel, which loadVideoList then uses to filter the list.
        if(intent.getStringExtra("delete").equals("\u5220\u9664"))
        {
            buttonLabel = "\u5F00\u59CB\u5220\u9664";
            countLabel.setText((new StringBuilder("\u5F00\u59CB\u5220\u9664(")).append(selectedCount).append(")").toString());
            titleView.setText("\u5220\u9664");
        } else
        {
            buttonLabel = "\u5F00\u59CB\u4E0B\u8F7D";
            countLabel.setText((new StringBuilder("\u5F00\u59CB\u4E0B\u8F7D(")).append(selectedCount).append(")").toString());
            titleView.setText("\u4E0B\u8F7D");
        }
        // videoList must be set before loadVideoList, which reads its children.
        videoList = (VideoLesson)bundle.get("videoList");
        // Passes false, so no lesson starts checked.
        loadVideoList(false);
    }

    final void loadVideoList(boolean checkAll)
    {
        // Both selectedList and downloadItems are replaced, which drops any earlier selection.
        selectedList = new VideoLesson();
        downloadItems = new ArrayList();
        // The loop covers indexes 0 to getChildCount() - 1. The index i is stored as downloadIndex and
        // as "id", and later lookups use it.
        for(int i = 0; i <= -1 + videoList.getChildCount(); i++)
        {
            VideoLesson videoLesson = new VideoLesson();
            VideoLesson lesson = (VideoLesson)videoList.getChildren().get(i);
            // Completed lessons are skipped entirely: they are neither listed nor queued.
            if(!lesson.isCompleted())
            {
                // In download mode every incomplete lesson is listed. In delete mode only those
                // whose local file exists are listed.
                if(!buttonLabel.equals("\u5F00\u59CB\u5220\u9664") || (new File(lesson.getLocalPath())).exists())
                {
                    videoLesson.setTitle(lesson.getTitle());
                    videoLesson.setCompleted(lesson.isCompleted());
                    videoLesson.setDownloadIndex(i);
                    videoLesson.setVideoUrl(lesson.getVideoUrl());
                    videoLesson.setLocalPath(lesson.getLocalPath());
                    selectedList.addChild(videoLesson);
                }
                // With checkAll true, every incomplete lesson gets a pre-checked entry, including
                // lessons left out of the list.
                Map map = new HashMap();
                if(checkAll)
                {
                    map.put("speed", "0KB/S");
                    map.put("size", "0MB/0MB");
                    map.put("id", Integer.valueOf(i));
                    map.put("progryDownload", Integer.valueOf(progress));
                    map.put("remoteUrl", lesson.getVideoUrl());
                    map.put("localPath", lesson.getLocalPath());
                    map.put("check", Boolean.valueOf(true));
                    lesson.setDownloaded(true);
                } else
                {
                    lesson.setDownloaded(false);
                    // With checkAll false, downloadItems ends up null if any lesson is incomplete.
                    // It stays an empty list only when none is.
                    downloadItems = null;
                }
                if(downloadItems != null)
                    downloadItems.add(map);
            }
        }

        optionsLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        selectedCount = 0;
        // count is the number of lessons listed, not the number queued.
        count = selectedList.getChildCount();
        // This adapter gets mode 1 and no item list, unlike the queue views, which pass 2 with
        // downloadItems.
        DownloadVideoAdapter downloadVideoAdapter = new DownloadVideoAdapter((AppContext)getApplicationContext(), this, selectedList, 1, checkAll, null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(downloadVideoAdapter);
    }

}
