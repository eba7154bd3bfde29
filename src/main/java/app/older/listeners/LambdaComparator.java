/*
 * Comparator that forwards each comparison to a Kotlin function and narrows its Number result to
 * an int.
 */
package app.older.listeners;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class LambdaComparator implements Comparator {
    public final Function2 function;

    public LambdaComparator(Function2 comparator) {
        this.function = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.function.invoke(obj, obj2)).intValue();
    }
}
