/*
 * Downloads a remote video on its own thread into a temp file named filePath plus ".dat". It
 * resumes from the temp file's length with an HTTP Range request and renames the file to filePath
 * once it reaches the full size. After each 4096-byte chunk it sends the handler a what=1 message.
 * That message carries arg1 bytes so far, arg2 total bytes and obj the fraction done. Other
 * threads steer the transfer through pause(), which stops it after the current read, and
 * setDelayed(), which slows it.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloader extends Thread
{
	private static final String TAG = VideoDownloader.class.getName();
	
	private String url;
	private String filePath;
	private Handler handler;

	/**
	 * These flags are volatile because other threads write them through pause, setDelayed and
	 * resumeDownload while run() reads them.
	 */
	private volatile boolean running = false;
	private volatile boolean downloading = false;
	private volatile boolean delayed = false;
	
	/**
	 * While delayed is set, the thread sleeps this long after each chunk, about 4096 bytes every 3
	 * s or roughly 1.3 KB/s.
	 */
	private static int throttleMillis = 3000;
	
	/**
	 * Becomes false in start(), which lets isIdle tell whether the thread has been launched.
	 */
	private boolean idle = true;
	
	public VideoDownloader(Handler handler, String url, String localPath) 
	
	{
		this.url = url;
		this.filePath = localPath;
		this.handler = handler;
		
		// The URL's last segment is encoded once here, so the size request and the download both
		// use the same encoded form.
		this.url = CommonUtils.encodeUrlLastSegment(this.url);
	}
	
	/**
	 * Get the size of a file by requesting it.
	 * @param url the URL of the file.
	 * @return the size in bytes; throws if the size could not be determined.
	 */
	public static int getContentLength(String url) throws Exception
	{
		HttpURLConnection connection = null;

		try
		{
			URL res = new URL(url);
			
			Log.i(TAG, "request size: " + res.toString());
			
			connection = (HttpURLConnection) res.openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setRequestMethod("GET");
			// HttpURLConnection reports -1 when the length is unknown, and that value fails the
			// size check below.
			int size = connection.getContentLength();
			System.out.println("get size: " + url +" - "+ size);
			
			// Any status of 300 or above, redirects included, is rejected. The exception messages
			// here are meant for users, and PrepareVideoTask shows them as a toast.
			if (connection.getResponseCode() >= 300)
			{
				Log.d(TAG, res.toString() + " ResponseCode:" + connection.getResponseCode());
				throw new Exception("您播放的视频不存在，请尝试播放其它视频。");
			}

			if (size <= 0)
			{
				throw new Exception("获取视频长度错误请检查您的网络");
			}
			return size;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}
	
	/**
	 * The read loop checks this flag after each read, so the transfer stops after at most one more
	 * chunk. The partial temp file is kept, and a later run resumes from its length.
	 */
	public final void pause()
	{
		downloading = false;
		System.out.println("停止下载...");
	}
	
	public final void setDelayed(boolean delay)
	{
		delayed = delay;
		System.out.println("延时下载..." + delay);
	}
	
	public final void resumeDownload()
	{
		downloading = true;
		
		System.out.println("继续下载");
	}
	
	public final boolean isIdle()
	{
		return idle;
	}
	
	@Override
	public void run()
	{
		// Each pass fetches the total size, checks what is already on disk and downloads the rest.
		// A pass that returns normally sets running to false, so only a thrown exception leads to
		// another pass.
		downloading = true;
		running = true;
		while (running && downloading)
		{
			try
			{
				String tempPath = filePath + ".dat";
				long contentSize = VideoDownloader.getContentLength(url);
				// If the final file is already at least the remote size, there is nothing to fetch
				// and the thread ends.
				if (new File(filePath).length() < contentSize)
				{
					if (!new File(tempPath).exists())
					{
						File tmpFile = new File(tempPath);
						if (!tmpFile.getParentFile().exists())
						{
							System.out.println("nottt:" + tmpFile.getParentFile().getAbsolutePath());
							tmpFile.getParentFile().mkdirs();
							tmpFile = new File(tmpFile.getAbsolutePath());
						}
						tmpFile.createNewFile();
					}
					else
					{
						File tempFile = new File(tempPath);
						// A temp file that is already complete, say left by an earlier run, is
						// renamed without downloading anything.
						if (tempFile.length() >= contentSize)
						{
							// temp file is already complete
							tempFile.renameTo(new File(filePath));
							break;
						}
					}
				}
				else
				{
					running = false;
					break;
				}
				
				RandomAccessFile raf = null;
				HttpURLConnection connection = null;
				try
				{
					// The "rwd" mode writes file content to storage synchronously, so the temp
					// file's length matches what has actually been written.
					raf = new RandomAccessFile(tempPath, "rwd");
					// The resume point is the temp file's length. For example, 1000000 bytes on
					// disk leads to a request for "bytes=1000000-".
					long position = raf.length();
					System.out.println("开始下载: " + position);
					
					raf.seek(position);
					
					URL res = new URL(url);
					connection = (HttpURLConnection) res.openConnection();
					connection.setConnectTimeout(60 * 1000);
					connection.setReadTimeout(60 * 1000);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Keep-Alive", "timeout=10 max=100");
					// Asking for identity encoding keeps the received bytes equal to the file
					// bytes, so the Range offsets and the byte counts stay valid.
					connection.setRequestProperty("Accept-Encoding", "identity");
					
					// resume from the bytes already written
					String range = "bytes=" + position + "-";
					connection.setRequestProperty("Range", range);
					connection.addRequestProperty("Set-Cookie", CookieUtils.getCookie());
					connection.connect();
					
					// A range that starts past the end of the file comes back as 416, which throws
					// here and goes through the retry path.
					if (connection.getResponseCode() >= 300)
					{
						throw new Exception("请求失败，HTTP错误码：" + connection.getResponseCode());
					}
					if (position > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						// Range not honoured: the full body follows, so start the temp file over.
						raf.setLength(0);
						position = 0;
					}
					// For a partial response this is the remaining length, not the total, so it is
					// only checked and logged, and progress uses contentSize.
					int length = connection.getContentLength();
					if (length <= 0)
					{
						throw new Exception("获取ContentLength为: " + length);
					}

					InputStream input = connection.getInputStream();
					if (input == null)
					{
						throw new IOException("获取下载流失败");
					}
					
					byte[] buf = new byte[4096];
					while (true)
					{
						int count = input.read(buf);
						if (count == -1 || !downloading)
						{
							break;
						}
						
						raf.write(buf, 0, count);
						position += count;

						// The counter resets after every chunk written, so only six failures in a
						// row with no progress end the thread.
						retryCount = 0;
						
						if (delayed)
						{
							SystemClock.sleep(throttleMillis);
						}

						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = position / (double) contentSize;
						msg.arg1 = (int) position;
						msg.arg2 = (int) contentSize;
						handler.sendMessage(msg);
					}
					
					raf.close();
					File tempFile = new File(tempPath);
					// A transfer stopped by pause() leaves the file under its ".dat" name until a
					// later pass completes it.
					if (tempFile.length() >= contentSize)
					{
						tempFile.renameTo(new File(filePath));
					}
					System.out.println("结束下载 length: " + length + " downloaded:" + position);
				}
				finally
				{
					if (connection != null)
					{
						connection.disconnect();
					}
					
					if (raf != null)
					{
						raf.close();
						raf = null;
					}
				}	
				this.running = false;
			}
			catch (Exception e)
			{
				// This catches failures from both the size request and the transfer, and waits 1.5
				// s before the next pass.
				retryCount++;
				System.out.println("retry: " + retryCount);
				if (retryCount > 5)
				{
					this.running = false;
				}
				else
				{
					SystemClock.sleep(1500);
				}
			}
		}
	}
	
	/**
	 * idle is cleared only after the thread has started, so run() may already be going when isIdle
	 * still returns true.
	 */
	@Override
	public synchronized void start()
	{
		super.start();
		idle = false;
	}
	
	
	private int retryCount = 0;

}
