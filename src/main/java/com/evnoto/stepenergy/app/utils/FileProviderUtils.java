/*
 * Turns a File or Uri into intent data. On API 24 and up this gives a FileProvider content Uri
 * plus grant flags; older versions get a plain file Uri.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {

        public static Uri uriFromFile(Activity context, File file) {
            if(Build.VERSION.SDK_INT<24) {
                return Uri.fromFile(file);
            } else {
                // The authority is the package name plus ".fileprovider", which must match a
                // FileProvider declared for the app whose paths cover the file.
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }
        }
        public static void setIntentDataAndType(Activity context,Intent intent, String type, File file, boolean writeAble){
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setDataAndType(uriFromFile(context, file), type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (writeAble){
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
        }
        /**
         * Uses the given Uri unchanged on both branches; the API level decides only whether read,
         * and optionally write, grants are added.
         */
        public static void setIntentDataAndType(Context context,Intent intent, String type, Uri file, boolean writeAble){
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setDataAndType(file, type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if(writeAble){
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                intent.setDataAndType(file, type);
            }
        }
}
