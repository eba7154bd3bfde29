/*
 * Adapts a Kotlin two-argument function to java.util.Comparator, returning the function's Number
 * result as an int.
 */
package app.older.listeners;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FileComparatorWrapper2 implements Comparator {
    public final int kind;
    public final Function2 function;

    public FileComparatorWrapper2(Function2 comparator, int kind) {
        this.kind = kind;
        this.function = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // kind picks between two identical branches, so it never affects the result. A null
        // function throws from checkNotNullParameter before the call.
        switch (kind) {
            case 0:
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
