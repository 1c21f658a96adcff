package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePath {

    /**
     * Returns a readable file path for a picked file. A file:// uri gives its own path; a
     * content:// uri (document pickers, galleries) is copied into the app's cache folder under its
     * display name and that copy's path is returned. Null when the uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file uri's path is returned as is, with no copy.
            return uri.getPath();
        }
        // Copies are named by display name alone, so a second pick with the same name overwrites
        // the earlier copy.
        File target = new File(context.getCacheDir(), getFileName(context, uri));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // FileOutputStream truncates an existing file of that name before writing.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // out is closed before in, and both close even when the copy throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write error returns null, the same as an unreadable uri.
            return null;
        }
        return target.getAbsolutePath();
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        // The provider may return a null or empty cursor; the name then comes from the uri path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            // Last resort when the uri has no path segment either.
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "picked_file";
        }
        // Only the last part of the name is used, so the copy always lands inside the cache folder.
        return new File(name).getName();
    }
}
