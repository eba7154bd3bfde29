// Stand-in for the flask colour picker's AlphaSlider (com.flask.colorpicker.slider), which no
// registry serves: a bar from the picked colour fully clear to fully opaque; where the user puts
// the handle sets the opacity of the ColorPickerView's colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class AlphaSlider extends AbsCustomSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected void updateBar() {
        if (barRect.width() <= 0f) {
            return;
        }
        int opaque = color | 0xFF000000;
        barPaint.setShader(new LinearGradient(barRect.left, 0f, barRect.right, 0f,
                opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
