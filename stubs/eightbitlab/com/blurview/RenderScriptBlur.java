// Stand-in for the BlurView library's RenderScript blur: a box blur in plain Java.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur {

    /**
     * Both arguments are ignored; the library's constructor creates a RenderScript instance from
     * the context.
     */
    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
    }

    /**
     * Averages each pixel with its neighbours up to radius away, first along rows, then along
     * columns. The bitmap must be mutable; it is blurred in place and returned.
     */
    public Bitmap blur(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, rows, h, w, w, 1, r);
        boxBlur(rows, pixels, w, h, 1, w, r);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of length pixels each; line l starts at l * lineStep and its pixels are step
     * apart.
     */
    private static void boxBlur(int[] src, int[] dst, int lines, int length, int lineStep, int step, int r) {
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = src[start + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    n++;
                }
                dst[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
