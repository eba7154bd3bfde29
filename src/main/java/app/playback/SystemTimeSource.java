/*
 * Implements Clock with Android's system clocks and a Handler-backed wrapper. Uptime stops during
 * deep sleep while elapsedRealtime keeps counting, so the two readings drift apart after the
 * device sleeps.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import handler.HandlerWrapper;

public final class SystemTimeSource implements Clock {
    @Override
    public long getUptimeMs() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public HandlerWrapper
    createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }

    @Override
    public long elapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
