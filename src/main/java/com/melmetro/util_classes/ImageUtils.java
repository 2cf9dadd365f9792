/*
 * Two bitmap helpers. One renders a view in software into a new ARGB_8888 bitmap, and the other
 * decodes a file path with BitmapFactory.
 */
package com.melmetro.util_classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtils {
    /**
     * Draws the view and its children at the view's current size. The view's own translation,
     * scale and rotation are not applied; those of its children are.
     */
    public static Bitmap getDrawingCache(View view) {
        // The view must already be laid out, because createBitmap throws IllegalArgumentException
        // for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Null when the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }
}
