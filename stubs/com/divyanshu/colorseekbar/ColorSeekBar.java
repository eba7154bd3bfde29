// Stand-in for ColorSeekBar (com.divyanshu.colorseekbar), which no registry serves: a horizontal
// bar showing a gradient of colours with a thumb; touching or dragging along it picks the colour
// under the thumb and reports it to the OnColorChangeListener. setColor moves the thumb to the
// place on the bar whose colour is nearest to the given one, without reporting it.
// Written from the image editor's calls; only what it uses.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private static final int[] COLOR_SEEDS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;
    private OnColorChangeListener onColorChangeListener;
    /** Thumb position along the bar, 0 (left end) to 1 (right end). */
    private float position = 0f;
    private int color = COLOR_SEEDS[0];

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        thumbBorderPaint.setColor(Color.WHITE);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(3f * density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.onColorChangeListener = listener;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        float best = 0f;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i <= 255; i++) {
            float at = i / 255f;
            int c = colorAt(at);
            double d = sq(Color.red(c) - Color.red(color)) + sq(Color.green(c) - Color.green(color))
                    + sq(Color.blue(c) - Color.blue(color));
            if (d < bestDistance) {
                bestDistance = d;
                best = at;
            }
        }
        position = best;
        invalidate();
    }

    private static double sq(int v) {
        return (double) v * v;
    }

    /** The colour of the gradient at the given place (0..1), the seeds spaced evenly. */
    private static int colorAt(float at) {
        float scaled = Math.max(0f, Math.min(1f, at)) * (COLOR_SEEDS.length - 1);
        int index = Math.min((int) scaled, COLOR_SEEDS.length - 2);
        float fraction = scaled - index;
        int from = COLOR_SEEDS[index];
        int to = COLOR_SEEDS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    private float thumbRadius() {
        return Math.min(getHeight() / 2f, 12f * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (32f * density) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = thumbRadius();
        float barHalfHeight = Math.max(2f * density, radius / 3f);
        barRect.set(getPaddingLeft() + radius, h / 2f - barHalfHeight,
                w - getPaddingRight() - radius, h / 2f + barHalfHeight);
        barPaint.setShader(new LinearGradient(barRect.left, 0f, barRect.right, 0f, COLOR_SEEDS,
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float corner = barRect.height() / 2f;
        canvas.drawRoundRect(barRect, corner, corner, barPaint);
        float x = barRect.left + position * barRect.width();
        float radius = thumbRadius() - thumbBorderPaint.getStrokeWidth();
        thumbPaint.setColor(color);
        canvas.drawCircle(x, getHeight() / 2f, radius, thumbPaint);
        canvas.drawCircle(x, getHeight() / 2f, radius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barRect.width() <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                position = Math.max(0f, Math.min(1f, (event.getX() - barRect.left) / barRect.width()));
                color = colorAt(position);
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChangeListener(color);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
