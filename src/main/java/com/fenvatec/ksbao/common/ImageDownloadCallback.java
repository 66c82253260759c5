/*
 * Receives a downloaded image for one TextView, saves it to the target file, and redraws the
 * view's text through HtmlImageHelper.setHtmlText so that TextImageGetter can now load the image
 * from disk. The file, view, source text and clickable flag are captured at construction, one
 * callback per request.
 */
package com.fenvatec.ksbao.common;

import android.util.Log;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.request.http.BinaryCallback;
import com.fenvatec.ksbao.ui.UITestPager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageDownloadCallback extends BinaryCallback {
    private final File file;
    private final TextView textView;
    private final String source;
    private final boolean clickable;

    ImageDownloadCallback(File file, TextView textView, String source, boolean clickable) {
        this.file = file;
        this.textView = textView;
        this.source = source;
        this.clickable = clickable;
    }

    @Override
    public final void onError(Throwable error) {
        // A failed download is only logged, and the text is not re-rendered.
        error.printStackTrace();
    }

    @Override
    public final void onResponse(byte[] content) {
        // If the file appeared while the download ran, its bytes are kept and the text is only
        // redrawn.
        if (file.exists()) {
            HtmlImageHelper.setHtmlText(ActivityStack.getInstance().findActivity(
                    UITestPager.class), this.textView, this.source, this.clickable);
            return;
        }
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(content);
        } catch (FileNotFoundException e) {
            Log.e(HtmlImageHelper.TAG, "文件没有找到关闭流", e);
        } catch (IOException e) {
            Log.e(HtmlImageHelper.TAG, "图片下载，IO", e);
        } finally {
            try {
                // Closing the buffered stream first flushes the written bytes into the file
                // stream.
                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                Log.e(HtmlImageHelper.TAG, "图片下载，关闭流", e);
            }
        }

        // The redraw runs whether or not the write succeeded.
        HtmlImageHelper.setHtmlText(ActivityStack.getInstance().findActivity(
                UITestPager.class), this.textView, this.source, this.clickable);
    }
}
