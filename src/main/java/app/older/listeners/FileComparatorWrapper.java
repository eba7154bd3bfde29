/*
 * Adapts a Kotlin two-argument function to java.util.Comparator by calling it and returning the
 * result's intValue.
 */
package app.older.listeners;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FileComparatorWrapper implements Comparator {
    public final int kind;
    public final Function2 function;

    public FileComparatorWrapper(Function2 comparator, int kind) {
        this.kind = kind;
        this.function = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Every branch runs the same code, so kind never changes the ordering. A null function
        // throws from checkNotNullParameter, and a non-Number result throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    Function2 comparator = function;
                    Intrinsics.checkNotNullParameter(comparator, "$tmp0");
                    // A Long result is narrowed by intValue, so 4294967296L becomes 0 and the pair
                    // reads as equal.
                    return ((Number) comparator.invoke(obj, obj2)).intValue();
                }

            case 1:
                {
                    Function2 comparator = function;
                    Intrinsics.checkNotNullParameter(comparator, "$tmp0");
                    return ((Number) comparator.invoke(obj, obj2)).intValue();
                }

            default:
                {
                    Function2 comparator = function;
                    Intrinsics.checkNotNullParameter(comparator, "$tmp0");
                    return ((Number) comparator.invoke(obj, obj2)).intValue();
                }

        }
    }
}
