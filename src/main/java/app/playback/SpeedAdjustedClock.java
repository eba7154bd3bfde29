/*
 * Tracks a playback position that moves with the wall clock while started, scaled by the current
 * speed settings. The position is a base value plus the time since the last rebase, and a speed
 * change rebases first so time already played keeps the old speed.
 */
package app.playback;

import player.SpeedSettings;
import player.TimeConversions;

public final class SpeedAdjustedClock implements PositionTracker {
    public final Clock clock;
    public long accumulatedMs;
    public boolean started;
    public long startedAtMs;
    public SpeedSettings playbackParameters;

    public SpeedAdjustedClock(Clock clock) {
        this.clock = clock;
        playbackParameters = SpeedSettings.DEFAULT;
    }

    public void setPositionMs(long positionMs) {
        accumulatedMs = positionMs;
        if (started) {
            // Resets the reference point so elapsed time counts from the new position rather than
            // from the earlier start.
            startedAtMs = clock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionMs() {
        long positionMs = accumulatedMs;
        if (started) {
            long elapsedSinceStartMs = clock.elapsedRealtime() - startedAtMs;
            if (playbackParameters.speed == 1.0F) {
                positionMs += TimeConversions.msToUs(elapsedSinceStartMs);
            } else {
                positionMs += elapsedSinceStartMs * playbackParameters.scaledSpeed;
            }
        }
        return positionMs;
    }

    @Override
    public SpeedSettings getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public SpeedSettings setPlaybackParameters(SpeedSettings query) {
        if (started) {
            // Folding the elapsed time into the base at the old speed before swapping settings
            // keeps the position continuous; otherwise time already played would be rescaled by
            // the new speed.
            setPositionMs(getPositionMs());
        }

        playbackParameters = query;
        return playbackParameters;
    }
}
