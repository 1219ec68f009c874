/*
 * Resolves a picked Uri to a file path. file URIs return their path directly. Media-document URIs
 * are mapped to a MediaStore table and looked up by row id. Other URIs are queried for their DATA
 * column.
 */
package gov.valletro.edulive.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选择的文件 (content:// 或 file://) 在本机的路径; 查不到时为 null
 */
public class GetPathFromUri4kitkat {

    /** Android 4.4 及以上: 文档 Uri 先换成媒体库 Uri 再查 */
    public static String getPath_above19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id has the form type:id, for example "image:42", which looks up row 42
            // of the images table. Any type other than video or audio falls back to images.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return query(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return getFilePath_below19(context, uri);
    }

    public static String getFilePath_below19(Context context, Uri uri) {
        // The scheme is compared case-insensitively.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return query(context, uri, null, null);
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor. A null cursor or an empty result returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the
                // exception reaches the caller.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
