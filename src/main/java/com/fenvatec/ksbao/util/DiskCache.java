/*
 * Stores Serializable objects as files under the app cache directory, either in a per-subject
 * folder or in a shared "def" folder, and reads them back by key. write deletes any old file and
 * posts a CacheWriter to the BackgroundExecutor, which stamps the file's modification time with
 * its expiry moment. Writes, and reads that find a file, also run a sweep throttled by the static
 * lastCleanTime. The sweep deletes files whose stamp has passed, in both the subject folder and
 * the shared one.
 */
package com.fenvatec.ksbao.util;

import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Subject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class DiskCache {

    public static final String tag = DiskCache.class.getName();

    /**
     * Millisecond time of the last sweep; -1 means none has run yet, which forces the first sweep.
     */
    public static long lastCleanTime = -1L; // 最近一次清理过期缓存的时间

    // 从磁盘中读取缓存
    public static Object read(AppContext context, String key) {
        return read(context, key, false);
    }

    // 从磁盘中读取缓存
    public static Object read(AppContext context, String key, boolean shared) {
        Object obj = null;

        String dataDir = getPath(context, key, shared);

        File file = new File(dataDir);
        // No expiry check is made here, so a file past its stamp is still returned; the sweep in
        // finally runs only after the read.
        if (file.exists()) {
            ObjectInputStream inStream = null;
            try {
                inStream = new ObjectInputStream(new FileInputStream(file));
                obj = inStream.readObject();

                Log.d(tag, "从文件中读取缓存, " + key);
            } catch (Exception e) {
                // A corrupt or unreadable file is deleted and null is returned, so the caller sees
                // a miss.
                deleteFile(file);
                Log.e(tag, "读取缓存文件失败, " + key, e);
            } finally {
                clearExpired(context);
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    Log.e(tag, "关闭缓存文件流失败", e);
                }
            }
        }
        return obj;
    }

    public static String buildPath(AppContext context, String key, String subjectName) {
        // Keys without a dot get a .cache suffix: key "home" with subject "def" gives
        // <cacheDir>/disk_cache_def/home.cache, while "a.json" is kept as it is.
        if (key.contains(".") == false) {
            key += ".cache";
        }
        return context.getCacheDir() + File.separator + "disk_cache_" + subjectName + File.separator
                + key;
    }

    // 清除过期的缓存文件
    public static void clearExpired(AppContext context) {
        // deleteExpired moves lastCleanTime to now, which would make the shared pass skip;
        // restoring the saved value lets both passes run. For example, with the last clean at 0
        // and now at 60000, both passes exceed the 50000 ms limit and run.
        long last = lastCleanTime;
        deleteExpired(context, false);
        lastCleanTime = last;
        deleteExpired(context, true);
    }

    public static void write(AppContext context, final String key, final Object obj) {
        write(context, key, obj, false, 60L);
    }

    // 缓存到磁盘中
    public static void write(AppContext context, final String key, final Object obj, boolean shared, long duration) {

        clearExpired(context);

        // Objects that are not Serializable, including null, are not cached and nothing is
        // reported.
        if (obj instanceof Serializable) { // 如果传入对象可序列化
            String filePath = getPath(context, key, shared);
            // ensureFile only creates the parent folders; the old file is deleted now so that a
            // read made before the background write finishes gets a miss rather than the old
            // value.
            File file = FileUtils.ensureFile(filePath, false);
            if (file.exists()) {
                file.delete();
            }

            BackgroundExecutor.post(new CacheWriter(file, duration, obj));
        }
    }

    // 提取可删除的缓存文件
    private static void deleteExpired(AppContext context, boolean shared) {

        if (lastCleanTime == -1L || (System.currentTimeMillis() - lastCleanTime) > 50000L) {
            lastCleanTime = System.currentTimeMillis();
            // The key "clear" only locates the folder of that cache group; the parent of its path
            // is the directory that gets swept.
            File file = new File(getPath(context, "clear", shared)).getParentFile();
            File[] files = file.listFiles();
            if (files != null) {
                Log.d(tag, "效验文件缓存是否存在过期的");
                for (File value : files) {
                    // 修改时间被设为过期时间，已过期的文件直接删除
                    if (System.currentTimeMillis() > value.lastModified()) {
                        value.delete();
                        Log.d(tag, "删除过期缓存: " + value.getName());
                    }
                }
            }
        }
    }

    // 删除文件
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * shared=true always gives "def". Otherwise the subject name is used, falling back to "def" when
     * there is no session or no subject.
     */
    private static String getPath(AppContext context, String key, boolean shared) {

        String subjectName = "def";

        if (!shared) {
            if (context.getSession() == null) {
                subjectName = "def";
            } else {
                Subject subject = context.getSession().getUser();
                if (subject != null)
                    subjectName = subject.getName();
            }
        }

        return buildPath(context, key, subjectName);
    }

    // 消除所有缓存
    public static void clearAll(AppContext context) {
        FileUtils.deleteRecursive(context.getCacheDir().getAbsolutePath());
        Log.d(tag, "消除所有文件缓存");
    }

    public static boolean exists2(AppContext context, String key) {
        // Unlike read and write, exists2 and remove always use the shared "def" folder.
        String file = getPath(context, key, true);
        return new File(file).exists();
    }

    public static void remove(AppContext context, String key) {
        File file = new File(getPath(context, key, true));
        if (file.exists()) {
            file.delete();
            Log.d(tag, "delete cache: " + key);
        }
    }

}
