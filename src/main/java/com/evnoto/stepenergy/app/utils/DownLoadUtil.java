/*
 * Points at the download manager's table of this app's downloads and tells whether a raw status
 * value read from it means the download has finished.
 */
package com.evnoto.stepenergy.app.utils;

import android.net.Uri;

public class DownLoadUtil {

    /**
     * The system DownloadManager's table of this app's downloads.
     */
    public static final Uri MyDownLoadUri = Uri.parse("content://downloads/my_downloads");

    /**
     * For the raw "status" column of MyDownLoadUri rows, which holds HTTP-like codes (190 pending,
     * 192 running, 200 success, 4xx/5xx failures): true once the download has ended, successfully
     * or not.
     */
    public static boolean isStatusCompleted(int status) {
        // So 3xx values, like the 1xx pending and running ones, count as not finished.
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }
}
