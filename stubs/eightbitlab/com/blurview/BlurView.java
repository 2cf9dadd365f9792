// Stand-in for the BlurView library: blurs a small copy of the root view in plain Java.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws, behind its children, a blurred copy of the part of the root view that lies under it.
 * The copy is rendered at 1/SCALE size, blurred there and drawn scaled back up.
 */
public class BlurView extends FrameLayout {
    private static final float SCALE = 8f;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View mRoot;
    private Drawable mWindowBackground;
    private RenderScriptBlur mBlurAlgorithm;
    private float mBlurRadius = 16f;
    /**
     * True while the root is being copied, so this view draws nothing when the root contains it.
     */
    private boolean mCopyingRoot = false;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(View root) {
        mRoot = root;
        return this;
    }

    public BlurView windowBackground(Drawable windowBackground) {
        mWindowBackground = windowBackground;
        return this;
    }

    public BlurView blurAlgorithm(RenderScriptBlur blurAlgorithm) {
        mBlurAlgorithm = blurAlgorithm;
        return this;
    }

    public BlurView blurRadius(float radius) {
        mBlurRadius = radius;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mCopyingRoot) {
            return;
        }
        // Refreshes only when this view itself redraws; the library's controller also refreshes on
        // each pre-draw of the root, so changes behind it show without invalidating this view.
        if (mRoot != null && mBlurAlgorithm != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap copy = Bitmap.createBitmap((int) Math.ceil(getWidth() / SCALE),
                    (int) Math.ceil(getHeight() / SCALE), Bitmap.Config.ARGB_8888);
            Canvas copyCanvas = new Canvas(copy);
            int[] rootLocation = new int[2];
            int[] location = new int[2];
            mRoot.getLocationOnScreen(rootLocation);
            getLocationOnScreen(location);
            copyCanvas.scale(1 / SCALE, 1 / SCALE);
            copyCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
            if (mWindowBackground != null) {
                mWindowBackground.draw(copyCanvas);
            }
            mCopyingRoot = true;
            try {
                mRoot.draw(copyCanvas);
            } finally {
                mCopyingRoot = false;
            }
            Bitmap blurred = mBlurAlgorithm.blur(copy, mBlurRadius);
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
        }
        super.dispatchDraw(canvas);
    }
}
