// Stand-in for the GPUImage library (the real one renders with OpenGL, which the host lacks): filters on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter mFilter = new GPUImageFilter();
    private Bitmap mImage;

    /**
     * Context ignored; the library's constructor throws without OpenGL ES 2.0 support.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    /**
     * Returns a new bitmap of the image drawn through the filter; the image itself is left as it
     * is.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return mFilter.apply(mImage);
    }
}
