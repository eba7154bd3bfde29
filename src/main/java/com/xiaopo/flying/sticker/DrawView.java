/*
 * Lets the user draw freehand strokes over a background bitmap and undo or redo them. Each
 * touch-down starts a PathStroke that keeps the colour and width in effect at that moment. Moves
 * extend it with smoothed quadratic segments. Undo and redo move whole strokes between two lists
 * used as stacks. Every redraw clears an offscreen overlay, draws the fitted background and all
 * live strokes into it, and then draws the overlay centred in the view. initBitmap must run before
 * anything shows up, because onDraw paints only through the overlay.
 */
package com.xiaopo.flying.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import strokes.PathStroke;

public final class DrawView extends View {

    /**
     * Minimum movement in pixels, on either axis, before a move event adds a segment; smaller
     * jitter is ignored.
     */
    public final float touchTolerance = 4f;
    public Function0<Unit> onUndoPathVisible;
    public Paint paint = new Paint();
    public Bitmap bitmap;
    public int color;
    public boolean drawingMode = true;
    public boolean convertHW;
    /**
     * Live strokes, oldest first; the last entry is the one undo removes.
     */
    public final List<PathStroke> paths = new ArrayList<>();
    /**
     * Strokes removed by undo, most recent last; redo restores from the end. A new touch stroke
     * does not clear this list.
     */
    public final List<PathStroke> undonePaths = new ArrayList<>();
    public int strokeWidth;
    public Path currentPath;
    public Bitmap overlayBitmap;
    public Canvas overlayCanvas;
    public float lastX;
    public float lastY;
    public Float aspectRatio;
    public int derivedHeightInPx;
    public int desiredWidthInPx;
    public BitmapDrawable drawable;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With drawing off, touches fall through to the normal View handling and no stroke is
        // made.
        if (!this.drawingMode) {
            return super.onTouchEvent(motionEvent);
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            // MotionEvent.ACTION_DOWN starts a new stroke with the current colour and width, so
            // later setColor or setStrokeWidth calls only affect strokes drawn afterwards.
            case 0:
                this.currentPath = new Path();
                PathStroke pathStroke = new PathStroke(this.color, this.strokeWidth, this.currentPath);
                this.paths.add(pathStroke);
                // The list was just added to, so it is never empty here; the listener runs on
                // every touch-down when it is set.
                if (true ^ this.paths.isEmpty()) {
                    Function0<Unit> listener = this.onUndoPathVisible;
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                this.currentPath.reset();
                this.currentPath.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
                break;
            // ACTION_UP ends the path at the last accepted point, which closes the gap left after
            // the final midpoint.
            case 1:
                this.currentPath.lineTo(this.lastX, this.lastY);
                break;
            // ACTION_MOVE curves from the last point, used as the control point, to the midpoint
            // of it and the new touch. Example: last (10,10), touch (20,14): dx = 10 >= 4, so the
            // curve ends at (15,12) and the last point becomes (20,14).
            case 2:
                float dx = Math.abs(x - this.lastX);
                float dy = Math.abs(y - this.lastY);
                float tolerance = this.touchTolerance;
                if (dx >= tolerance || dy >= tolerance) {
                    Path path = this.currentPath;
                    float prevX = this.lastX;
                    float prevY = this.lastY;
                    path.quadTo(prevX, prevY, (x + prevX) / ((float) 2), (y + prevY) / ((float) 2));
                    this.lastX = x;
                    this.lastY = y;
                }
                break;
            // Other actions, such as cancel, are consumed without a redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }


    public DrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new Paint(Paint.DITHER_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(-16711936);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAlpha(255);
    }

    /**
     * The height comes before the width here, the reverse of Bitmap.createBitmap. The overlay is
     * an ARGB_8888 bitmap with its own canvas, and strokes and background are drawn into it.
     * Default stroke colour and width 20 are set only when the overlay is created.
     */
    public final void initBitmap(int height, int width, boolean convertHW) {
        this.overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new RectF(0.0f, 0.0f, (float) width, (float) height);
        Bitmap overlay = this.overlayBitmap;
        if (overlay != null) {
            this.overlayCanvas = new Canvas(overlay);
            this.color = -65536;
            this.convertHW = convertHW;
            this.strokeWidth = 20;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Moves the last undone stroke back onto the live list. Example: paths [A], undone [B,C] gives
     * paths [A,C], undone [B], and then onUndoStackHasData runs; it always runs after a redo,
     * since paths cannot be empty then. With nothing to redo, only noRedo runs.
     */
    public final void redo(Function0<Unit> noRedo, Function0<Unit> onRedoStackEmpty, Function0<Unit> onUndoStackHasData) {
        if (!this.undonePaths.isEmpty()) {
            List<PathStroke> list = this.paths;
            list.add(this.undonePaths.remove(this.undonePaths.size() - 1));
            invalidate();
            if (this.undonePaths.isEmpty()) {
                onRedoStackEmpty.invoke();
            }
            if (!this.paths.isEmpty()) {
                onUndoStackHasData.invoke();
            }
        } else {
            noRedo.invoke();
        }
    }

    /**
     * Mirror of redo. Example: paths [A,B] gives paths [A], undone [B]; onUndoStackEmpty runs only
     * when the last stroke is removed, and onRedoStackHasData always runs after a successful undo.
     */
    public final void undo(Function0<Unit> noUndo, Function0<Unit> onUndoStackEmpty, Function0<Unit> onRedoStackHasData) {
        if (!this.paths.isEmpty()) {
            List<PathStroke> list = this.undonePaths;
            list.add(this.paths.remove(this.paths.size() - 1));
            invalidate();
            if (this.paths.isEmpty()) {
                onUndoStackEmpty.invoke();
            }
            if (!this.undonePaths.isEmpty()) {
                onRedoStackHasData.invoke();
            }
        } else {
            noUndo.invoke();
        }
    }

    public final Float getAspectRatio() {
        return this.aspectRatio;
    }

    public final boolean getConvertHW() {
        return this.convertHW;
    }

    public final int getDerivedHeightInPx() {
        return this.derivedHeightInPx;
    }

    public final int getDesiredWidthInPx() {
        return this.desiredWidthInPx;
    }

    public final BitmapDrawable getDrawable() {
        return this.drawable;
    }

    public final Function0<Unit> getOnUndoPathVisible() {
        return this.onUndoPathVisible;
    }

    public final void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Storing a new background and invalidating makes onDraw re-fit and repaint it on the next
     * pass.
     */
    public final void setBitmap(Bitmap image) {
        this.bitmap = image;
        new RectF(0.0f, 0.0f, (float) image.getWidth(), (float) image.getHeight());
        invalidate();
    }

    /**
     * The invalidate does not recolour existing strokes, because each PathStroke keeps its own
     * colour.
     */
    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final void setConvertHW(boolean convertHW) {
        this.convertHW = convertHW;
    }

    public final void setDerivedHeightInPx(int derivedHeightInPx) {
        this.derivedHeightInPx = derivedHeightInPx;
    }

    public final void setDesiredWidthInPx(int desiredWidthInPx) {
        this.desiredWidthInPx = desiredWidthInPx;
    }

    public final void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public final void setDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    public final void setOnUndoPathVisible(Function0<Unit> onUndoPathVisible) {
        this.onUndoPathVisible = onUndoPathVisible;
    }

    /**
     * There is no invalidate, and the width applies from the next touch-down.
     */
    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Runs on every invalidate. It clears the overlay, re-fits the background and repaints all
     * strokes onto it, so each pass shows only the current strokes.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        if (this.overlayBitmap != null) {
            // Clearing to transparent is needed because the overlay keeps its pixels between
            // frames; without it, undone strokes would still show.
            this.overlayBitmap.eraseColor(0);
        }
        Bitmap sourceBitmap = this.bitmap;
        if (sourceBitmap != null) {
            // Scale the background bitmap to fit the view and paint it onto the overlay canvas.
            Resources resources = getResources();
            BitmapDrawable newDrawable = new BitmapDrawable(resources, sourceBitmap);
            this.drawable = newDrawable;
            float intrinsicHeight = (float) newDrawable.getIntrinsicHeight();
            BitmapDrawable ratioDrawable = this.drawable;
            if (ratioDrawable == null) {
                return;
            }
            // The portrait case is assumed first: the ratio is height/width, the height is set to
            // the view height and the width is derived. Example: a 600x1200 bitmap in a 1000 px
            // tall view gives a ratio of 2.0 and a width of 500.
            this.aspectRatio = Float.valueOf(intrinsicHeight / ((float) ratioDrawable.getIntrinsicWidth()));

            this.derivedHeightInPx = getHeight();
            Float heightRatio = this.aspectRatio;
            if (heightRatio == null) {
                return;
            }
            this.desiredWidthInPx = (int) (((float) this.derivedHeightInPx) / heightRatio.floatValue());
            BitmapDrawable sizeDrawable = this.drawable;
            if (sizeDrawable == null) {
                return;
            }
            // For a landscape bitmap the ratio flips to width/height, the width is set to the view
            // width and the height is derived. Example: 1200x600 in an 800 px wide view gives a
            // ratio of 2.0 and a height of 400.
            if (sizeDrawable.getIntrinsicWidth() > sizeDrawable.getIntrinsicHeight()) {
                BitmapDrawable landscapeDrawable = this.drawable;
                Float landscapeRatio = null;
                if (landscapeDrawable != null) {
                    landscapeRatio = Float.valueOf(((float) landscapeDrawable.getIntrinsicWidth()) / ((float) landscapeDrawable.getIntrinsicHeight()));
                }
                this.aspectRatio = landscapeRatio;
                this.desiredWidthInPx = getWidth();
                Float widthRatio = this.aspectRatio;
                if (widthRatio == null) {
                    return;
                }
                this.derivedHeightInPx = (int) (((float) this.desiredWidthInPx) / widthRatio.floatValue());
            } else {
                BitmapDrawable squareDrawable = this.drawable;
                if (squareDrawable != null) {
                    // A square bitmap takes the view width on both sides. Portrait bitmaps keep
                    // the sizes worked out above.
                    if (squareDrawable.getIntrinsicWidth() == squareDrawable.getIntrinsicHeight()) {
                        this.desiredWidthInPx = getWidth();
                        this.derivedHeightInPx = getWidth();
                    }
                }
            }

            BitmapDrawable boundsDrawable = this.drawable;
            if (boundsDrawable != null) {
                // The bounds are anchored at the overlay's top-left, so the fitted background is
                // drawn at (0,0) of the overlay, not centred within it.
                boundsDrawable.setBounds(0, 0, this.desiredWidthInPx, this.derivedHeightInPx);
            }

            if (!(this.overlayCanvas == null || this.drawable == null)) {
                BitmapDrawable overlayDrawable = this.drawable;
                overlayDrawable.draw(this.overlayCanvas);
            }
        }
        // Strokes are replayed oldest first on top of the background, so newer strokes cover older
        // ones; the shared paint is set for each stroke.
        for (PathStroke stroke : this.paths) {
            this.paint.setColor(stroke.color);
            this.paint.setStrokeWidth((float) stroke.strokeWidth);
            if (this.overlayCanvas != null) {
                this.overlayCanvas.drawPath(stroke.path, this.paint);
            }
        }

        Bitmap overlay = this.overlayBitmap;
        if (overlay != null) {
            // The overlay is centred in the view. Example: view 1080x1920 and overlay 1000x1800
            // give offsets of 40 and 60; if the overlay is larger than the view, the offsets are
            // negative.
            canvas.drawBitmap(overlay, (((float) getWidth()) - ((float) overlay.getWidth())) * 0.5f, (((float) getHeight()) - ((float) overlay.getHeight())) * 0.5f, (Paint) null);
        }

        canvas.restore();
    }
}
