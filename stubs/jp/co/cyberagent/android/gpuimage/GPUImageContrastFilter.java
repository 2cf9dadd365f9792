// Stand-in for GPUImage's contrast filter, as a colour matrix.
package jp.co.cyberagent.android.gpuimage;

/**
 * Scales each channel's distance from mid grey by contrast (1 leaves the image as it is).
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        float offset = 127.5f * (1 - contrast);
        mColorMatrix.set(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }
}
