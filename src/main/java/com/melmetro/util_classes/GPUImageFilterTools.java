/*
 * Maps each FilterType to a new GPUImage filter instance on every call, so no filter object is
 * shared between renders. FILTERS fixes the grid order as the enum's declaration order.
 */
package com.melmetro.util_classes;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The filters offered to the user and how each one is built.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        GRAYSCALE, SEPIA, INVERT, CONTRAST, SATURATION, BRIGHTNESS
    }

    /**
     * The order of the filter grid; an entry's index names its rendered preview file.
     */
    public static FilterType[] FILTERS = FilterType.values();

    /**
     * Example: CONTRAST gives a new GPUImageContrastFilter built with 1.5f, and a second call
     * gives another separate instance.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case SATURATION:
                return new GPUImageSaturationFilter(2.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.25f);
            default:
                // Reached only by a constant added to FilterType without a matching case here.
                throw new IllegalStateException("No filter of that type!");
        }
    }
}
