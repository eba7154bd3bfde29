/*
 * Keeps a sliding window of weighted samples capped at maxWeight in total and answers weighted
 * percentile queries over it. Samples stay in arrival order while adding, so the oldest can be
 * trimmed from the front, and are sorted by value only when a percentile is asked; sortState
 * records the current order so repeat calls skip the sort. Trimmed samples are recycled through a
 * pool of up to five.
 */
package app.playback;

import java.util.ArrayList;
import java.util.Collections;

public class PercentileTracker {
    public int poolSize;
    public int sampleCount;
    public final ArrayList<Sample> samples;
    /**
     * -1 means no order yet, 1 means arrival order, 0 means value order.
     */
    public int sortState;
    public final Sample[] pool = new Sample[5];
    public int totalWeight;
    public final int maxWeight;

    public static class Sample {
        public int index;
        public int weight;
        public float value;

        public Sample() {
        }
    }

    public PercentileTracker(int maxWeight) {
        this.maxWeight = maxWeight;
        samples = new ArrayList<>();
        sortState = -1;
    }

    public void addSample(int weight, float value) {
        Sample newSample;
        if (sortState != 1) {
            // Trimming below must take the oldest sample first, so arrival order is restored after
            // any percentile query.
            Collections.sort(samples, OrderComparator.BY_INDEX);
            sortState = 1;
        }

        if (poolSize > 0) {
            Sample[] pool = this.pool;
            int idx = --this.poolSize;
            newSample = pool[idx];
        } else {
            newSample = new Sample();
        }

        newSample.index = sampleCount++;
        newSample.weight = weight;
        newSample.value = value;
        samples.add(newSample);

        totalWeight += weight;

        // The oldest weight is removed whole or in part until the total equals maxWeight; e.g.
        // maxWeight 10, total 12, oldest weight 5: since 5 > 2 the oldest is cut to 3 and the
        // total becomes 10.
        while (totalWeight > maxWeight) {
            int targetSupplementaryWeight = totalWeight - maxWeight;
            Sample first = samples.get(0);
            if (first.weight <= targetSupplementaryWeight) {
                totalWeight -= first.weight;
                samples.remove(0);

                if (poolSize < 5) {
                    pool[poolSize++] = first;
                }
            } else {
                first.weight -= targetSupplementaryWeight;
                totalWeight -= targetSupplementaryWeight;
            }
        }
    }

    public float getPercentile(float percentile) {
        if (sortState != 0) {
            Collections.sort(samples, SortComparator.BY_VALUE);
            sortState = 0;
        }

        // Returns the first value in sorted order whose running weight reaches percentile times
        // total; e.g. weights 3, 3, 4 with values 1, 2, 9 and percentile 0.5 give target 5, first
        // reached at the second sample, so 2.
        float targetWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample sample = samples.get(i);
            accumulatedWeight += sample.weight;
            if (accumulatedWeight >= targetWeight) {
                return sample.value;
            }
        }

        // Reached when the list is empty (NaN) or when the running sum never meets the target, as
        // with a percentile above 1.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }
}
