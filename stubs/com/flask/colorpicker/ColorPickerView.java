// Stand-in for the colour picker library's ColorPickerView: a hue x saturation field at full value.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Hue runs left to right, saturation from full at the top to none at the bottom. The selected
 * colour is the touched hue and saturation at the lightness the slider set (1 until then).
 */
public class ColorPickerView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final ArrayList<OnColorSelectedListener> mListeners = new ArrayList<>();
    private final Paint mHuePaint = new Paint();
    private final Paint mWhitePaint = new Paint();
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mHue = 0f;
    private float mSaturation = 0f;
    private float mLightness = 1f;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(4f);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        mListeners.add(listener);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(new float[] {mHue, mSaturation, mLightness});
    }

    public void setLightness(float lightness) {
        mLightness = lightness;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHuePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        mWhitePaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mHuePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mWhitePaint);
        canvas.drawCircle(mHue / 360f * getWidth(), (1 - mSaturation) * getHeight(), 12f, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHue = 360f * Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        mSaturation = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        invalidate();
        // Listeners hear every touch event here, moves included, where the library's view calls
        // OnColorSelectedListener once the finger lifts.
        for (OnColorSelectedListener listener : mListeners) {
            listener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
