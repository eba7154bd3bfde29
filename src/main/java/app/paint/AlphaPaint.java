/*
 * A Paint whose constructors can preset flags and a PorterDuff transfer mode, whose setAlpha
 * passes the value through g_2.c, and whose setTextLocales ignores its argument.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import f3.g_2;

public class AlphaPaint extends Paint {
    public AlphaPaint() {
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the clamped alpha is written into the color's top byte.
            int color = getColor();
            // The g_2.c result is shifted into the top byte and combined with the current color's
            // low 24 bits, so RGB is kept; a result of 128 on 0xFF336699 gives 0x80336699.
            setColor(g_2.c(alpha, 0, 255) << 24 | color & 0xffffff);
        } else {
            // From API 30, Paint's own setAlpha receives the g_2.c result.
            super.setAlpha(g_2.c(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        // Do nothing.
    }
}
