// Stand-in for the sticker view library's TextSticker (com.xiaopo.flying.sticker), which no
// registry serves: a sticker that shows a (possibly multi-line) text, drawn with a StaticLayout
// over an optional background drawable. The sticker is as large as its laid-out text plus a small
// padding. Written from the image editor's calls; only the members it uses.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private static final float DEFAULT_TEXT_SIZE_SP = 32f;
    private static final float PADDING_DP = 8f;

    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout staticLayout;
    private final int padding;

    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                context.getResources().getDisplayMetrics());
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(convertSpToPx(DEFAULT_TEXT_SIZE_SP));
    }

    public TextSticker setText(String text) {
        this.text = text;
        staticLayout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        staticLayout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        staticLayout = null;
        return this;
    }

    /** Sets the text size, in sp. */
    public TextSticker setMaxTextSize(float sizeSp) {
        textPaint.setTextSize(convertSpToPx(sizeSp));
        staticLayout = null;
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** Lays the text out again with the current size, typeface and alignment. */
    public TextSticker resizeText() {
        staticLayout = buildLayout();
        return this;
    }

    private StaticLayout layout() {
        if (staticLayout == null) {
            staticLayout = buildLayout();
        }
        return staticLayout;
    }

    private StaticLayout buildLayout() {
        String shown = text == null ? "" : text;
        // Lines are as wide as the widest paragraph, but never wider than the screen.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = (int) Math.ceil(Layout.getDesiredWidth(shown, textPaint));
        width = Math.max(1, maxWidth > 0 ? Math.min(width, maxWidth) : width);
        return StaticLayout.Builder.obtain(shown, 0, shown.length(), textPaint, width)
                .setAlignment(alignment)
                .setIncludePad(true)
                .build();
    }

    @Override
    public int getWidth() {
        return layout().getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout layout = layout();
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    private float convertSpToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
