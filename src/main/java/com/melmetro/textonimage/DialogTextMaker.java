/*
 * Builds a dialog over a blurred copy of the parent view where the user types text and picks a
 * font, a color and a size. The adapter and color picker callbacks keep the font and color choices
 * in text_font and text_color and preview them live on the text field. show() sets the mode and
 * opens the dialog; pressing done dismisses it and hands color, font, text and size to the
 * listener, through OnTextMade in ADD mode or OnTextUpdate in UPDATE mode.
 */
package com.melmetro.textonimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.slider.LightnessSlider;
import com.flask.colorpicker.slider.OnValueChangedListener;
import com.melmetro.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

public class DialogTextMaker implements FontRecyclerAdapter.FontSelectorListener, View.OnClickListener {
    private RecyclerView fontRecyclerView;
    private EditText texttomake;
    private Activity mActivity;
    private Dialog mDialog;
    private OnTextMadeListener onTextMadeListener = null;
    /**
     * Starts as the text field's own color, until the user picks a color.
     */
    private int text_color = 0;
    private String text_font = "";
    private SeekBar textsizecontrol;
    /**
     * Public and defaulting to ADD; each show() call overwrites it, and onClick reads it to pick
     * the callback.
     */
    public MODE mode = MODE.ADD;
    private static final float TEXT_SIZE_THRESHOLD = 40.0f;
    /**
     * Maps seek bar progress linearly, e.g. progress 0 gives (0 + 25) * 40 / 100 = 10 and progress
     * 75 gives 40; it is computed when done is pressed, not stored.
     */
    private float getTextSize() {
        return ((textsizecontrol.getProgress() + 25) * TEXT_SIZE_THRESHOLD) / 100.0f;
    }
    public enum MODE {
        ADD, UPDATE
    }

    public DialogTextMaker(Activity activity, View parentView, OnTextMadeListener onTextMadeListener) {
        // With a null activity nothing is built and every field stays unset.
        if (activity == null) {
            return;
        }
        mActivity = activity;
        this.onTextMadeListener = onTextMadeListener;
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater li = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_text_maker, null);

        BlurView blurView = view.findViewById(R.id.blurView);
        Drawable windowBackground = parentView.getBackground();
        // The blur samples parentView, using its background drawable as the window background, at
        // radius 8.
        blurView.setupWith(parentView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(mActivity, true))
                .blurRadius(8);
        String fonts[] = null;
        try {
            fonts = activity.getAssets().list("fonts");
        } catch (Exception e) {

        }
        // A failed listing leaves null, replaced here by an empty array, so the adapter shows no
        // items instead of failing in getItemCount.
        if(fonts == null){
            fonts = new String[0];
        }
        fontRecyclerView = view.findViewById(R.id.font_recycler);

        textsizecontrol = view.findViewById(R.id.textsizecontrol);

        fontRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        fontRecyclerView.setAdapter(new FontRecyclerAdapter(activity, this, fonts));
        view.findViewById(R.id.btn_text_done).setOnClickListener(this);
        final ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view);
        final LightnessSlider vLightnessSlider = view.findViewById(R.id.v_lightness_slider);
        texttomake = view.findViewById(R.id.texttomake);
        text_color = texttomake.getCurrentTextColor();
        // The first asset font becomes the default, matching the adapter's initially selected
        // index 0, so preview, stored font and highlight agree before any tap.
        if (fonts != null && fonts.length != 0) {
            text_font = fonts[0];
            CommonUtils.setTypeFace(mActivity, fonts[0], texttomake);
        }
        colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                text_color = selectedColor;
                texttomake.setTextColor(selectedColor);
            }
        });
        vLightnessSlider.setOnValueChangedListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Reads the picker's selected color again rather than using the slider value, then
                // applies it to both the stored color and the preview.
                text_color = colorPickerView.getSelectedColor();
                texttomake.setTextColor(text_color);
            }
        });
        mDialog.setContentView(view);
    }

    public void show(MODE mode, String text) {
        this.mode = mode;
        // An empty text leaves the field as it is, so a reused dialog keeps its previous text.
        if (texttomake != null) {
            if (!text.isEmpty())
                texttomake.setText(text);
        }
        mDialog.show();
    }

    @Override
    public void OnFontSelect(String font) {
        text_font = font;
        if (texttomake != null) {
            CommonUtils.setTypeFace(mActivity, font, texttomake);
        }
    }

    public interface OnTextMadeListener {
        void OnTextMade(int color, String font, String text, float textsize);

        void OnTextUpdate(int color, String font, String text, float textsize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first, then reads the text and size from the still-existing views; with no
            // listener the dialog simply closes.
            case R.id.btn_text_done:
                mDialog.dismiss();
                if (onTextMadeListener != null) {
                    switch (mode) {
                        case ADD:
                            onTextMadeListener.OnTextMade(text_color, text_font, texttomake.getText().toString(), getTextSize());
                            break;
                        case UPDATE:
                            onTextMadeListener.OnTextUpdate(text_color, text_font, texttomake.getText().toString(), getTextSize());
                            break;
                    }
                }
                break;
        }
    }
}
