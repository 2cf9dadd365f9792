// Stand-in for the MediaPicker image picker: picks one gallery image through ImageActivity.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public enum Mode {GALLERY}

    public enum Directory {DEFAULT}

    /**
     * Only the gallery, the default directory and a single image exist here, so the settings are
     * taken as given.
     */
    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        /**
         * The flag is dropped, so one image comes back even when true, unlike the library's
         * builder, which keeps it for the picker.
         */
        public Builder allowMultipleImages(boolean allowMultipleImages) {
            return this;
        }

        /**
         * The result, with the chosen path in EXTRA_IMAGE_PATH, comes to the activity's
         * onActivityResult.
         */
        public void build() {
            mActivity.startActivityForResult(new Intent(mActivity, ImageActivity.class), IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
