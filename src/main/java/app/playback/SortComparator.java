/*
 * Supplies two comparators chosen by an integer id: id 0 orders PercentileTracker samples by
 * value, and any other id orders strings character by character from index 4, putting the shorter
 * string first when the compared parts match. The two static instances cover both cases, so no new
 * comparators are needed.
 */
package app.playback;

import java.util.Comparator;
import java.util.Map;

import registry.NamedEntry;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_VALUE;
    public static final SortComparator BY_NAME;

    static {
        SortComparator byValue = new SortComparator(0);
        BY_VALUE = byValue;
        SortComparator byName = new SortComparator(1);
        BY_NAME = byName;
    }

    public final int classId;

    public SortComparator(int i) {
        this.classId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        switch (this.classId) {
            case 0:
                PercentileTracker.Sample first = (PercentileTracker.Sample) o;
                PercentileTracker.Sample second = (PercentileTracker.Sample) o2;
                // Float.compare sorts NaN after every other value and places -0.0 before 0.0.
                return Float.compare(first.value, second.value);
            default:
                String str = (String) o;
                String str2 = (String) o2;
                Map<String, NamedEntry> map = NamedEntry.byName;
                int min = Math.min(str.length(), str2.length());
                // the first four characters are a shared prefix and are skipped
                for (int i = 4; i < min; i++) {
                    char charAt = str.charAt(i);
                    char charAt2 = str2.charAt(i);
                    if (charAt != charAt2) {
                        return charAt < charAt2 ? -1 : 1;
                    }
                }
                int length = str.length();
                int length2 = str2.length();
                // For example, "abcdxy" follows "abcdx" because they match up to the shorter
                // length, while "abcdx" and "zzzzx" compare equal because the first four
                // characters are never read.
                return length == length2 ? 0 : length < length2 ? -1 : 1;
        }
    }
}
