/*
 * Loads a single still frame of a video into an ImageView through Glide.
 */
package com.evnoto.stepenergy.video;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class VideoUtil {

    /**
     * Shows the frame of the video at frameTimeMicros in imageView.
     */
    public static void loadVideoScreenshot(Context context, String videoUrl, ImageView imageView, long frameTimeMicros) {
        // frameOf takes microseconds, so 1_000_000 gives the frame at one second. The image is set
        // when Glide finishes, not before this method returns.
        Glide.with(context).load(videoUrl).apply(RequestOptions.frameOf(frameTimeMicros)).into(imageView);
    }
}
