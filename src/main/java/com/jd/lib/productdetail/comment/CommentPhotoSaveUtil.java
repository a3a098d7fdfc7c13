/*
 * Copies a cached image file into a subfolder of the public Pictures directory and asks the media
 * scanner to index the copy. It returns the new file. It returns null when the activity or path is
 * missing, the source does not exist, the folder cannot be made or the copy fails.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把已缓存的大图存到相册（Pictures/JDComment）
 */
public final class CommentPhotoSaveUtil {

    private CommentPhotoSaveUtil() {
    }

    /**
     * @return 保存后的文件，失败为null
     */
    public static File saveToAlbum(Activity activity, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JDComment");
        // An existing folder is reused; if a missing folder cannot be created, the save ends with
        // null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = source.getName();
        // A name without a dot gets .jpg appended so the saved file has an image extension, e.g.
        // "abc" becomes "abc.jpg".
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        // The current time in milliseconds prefixes the name, so saving the same source twice
        // normally yields two separate files.
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed on success and on failure, and errors from close are
            // ignored.
            close(in);
            close(out);
        }
        // 通知相册扫描新文件
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
