// Stand-in for the flask colour picker's AbsCustomSlider (com.flask.colorpicker.slider), which no
// registry serves: the common part of the lightness and alpha sliders, a horizontal bar with a
// handle whose place (0 at the left .. 1 at the right) the user sets by touch and which is passed
// to the ColorPickerView the slider belongs to.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public abstract class AbsCustomSlider extends View {
    protected ColorPickerView colorPicker;
    protected int color = Color.WHITE;
    protected float value = 1f;
    protected final RectF barRect = new RectF();
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public AbsCustomSlider(Context context) {
        this(context, null);
    }

    public AbsCustomSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCustomSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        handleBorderPaint.setStyle(Paint.Style.STROKE);
        handleBorderPaint.setStrokeWidth(2f * density);
        handleBorderPaint.setColor(Color.DKGRAY);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** The picker's current colour, which the bar shows. */
    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        updateBar();
        invalidate();
    }

    /** The slider value that the colour stands at. */
    protected abstract float valueOf(int color);

    /** Sets the bar's shader for the current colour and bar bounds. */
    protected abstract void updateBar();

    /** Passes a new value, set by the user, to the picker. */
    protected abstract void onValueChanged(float value);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (28f * density) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float handle = h / 2f;
        barRect.set(getPaddingLeft() + handle, h / 4f, w - getPaddingRight() - handle, h * 3f / 4f);
        updateBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(barRect, barPaint);
        float x = barRect.left + value * barRect.width();
        float radius = getHeight() / 2f - handleBorderPaint.getStrokeWidth();
        handlePaint.setColor(Color.WHITE);
        canvas.drawCircle(x, getHeight() / 2f, radius, handlePaint);
        canvas.drawCircle(x, getHeight() / 2f, radius, handleBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (barRect.width() <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                value = Math.max(0f, Math.min(1f, (event.getX() - barRect.left) / barRect.width()));
                invalidate();
                if (colorPicker != null) {
                    onValueChanged(value);
                }
                return true;
            default:
                return true;
        }
    }
}
