// Stand-in for the flask colour picker's ColorPickerView (com.flask.colorpicker), which no registry
// serves: a colour wheel (hue around, saturation from the centre out). Touching it picks the hue and
// saturation under the finger; a LightnessSlider and an AlphaSlider set the lightness and the
// opacity. Each pick is reported to the OnColorSelectedListeners and shown on the sliders.
// Written from the image editor's calls; only what it uses.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private float alpha = 1f;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    /**
     * Only selected listeners exist in this stub; the real flask picker also offers
     * OnColorChangedListener, which reports each change while the finger drags.
     */
    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255f), hsv);
    }

    /** Shows the given colour as the picked one, without reporting it. */
    public void setInitialColor(int color, boolean updateViews) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
        // Here the flag decides whether the sliders are updated; the real picker always updates
        // its sliders and uses this flag only for its colour text field.
        if (updateViews) {
            updateSliders();
        }
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        this.lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        this.alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    /** Called by the LightnessSlider: the colour's value (0 black .. 1 full). */
    public void setLightness(float lightness) {
        hsv[2] = clamp(lightness);
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        invalidate();
        callOnColorSelectedListeners();
    }

    /** Called by the AlphaSlider: the colour's opacity (0 clear .. 1 opaque). */
    public void setAlphaValue(float alpha) {
        this.alpha = clamp(alpha);
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        invalidate();
        callOnColorSelectedListeners();
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void updateSliders() {
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
    }

    private void callOnColorSelectedListeners() {
        int color = getSelectedColor();
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }

    private float radius() {
        return Math.max(0f, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float r = radius();
        if (r <= 0f) {
            return;
        }
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX(), centerY(), hues, null);
        Shader radial = new RadialGradient(centerX(), centerY(), r, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        if (r <= 0f) {
            return;
        }
        canvas.drawCircle(centerX(), centerY(), r, wheelPaint);
        // The lightness darkens the whole wheel.
        dimPaint.setColor(Color.argb(Math.round((1f - hsv[2]) * 255f), 0, 0, 0));
        canvas.drawCircle(centerX(), centerY(), r, dimPaint);
        double angle = Math.toRadians(hsv[0]);
        float x = centerX() + (float) (Math.cos(angle) * hsv[1] * r);
        float y = centerY() + (float) (Math.sin(angle) * hsv[1] * r);
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 8f * getResources().getDisplayMetrics().density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        if (r <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float dx = event.getX() - centerX();
                float dy = event.getY() - centerY();
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0f ? hue + 360f : hue;
                hsv[1] = clamp((float) Math.sqrt(dx * dx + dy * dy) / r);
                updateSliders();
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    callOnColorSelectedListeners();
                }
                return true;
            default:
                return true;
        }
    }
}
