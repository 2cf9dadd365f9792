// Stand-in for GPUImage's brightness filter, as a colour matrix.
package jp.co.cyberagent.android.gpuimage;

/**
 * Adds brightness (-1 to 1, as a fraction of full intensity) to each colour channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter(float brightness) {
        float offset = 255 * brightness;
        mColorMatrix.set(new float[] {
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }
}
