package app.older.listeners;

import java.util.Comparator;

/**
 * Same adapter as FileComparatorWrapper. The function must return a Number, and intValue truncates
 * it, so 0.7 compares as 0.
 */
public final class FileComparatorWrapper2 implements Comparator {
    public final int kind;
    public final fa.p function;

    public FileComparatorWrapper2(fa.p comparator, int kind) {
        this.kind = kind;
        this.function = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    fa.p comparator = function;
                    a.e.s(comparator, "$tmp0");
                    return ((Number) comparator.invoke(obj, obj2)).intValue();
                }

            default:
                {
                    fa.p comparator = function;
                    a.e.s(comparator, "$tmp0");
                    return ((Number) comparator.invoke(obj, obj2)).intValue();
                }

        }
    }
}
