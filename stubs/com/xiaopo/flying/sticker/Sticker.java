// Stand-in for the sticker view library's Sticker (com.xiaopo.flying.sticker), which no registry
// serves: one item placed on a StickerView, with its own matrix (position, scale, rotation).
// Written from the image editor's calls; only what the editor and StickerView use.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    /** The live matrix that maps the sticker's own bounds (0,0,width,height) onto the view. */
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    /** Draws the sticker on the canvas of its StickerView, through its matrix. */
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The sticker's four corners (x,y pairs: top-left, top-right, bottom-left, bottom-right) in view coordinates. */
    public float[] getMappedBoundPoints() {
        float w = getWidth();
        float h = getHeight();
        float[] points = {0f, 0f, w, 0f, 0f, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    /** The centre of the sticker in view coordinates. */
    public float[] getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** Whether the view point (x, y) falls on the sticker, rotation and scale included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0f && point[0] <= getWidth() && point[1] >= 0f && point[1] <= getHeight();
    }
}
