/*
 * Holds the folder path from which FilterViewAdapter reads the filtered previews. The path is
 * fixed when the class loads.
 */
package com.melmetro.contants;

import android.os.Environment;

public class AppConstants {
    /**
     * Folder for filtered images, directly in the external storage root, so a single mkdir()
     * creates it.
     */
    public static final String APP_SD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FrameFilters";
}
