/*
 * Static file helpers for caching and app updates: creating parent folders, serialising objects to
 * and from byte arrays, recursive and SQLite-aware deletion, unpacking downloaded zips, and
 * launching the package installer. The update helpers read paths from a Question2, taking archive
 * paths from getAnalysis and the download name from getContent. They resolve folders through
 * getDirPath, whose result ends in the separator so that a file name can be appended.
 */
package com.fenvatec.ksbao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Question2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    public static String tag = FileUtils.class.getName();

    /**
     * With dir false, only missing parent folders are created and never the file itself; the
     * caller creates the file by writing to it.
     */
    public static File ensureFile(String dataDir, boolean dir) {
        File file = new File(dataDir);
        if (dir) {
            file.mkdirs();
        } else if (!file.getParentFile().exists()) {
            System.out.println("nottt:" + file.getParentFile().getAbsolutePath());
            file.getParentFile().mkdirs();
            file = new File(file.getAbsolutePath());
        }

        return file;
    }

    // 反序列化对象
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = null;
        ObjectInputStream inStream = null;
        Object obj = null;
        try {
            in = new ByteArrayInputStream(data);
            inStream = new ObjectInputStream(in);
            obj = inStream.readObject();
        } catch (Exception e) {
            Log.e(tag, "反序列化对象", e);
            // The exception is logged and rethrown unchanged; the finally block closes both
            // streams even on failure.
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (inStream != null) {
                inStream.close();
            }
        }
        return obj;
    }

    public static String getUpdateFilePath(AppContext context, Question2 updateVersion) {
        String path = getDirPath(context.getSession().getConfig().getDataPath());
        // Takes the text after the last '/', so content ending in "/pkg/app.apk" gives app.apk
        // appended to the data folder; when there is no '/', the whole content is used.
        String name = updateVersion.getContent().substring(updateVersion.getContent().lastIndexOf('/') + 1,
                updateVersion.getContent().length());

        System.out.println("update: " + name);
        path += name;
        return path;
    }

    public static void installApk(Context context, String updateFile) {
        File file = new File(updateFile);
        if (!file.exists()) {
            DialogHelper.showToast(context, "安装主程序失败，找不到主程序文件，请尝试重新更新。");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an Activity when startActivity is called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 解压完整的db压缩包
    public static void extractAll(Question2 updateVersion, AppContext context) throws IOException {
        String file = updateVersion.getAnalysis();

        String path = getDirPath(file);

        // Entry names are decoded as GBK, and the entries are extracted into the folder that holds
        // the archive.
        ZipExtractor.unzip(file, path, "GBK");
        Log.i(tag, "解压全部DB完成");

        String uid = context.getSession().getConfig().getUid();
        // An image bundle named by user id is looked for in that same folder (uid 42 gives
        // ImgDir_42.zip); if found, it is unpacked into the image folder, and then it is deleted.
        file = path + "ImgDir_" + uid + ".zip";
        File zipFile = new File(file);
        if (zipFile.exists()) {
            ZipExtractor.unzip(zipFile.getAbsolutePath(), context.getImageDir(), "GBK");
            Log.i(tag, "解压全部图片完成");
        }

        deleteFile(zipFile.getAbsolutePath());
    }

    // 递归删除指定目录
    public static void deleteRecursive(String path) {
        File file = new File(path);
        if (!file.exists())
            return;

        // Children are deleted before the folder itself, since File.delete fails on a directory
        // that is not empty.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursive(child.getPath());
                } else {
                    child.delete();
                    Log.d(tag, "删除文件: " + child.getName());
                }
            }
        }
        file.delete();
        Log.d(tag, "删除目录: " + file.getName());
    }

    // 序列化对象
    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream objOut = null;
        byte[] data = null;
        try {
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(obj);
            data = out.toByteArray();
        } catch (IOException e) {
            Log.e(tag, "序列化对象", e);
            throw e;
        } finally {
            if (objOut != null) {
                objOut.close();
            }
            out.close();
        }
        return data;
    }

    // 解压增量的zip文件
    public static void extractImages(AppContext context, Question2 updateVersion) throws IOException {
        // Incremental image zips named by getAnalysis are unpacked straight into the image folder,
        // with GBK entry names.
        String imgPath = context.getImageDir();
        String fileName = updateVersion.getAnalysis();
        ZipExtractor.unzip(fileName, imgPath, "GBK");
        Log.i(tag, "解压增量图片：" + updateVersion.getAnalysis());
    }

    public static boolean deleteFile(String path) {

        File file = new File(path);
        if (file.exists()) {
            // For a .db file, the SQLite -journal file beside it is removed first; the return
            // value reflects only the main file, and is false when that file is absent.
            if (path.toLowerCase().endsWith(".db")) {
                file = new File(path + "-journal");
                if (file.exists()) {
                    Log.i(tag, "delete: " + file.getAbsolutePath());
                    file.delete();
                }
            }
            file = new File(path);
            Log.i(tag, "delete: " + file.getAbsolutePath());
            return file.delete();
        }

        return false;
    }

    private static String getDirPath(String dataDir) {

        boolean dir = new File(dataDir).isDirectory();

        if (dir) {
            dataDir = ensureFile(dataDir, true).getAbsolutePath();
        } else {
            dataDir = ensureFile(dataDir, false).getParent();
        }

        // Makes the result end with a separator so that callers can append a file name.
        if (dataDir.lastIndexOf(File.separator) != dataDir.length()) {
            dataDir += File.separator;
        }

        return dataDir;
    }
}
