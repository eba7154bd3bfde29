/*
 * Thin array helpers over System.arraycopy and java.util.Arrays; RingBufferList uses copyInto to
 * shift elements within one array.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

import runtime.Intrinsics;
import utils.AppUtils;

public class ArrayUtilsKt extends AppUtils {
    /**
     * Copies the range [i2, i3) of tArr into destination starting at index i, then returns
     * destination. Source and destination may be the same array, because System.arraycopy handles
     * overlap as if it went through a temporary copy.
     */
    public static final <T> T[] copyInto(T[] tArr, T[] destination, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(tArr, i2, destination, i, i3 - i2);
        return destination;
    }

    public static final <T> void fill(T[] tArr, T t, int i, int i2) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        // Sets slots [i, i2) to t, end exclusive.
        Arrays.fill(tArr, i, i2, t);
    }

    public static final <T> List<T> asList(T[] tArr) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        List<T> asList = Arrays.asList(tArr);
        Intrinsics.checkNotNullExpressionValue(asList, "asList(...)");
        return asList;
    }
}
