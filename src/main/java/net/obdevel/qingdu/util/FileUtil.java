/*
 * Resolves a content or file Uri to a filesystem path, and prepares files under the app's image
 * directory. getFilePath chooses a route by Uri scheme and API level. On KitKat and later,
 * getDocumentPath decodes documents from the media, downloads and external-storage providers by
 * their authority. Other content Uris go to queryDataColumn, which reads MediaStore's DATA column
 * from the first row of a ContentResolver query. Unresolved cases yield null. The class also
 * copies an asset to a file through a 2048-byte buffer and builds .png files in
 * YQApplication.imageDir.
 */
package net.obdevel.qingdu.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.obdevel.qingdu.YQApplication;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 获取文件物理路径
     */
    public static String getFilePath(Context context, Uri uri) {
        // The scheme is compared without regard to case. A Uri whose scheme is neither content nor
        // file returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // DocumentsContract exists only from KitKat (API 19), so older releases query the
            // content Uri directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getDocumentPath(context, uri);
            } else {
               return getContentPath(context, uri);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
    /**
     * 获取文件物理路径(4.4及以上）
     */
    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri uri) {
        // Only document Uris from the three known providers are decoded. Any other content Uri is
        // queried directly, and a file Uri returns its path.
        String data = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A media document id has the form type:rowId. For example, "image:1234" selects
                // the images table and looks up _ID 1234.
                String id = docId.split(":")[0];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {docId.split(":")[1]};
                Uri contentUri = null;
                if ("image".equals(id)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(id)){
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(id)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a type other than image, video or audio, contentUri is still null when it is
                // passed on. queryDataColumn returns null if the query throws.
                data = queryDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a numeric row id and appended to the
                // public downloads URI. A non-numeric id (such as "msf:42") leaves data null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    data = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // 非数字id时返回null
                }
            } else if (isExternalStorageDocument(uri)) {
                // An external-storage id looks like "primary:DCIM/a.jpg". Only the primary volume
                // maps to a path under getExternalStorageDirectory; other volumes leave data null.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    data = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            data = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            data = uri.getPath();
        }
        return data;
    }

    /**
     * 获取文件物理路径(4.4以下）
     */
    private static String getContentPath(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Projects only the DATA column and returns its value from the first row. A null cursor, an
     * empty result or any exception gives null. The cursor is closed in finally on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String result = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection={column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                result = cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
    private static final int BUFFER_SIZE = 2048;

    /**
     * Copies the named asset into destination and overwrites it. try-with-resources closes the
     * asset stream. An IOException is printed and can leave destination partly written.
     */
    public static void copyAssetToFile(Context context, String name, File destination) {
        try (InputStream in = context.getAssets().open(name)) {
            copyStream(in, destination);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyStream(InputStream in, File destination) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileOutputStream out = new FileOutputStream(destination)) {
            int len;
            // read returns -1 only at end of stream, so a short read still writes just its len
            // bytes.
            while ((len = in.read(buffer)) > -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Returns temp.png in the image directory through getPngFile.
     */
    public static File getTempFile() {
        return getPngFile("temp");
    }

    /**
     * Makes sure imageDir exists; mkdir creates only the last path level. Then it returns a File
     * for name.png. An existing file of that name is deleted, and a missing one is created empty.
     */
    public static File getPngFile(String name) {
        File file = new File(YQApplication.imageDir);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdir();
        }
        File ret = new File(YQApplication.imageDir + File.separator + name + ".png");
        if (ret.exists()) {
            ret.delete();
        } else {

            try {
                ret.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
