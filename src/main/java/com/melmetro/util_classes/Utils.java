/*
 * Stores two lists in private app files with Java serialization: frames as StaggeredModel and
 * categories as FrameCollection. Each setter replaces its whole file. The matching getter reads
 * the file back and returns an empty list when the file is missing or any step fails.
 * isFrameDataExisits reads the entire frames file only to check that it is non-empty. Two further
 * helpers report the screen size and save a GPUImage's filtered bitmap as a PNG in the cache
 * directory.
 */
package com.melmetro.util_classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.melmetro.model.FrameCollection;
import com.melmetro.model.StaggeredModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.apache.commons.io.IOUtils;

public class Utils {

    /**
     * These names are public, non-final statics, so reassigning one moves every read, write and
     * delete for that list. The null checks in the setters guard against that.
     */
    public static String FRAMES_DATA_FILE = "framesdatafile";
    public static String CAT_DATA_FILE = "catdatafile";

    public static void setFrameData(Context context, ArrayList<StaggeredModel> arrayList) {
        String frameFileName = FRAMES_DATA_FILE;

        // A null name returns silently here, while setCategoryData throws in the same case.
        if (frameFileName == null) {
            return;
        }

        if (context == null)
            return;

        File datafile = context.getFileStreamPath(frameFileName);
        FileOutputStream fileOS;
        ObjectOutputStream outputStream;
        try {
            // createNewFile only makes sure the file exists. openFileOutput in MODE_PRIVATE then
            // overwrites any earlier contents. Every list element must be Serializable. Any
            // exception is printed and swallowed, so callers get no signal.
            if (datafile.exists() || datafile.createNewFile()) {
                fileOS = context.openFileOutput(FRAMES_DATA_FILE, Context.MODE_PRIVATE);
                outputStream = new ObjectOutputStream(fileOS);
                outputStream.writeObject(arrayList);
                fileOS.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must not be null. The result of delete() is ignored.
     */
    public static void clearFrameData(Context context) {
        File datafile = context.getFileStreamPath(FRAMES_DATA_FILE);
        if (datafile.exists())
            datafile.delete();
    }

    /**
     * Returns true only when the file exists, deserializes, and holds at least one element. A
     * missing file, an empty list, or any read or cast error returns false.
     */
    public static boolean isFrameDataExisits(Context context) {

        File datafile;
        FileInputStream inputStream = null;

        try {
            datafile = context.getFileStreamPath(FRAMES_DATA_FILE);
            ArrayList<StaggeredModel> temp = new ArrayList<>();
            if (datafile.exists()) {
                inputStream = context.openFileInput(FRAMES_DATA_FILE);
                ObjectInputStream ois = new ObjectInputStream(inputStream);
                // A file that holds something other than an ArrayList throws ClassCastException
                // here, which the catch turns into false.
                temp = (ArrayList<StaggeredModel>) ois.readObject();
                inputStream.close();

                if (!(temp.size() == 0))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the stream on the error path. The success path already closed it after
            // reading.
            IOUtils.closeQuietly(inputStream);
        }

        return false;
    }

    /**
     * Returns a fresh empty list when the file is missing or reading fails. Otherwise it returns
     * whatever object was stored.
     */
    public static ArrayList<StaggeredModel> getFrameData(Context mContext) {

        File datafile;
        FileInputStream inputStream = null;
        ArrayList<StaggeredModel> temp = new ArrayList<>();

        try {
            datafile = mContext.getFileStreamPath(FRAMES_DATA_FILE);
            if (datafile.exists()) {
                inputStream = mContext.openFileInput(FRAMES_DATA_FILE);
                ObjectInputStream ois = new ObjectInputStream(inputStream);
                temp = (ArrayList<StaggeredModel>) ois.readObject();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(inputStream);
        }
        return temp;
    }

    /**
     * Mirrors setFrameData for categories, but a null file name throws a RuntimeException instead
     * of returning.
     */
    public static void setCategoryData(Context context, ArrayList<FrameCollection> arrayList) {
        String catFileName = CAT_DATA_FILE;

        if (catFileName == null) {
            throw new RuntimeException("FileName is null!");
        }

        if (context == null)
            return;

        File datafile = context.getFileStreamPath(catFileName);
        FileOutputStream fileOS;
        ObjectOutputStream outputStream;
        try {
            if (datafile.exists() || datafile.createNewFile()) {
                fileOS = context.openFileOutput(CAT_DATA_FILE, Context.MODE_PRIVATE);
                outputStream = new ObjectOutputStream(fileOS);
                outputStream.writeObject(arrayList);
                fileOS.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must not be null. The result of delete() is ignored.
     */
    public static void clearCategoryData(Context context) {
        File datafile = context.getFileStreamPath(CAT_DATA_FILE);
        if (datafile.exists())
            datafile.delete();
    }

    /**
     * Mirrors getFrameData, reading the categories file.
     */
    public static ArrayList<FrameCollection> getCategoryData(Context mContext) {
        File datafile;
        FileInputStream inputStream = null;
        ArrayList<FrameCollection> temp = new ArrayList<>();

        try {
            datafile = mContext.getFileStreamPath(CAT_DATA_FILE);
            if (datafile.exists()) {
                inputStream = mContext.openFileInput(CAT_DATA_FILE);
                ObjectInputStream ois = new ObjectInputStream(inputStream);
                temp = (ArrayList<FrameCollection>) ois.readObject();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(inputStream);
        }
        return temp;
    }

    /**
     * Returns height first, then width, in pixels. For a 1080 by 1920 portrait screen the result
     * is {1920, 1080}. Any exception leaves both entries at 0.
     */
    public static int[] getscreendimen(Activity v) {
        int[] dimens = new int[2];
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            v.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dimens[0] = metrics.heightPixels;
            dimens[1] = metrics.widthPixels;
        } catch (Exception e) {

        }
        return dimens;
    }

    /**
     * Writes the filtered bitmap as a PNG under the cache directory. It returns the destination
     * path even when rendering or writing failed, so the file may be missing or incomplete.
     */
    public static String saveToPicture(Context mContext, GPUImage mGPUImage, String filename) {
        FileOutputStream out = null;
        File fd = mContext.getCacheDir();
        File dest = new File(fd, filename);
        // Creates parent folders, so a filename containing subdirectories also works.
        dest.getParentFile().mkdirs();
        try {
            Bitmap bmOut = mGPUImage.getBitmapWithFilterApplied();
            out = new FileOutputStream(dest);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmOut.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dest.getAbsolutePath();
    }
}
