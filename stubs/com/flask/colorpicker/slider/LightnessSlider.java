// Stand-in for the colour picker library's LightnessSlider: a dark-to-light bar.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;

/**
 * A touch sets a value from 0 (left, dark) to 1 (right, light) and hands it to the
 * ColorPickerView beside this slider as its lightness, before telling the listener.
 */
public class LightnessSlider extends View {
    private final Paint mBarPaint = new Paint();
    private final Paint mHandlePaint = new Paint();
    private OnValueChangedListener mListener;
    private ColorPickerView mColorPicker;
    private float mValue = 1f;

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandlePaint.setColor(0xFF2196F3);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBarPaint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBarPaint);
        float x = mValue * getWidth();
        canvas.drawRect(x - 6, 0, x + 6, getHeight(), mHandlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mValue = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        // Takes the last ColorPickerView among its siblings on first touch; the library instead
        // pairs them through the picker's setLightnessSlider or its XML attribute.
        if (mColorPicker == null) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof ColorPickerView) {
                    mColorPicker = (ColorPickerView) parent.getChildAt(i);
                }
            }
        }
        if (mColorPicker != null) {
            mColorPicker.setLightness(mValue);
        }
        invalidate();
        if (mListener != null) {
            mListener.onValueChanged(mValue);
        }
        return true;
    }
}
