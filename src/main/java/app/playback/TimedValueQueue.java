/*
 * Stores values keyed by strictly increasing timestamps in a ring buffer that doubles when full.
 * The public state-changing calls are synchronized; grow is called here only from add, which
 * already holds the lock.
 */
package app.playback;

import java.util.Arrays;

public final class TimedValueQueue<V> {

    public long[] timestamps = new long[10];
    public V[] values = (V[]) new Object[10];
    public int headIndex;
    public int size;

    public synchronized void add(long timestamp, V value) {
        if (size > 0) {
            // A timestamp not later than the newest stored one first discards every entry, which
            // keeps stored timestamps strictly increasing.
            if (timestamp <= timestamps[((headIndex + size) - 1) % values.length]) {
                clear();
            }
        }
        grow();
        int tailIndex = (headIndex + size) % values.length;
        timestamps[tailIndex] = timestamp;
        values[tailIndex] = value;
        size++;
    }

    public final void grow() {
        int capacity = values.length;
        if (size < capacity) {
            return;
        }
        int newCapacity = capacity * 2;
        long[] newTimestamps = new long[newCapacity];
        V[] newValues = (V[]) new Object[newCapacity];
        // The copy unwraps the ring so the oldest entry lands at index 0; e.g. capacity 10 with
        // head 7 moves slots 7 to 9 into 0 to 2, then slots 0 to 6 into 3 to 9.
        int beforeWrap = capacity - headIndex;
        System.arraycopy(timestamps, headIndex, newTimestamps, 0, beforeWrap);
        System.arraycopy(values, headIndex, newValues, 0, beforeWrap);
        if (headIndex > 0) {
            System.arraycopy(timestamps, 0, newTimestamps, beforeWrap, headIndex);
            System.arraycopy(values, 0, newValues, beforeWrap, headIndex);
        }
        timestamps = newTimestamps;
        values = newValues;
        headIndex = 0;
    }

    public synchronized void clear() {
        headIndex = 0;
        size = 0;
        // Only values are nulled, to release references; stale timestamps stay but are ignored
        // because size is zero.
        Arrays.fill(values, null);
    }
}
