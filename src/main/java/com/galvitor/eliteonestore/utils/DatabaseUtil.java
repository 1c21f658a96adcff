package com.galvitor.eliteonestore.utils;

import android.content.Context;

import com.galvitor.eliteonestore.database.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseUtil {

    /**
     * Copies the app's SQLite database to the app's folder on external storage (same file name),
     * so it can be pulled off the device and inspected. Nothing is copied when external storage
     * is not available, and a failed copy is ignored.
     */
    public static void copyDatabaseToExtStg(Context context) {
        // This is null when shared storage is not available.
        File targetDir = context.getExternalFilesDir(null);
        if (targetDir == null) {
            return;
        }
        File source = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
        File target = new File(targetDir, DatabaseHelper.DATABASE_NAME);
        // An existing copy is overwritten. A missing database throws FileNotFoundException, which
        // is caught like any other IO failure.
        try {
            InputStream in = new FileInputStream(source);
            try {
                // Opening the target inside the input's try means the input is still closed if
                // this open fails.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
