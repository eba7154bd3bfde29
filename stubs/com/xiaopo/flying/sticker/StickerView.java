// Stand-in for the sticker view library's StickerView (com.xiaopo.flying.sticker), which no
// registry serves. A FrameLayout that holds stickers over its children (the image editor puts its
// drawing view inside): it draws them above the children, lets one finger drag a sticker and two
// fingers scale and rotate it, reports the operations to its listener, replaces, removes and undoes
// stickers, and renders itself with its children onto a Bitmap (createBitmap). While locked it
// leaves every touch to its children. Written from the image editor's calls; only what it uses.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's StickerView, this one draws no corner icons for delete, zoom or flip, and
 * it cannot flip stickers. A sticker is removed only through remove or undo, and it is scaled or
 * rotated only with two fingers.
 */
public class StickerView extends FrameLayout {

    /** Operations on the stickers, reported with the sticker concerned. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        /**
         * The library's listener also declares onStickerFlipped, which this stub lacks, so
         * listeners that override it fail to compile.
         */
        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final long DOUBLE_TAP_TIMEOUT = 300L;

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers taken off by undo, newest last; redo puts them back. */
    private final List<Sticker> undoneStickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final int touchSlop;

    private Sticker handlingSticker;
    private boolean locked;
    private OnStickerOperationListener onStickerOperationListener;
    private int currentMode = MODE_NONE;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private float midX;
    private float midY;
    private boolean moved;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Adds the sticker centred in the view, shrunk to fit when it is larger than the view. */
    public StickerView addSticker(final Sticker sticker) {
        if (isLaidOut()) {
            addStickerImmediately(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker);
                }
            });
        }
        return this;
    }

    private void addStickerImmediately(Sticker sticker) {
        Matrix matrix = new Matrix();
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = 1f;
        // The library sizes a new sticker to about half the view. Here it keeps its own size
        // unless it is larger than the view. For example, a 200x100 sticker in a 1000x800 view
        // stays 200x100, while a 2000x400 sticker gets scale 0.5 and shows as 1000x200, centred.
        if (width > 0 && height > 0 && getWidth() > 0 && getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
        }
        matrix.postTranslate((getWidth() - width) / 2f, (getHeight() - height) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.setMatrix(matrix);
        handlingSticker = sticker;
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the sticker in place of the one being handled, at the same place. */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null || sticker == null) {
            return false;
        }
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return false;
        }
        // The old sticker's centre, scale and rotation carry over to the new one.
        float[] oldCenter = handlingSticker.getMappedCenterPoint();
        Matrix matrix = new Matrix(handlingSticker.getMatrix());
        float[] newCenter = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        matrix.mapPoints(newCenter);
        matrix.postTranslate(oldCenter[0] - newCenter[0], oldCenter[1] - newCenter[1]);
        sticker.setMatrix(matrix);
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /** Takes the newest sticker off; false when there is none. */
    public boolean undo() {
        if (stickers.isEmpty()) {
            return false;
        }
        Sticker last = stickers.remove(stickers.size() - 1);
        if (handlingSticker == last) {
            handlingSticker = null;
        }
        undoneStickers.add(last);
        invalidate();
        return true;
    }

    /** Puts back the sticker undone last, where it was; false when there is none. */
    public boolean redo() {
        if (undoneStickers.isEmpty()) {
            return false;
        }
        stickers.add(undoneStickers.remove(undoneStickers.size() - 1));
        invalidate();
        return true;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public boolean isLocked() {
        return locked;
    }

    /** A locked view neither selects nor moves stickers, and leaves touches to its children. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }

    /** The view as shown (children and stickers, without the selection border), at its own size. */
    public Bitmap createBitmap() throws OutOfMemoryError {
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !locked) {
            float[] p = handlingSticker.getMappedBoundPoints();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        }
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Touches on a sticker are the view's own; the rest go to the children.
            return findStickerAt(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findStickerAt(event.getX(), event.getY());
                if (handlingSticker == null) {
                    invalidate();
                    return false;
                }
                currentMode = MODE_DRAG;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(handlingSticker.getMatrix());
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(handlingSticker.getMatrix());
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null
                        && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                currentMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void handleMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        if (currentMode == MODE_DRAG) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                moved = true;
            }
            if (moved) {
                moveMatrix.set(downMatrix);
                moveMatrix.postTranslate(dx, dy);
                handlingSticker.setMatrix(moveMatrix);
            }
        } else if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && event.getPointerCount() >= 2
                && oldDistance > 0f) {
            float scale = distance(event) / oldDistance;
            float degrees = rotation(event) - oldRotation;
            moveMatrix.set(downMatrix);
            moveMatrix.postScale(scale, scale, midX, midY);
            moveMatrix.postRotate(degrees, midX, midY);
            handlingSticker.setMatrix(moveMatrix);
            moved = true;
        }
    }

    private void onTouchUp() {
        Sticker sticker = handlingSticker;
        if (sticker != null && onStickerOperationListener != null) {
            if (currentMode == MODE_DRAG && !moved) {
                long now = SystemClock.uptimeMillis();
                onStickerOperationListener.onStickerClicked(sticker);
                if (now - lastClickTime < DOUBLE_TAP_TIMEOUT) {
                    onStickerOperationListener.onStickerDoubleTapped(sticker);
                }
                lastClickTime = now;
            } else if (currentMode == MODE_DRAG) {
                onStickerOperationListener.onStickerDragFinished(sticker);
            }
        }
        currentMode = MODE_NONE;
        invalidate();
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
