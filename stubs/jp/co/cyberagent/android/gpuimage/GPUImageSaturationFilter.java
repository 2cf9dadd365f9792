// Stand-in for GPUImage's saturation filter, as a colour matrix.
package jp.co.cyberagent.android.gpuimage;

/**
 * 0 gives grey, 1 leaves the image as it is, above 1 strengthens the colours.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    public GPUImageSaturationFilter(float saturation) {
        mColorMatrix.setSaturation(saturation);
    }
}
