// Stand-in for GPUImage's grayscale filter, as a colour matrix.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    public GPUImageGrayscaleFilter() {
        mColorMatrix.setSaturation(0f);
    }
}
