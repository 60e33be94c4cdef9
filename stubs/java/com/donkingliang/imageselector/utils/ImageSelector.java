// Replaces ImageSelector's utils.ImageSelector (com.donkingliang.imageselector), not served (JitPack only).
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks images with the system picker (through ImageSelectorActivity). The caller's
 * onActivityResult gets the file paths under "select_result" (ArrayList of String) and
 * "is_camera_image" (boolean); a cancelled pick returns no data.
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera;
        private boolean single;

        /** Also offers the camera beside the gallery. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One image only (else several may be picked). */
        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** The system picker shows its own previews. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_CAMERA, useCamera)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
