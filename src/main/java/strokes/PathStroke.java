package strokes;

import android.graphics.Path;

/**
 * One brush stroke of the image editor's drawing layer: its colour, width and path.
 */
public final class PathStroke {
    public final int color;
    public final int strokeWidth;
    public final Path path;

    public PathStroke(int color, int strokeWidth, Path path) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.path = path;
    }
}
