/*
 * Maps stream timestamps to output times by adding an offset fixed at the first sample, so that
 * sample lands on firstSampleTimestampUs. 90 kHz presentation timestamps are first unwrapped
 * across the 33-bit rollover using the last seen sample, then converted to microseconds. The
 * first-sample time can be set only before any sample arrives, and threads waiting on this object
 * are woken when the first one does. Long.MAX_VALUE as the first time leaves the offset at zero.
 */
package app.playback;

import app.billing.AppConfig;

public final class TimestampAdjuster {
    public volatile long lastSampleTimestamp;
    public long firstSampleTimestampUs;
    public long timestampOffsetUs;

    public long adjustPts(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastSampleTimestamp != -9223372036854775807L) {
            // Converts the last microsecond time back into 90 kHz ticks so it can be compared with
            // the incoming pts.
            long lastSamplePts = lastSampleTimestamp * 90000 / 1000000;
            // picks the 33-bit wraparound of pts that lies closest to the last sample
            long wrapCount = (4294967296L + lastSamplePts) / 8589934592L;
            long ptsWrapBelow = (wrapCount - 1L) * 8589934592L + pts;
            // E.g. last sample at 8,589,934,600 ticks and pts 10: wrapCount is 1, the lower
            // candidate is 10 and the upper is 8,589,934,602, and the upper is only 2 ticks away,
            // so it is chosen.
            long ptsWrapAbove = wrapCount * 8589934592L + pts;
            pts = Math.abs(ptsWrapBelow - lastSamplePts) < Math.abs(ptsWrapAbove - lastSamplePts)
                    ? ptsWrapBelow
                    : ptsWrapAbove;
        }
        // At 90,000 ticks per second, 90,000 ticks becomes 1,000,000 microseconds.
        long timeUs = (pts * 1000000) / 90000;
        return adjustTimestamp(timeUs);
    }

    public TimestampAdjuster(long firstSampleTimestampUs) {
        lastSampleTimestamp = -9223372036854775807L;
        setFirstSampleTimestampUs(firstSampleTimestampUs);
    }

    public synchronized void setFirstSampleTimestampUs(long firstSampleTimestampUs) {
        AppConfig.checkState(lastSampleTimestamp == -9223372036854775807L);
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long getFirstSampleTimestampUs() {
        // Returns 0 when the first time is Long.MAX_VALUE, the unset sentinel before any sample
        // arrives, and the fixed offset after that.
        return firstSampleTimestampUs == Long.MAX_VALUE ? 0
                : lastSampleTimestamp == -9223372036854775807L ? -9223372036854775807L : timestampOffsetUs;
    }

    public long adjustTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastSampleTimestamp != -9223372036854775807L) {
            lastSampleTimestamp = timeUs;
        } else {
            if (firstSampleTimestampUs != Long.MAX_VALUE) {
                // The offset makes the first sample land on firstSampleTimestampUs; e.g. a first
                // time of 1,000,000 and timeUs 400,000 give an offset of 600,000.
                timestampOffsetUs = firstSampleTimestampUs - timeUs;
            }
            // Publishing the first sample under the lock and calling notifyAll wakes any thread
            // waiting on this object for it.
            synchronized (this) {
                lastSampleTimestamp = timeUs;
                notifyAll();
            }
        }
        return timeUs + timestampOffsetUs;
    }
}
