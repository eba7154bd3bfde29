// Stand-in for the flask colour picker's LightnessSlider (com.flask.colorpicker.slider), which no
// registry serves: a bar from black to the picked colour at full lightness; where the user puts
// the handle sets the lightness of the ColorPickerView's colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class LightnessSlider extends AbsCustomSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected void updateBar() {
        if (barRect.width() <= 0f) {
            return;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        barPaint.setShader(new LinearGradient(barRect.left, 0f, barRect.right, 0f,
                Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setLightness(value);
    }
}
