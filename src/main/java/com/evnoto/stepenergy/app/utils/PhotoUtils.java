/*
 * Starts the system camera with a target uri for the full-size picture, leaving the result
 * handling to the calling activity.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class PhotoUtils {

    /**
     * Opens the camera to take a picture into outputUri; the result comes back to the activity's
     * onActivityResult with requestCode.
     */
    public static void takePicture(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the picture is written to outputUri, and the caller reads it from
        // there after RESULT_OK.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // A content uri from a FileProvider needs the camera app to be allowed to write it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
