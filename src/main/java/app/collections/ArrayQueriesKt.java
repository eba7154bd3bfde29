/*
 * Static queries over arrays: membership, null filtering, conversion to a list, last index and
 * extraction of the only element of a char array. Each method only reads its array, and the
 * methods share no state.
 */
package app.collections;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.EmptyList;
import runtime.Intrinsics;
import utils.AppUtils;

public class ArrayQueriesKt extends ArrayUtilsKt {
    /**
     * Scans from index 0 and stops at the first match. A null t matches only null slots by ==, and
     * any other t is compared with Intrinsics.areEqual. An empty array or a miss leaves indexOf at
     * -1, which gives false.
     */
    public static final <T> boolean contains(T[] tArr, T t) {
        int indexOf;
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        if (t == null) {
            indexOf = 0;
            while (true) {
                if (indexOf >= tArr.length) {
                    indexOf = -1;
                    break;
                }
                if (tArr[indexOf] == null) {
                    break;
                }
                indexOf++;
            }
        } else {
            indexOf = 0;
            while (true) {
                if (indexOf >= tArr.length) {
                    indexOf = -1;
                    break;
                }
                if (Intrinsics.areEqual(t, tArr[indexOf])) {
                    break;
                }
                indexOf++;
            }
        }
        return indexOf >= 0;
    }

    /**
     * Keeps the non-null elements in array order in a new ArrayList, so [a, null, b] gives [a, b];
     * an empty or all-null array gives an empty list.
     */
    public static final <T> List<T> filterNotNull(T[] tArr) {
        ArrayList arrayList = new ArrayList();
        for (T t : tArr) {
            if (t != null) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }

    public static final <T> List<T> toList(T[] tArr) {
        int length = tArr.length;
        // An empty array returns the shared EmptyList.INSTANCE and one element goes through
        // AppUtils.listOf. Longer arrays are copied into a new ArrayList, so adding to that list
        // leaves the array as it was.
        return length == 0 ? EmptyList.INSTANCE : length != 1 ? new ArrayList(new ArrayAsCollection(tArr, false)) : AppUtils.listOf(tArr[0]);
    }

    public static final <T> int lastIndex(T[] tArr) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        // An empty array yields -1.
        return tArr.length - 1;
    }

    /**
     * Throws NoSuchElementException for zero elements and IllegalArgumentException for two or
     * more, so only a one-element array returns a value.
     */
    public static final char single(char[] cArr) {
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return cArr[0];
    }
}
