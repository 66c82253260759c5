/*
 * Serialises one value to a cache file as a Runnable, and stamps the file's modification time with
 * its expiry moment; DiskCache's sweep later compares that stamp with the clock.
 */
package com.fenvatec.ksbao.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class CacheWriter implements Runnable {

    private final File file;
    private final Object value;
    private final long expireMinutes;

    CacheWriter(File file, long expireMinutes, Object value) {
        this.file = file;
        this.expireMinutes = expireMinutes;
        this.value = value;
    }

    @Override
    public final void run() {
        ObjectOutputStream outStream = null;
        try {
            outStream = new ObjectOutputStream(new FileOutputStream(file));
            outStream.writeObject(value);
            outStream.flush();

            Log.d(DiskCache.tag, "从写入文件缓存, " + file.getName());
        } catch (Exception e) {
            // A partly written file is removed so that a later read does not hit a truncated
            // stream.
            DiskCache.deleteFile(file);
            Log.e(DiskCache.tag, "写入缓存异常, " + file.getName(), e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    Log.e(DiskCache.tag, "写入缓存异常，关闭输出流异常", e);
                }
            }
            // The stamp is set after close so that the final write cannot overwrite it; for
            // example, 60 minutes puts it 3,600,000 ms past now.
            file.setLastModified(System.currentTimeMillis() + (expireMinutes * 60000L));
        }
    }
}
