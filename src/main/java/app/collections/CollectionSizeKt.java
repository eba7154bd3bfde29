/*
 * Returns a Collection's own size, and for any other Iterable returns the caller's default without
 * iterating it.
 */
package app.collections;

import java.util.Collection;

import runtime.Intrinsics;
import utils.AppUtils;

public class CollectionSizeKt extends AppUtils {
    public static final int sizeOrDefault(Iterable<?> iterable, int i) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : i;
    }
}
