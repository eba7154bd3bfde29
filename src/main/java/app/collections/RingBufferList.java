/*
 * Removes elements by index from a deque held in a circular array. The class casts itself to
 * RingBufferDeque and edits that deque's head, elementData and elementCount fields directly.
 * Removal at either end goes through the deque's removeHead or removeTail. A removal in the middle
 * shifts whichever side of the gap is shorter and clears the slot that side frees.
 */
package app.collections;

import java.util.AbstractList;

import markers.IndexedList;
import runtime.StringFormatter;
import utils.AppUtils;

public abstract class RingBufferList<E> extends AbstractList<E> implements IndexedList {
    @Override // java.util.AbstractList
    public final E remove(int index) {
        RingBufferDeque deque = (RingBufferDeque) this;
        int size = deque.size();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringFormatter.concat("index: ", index, ", size: ", size));
        }
        Object removed;
        // The tail check runs first, so a one-element deque is emptied through removeTail.
        if (index == AppUtils.lastIndex(deque)) {
            removed = deque.removeTail();
        } else if (index == 0) {
            removed = deque.removeHead();
        } else {
            int internalIndex = deque.positiveMod(deque.head + index);
            removed = deque.elementData[internalIndex];
            // Close the gap by shifting the shorter side of the ring buffer
            if (index < deque.size() >> 1) {
                int head = deque.head;
                // When the slot lies at or after head, the front run is contiguous. Otherwise that
                // run wraps past the array end: slots 0 to internalIndex-1 shift first, the last
                // slot moves into slot 0, and then the run from head up to the end shifts.
                if (internalIndex >= head) {
                    Object[] elements = deque.elementData;
                    ArrayUtilsKt.copyInto(elements, elements, head + 1, head, internalIndex);
                } else {
                    Object[] elements = deque.elementData;
                    ArrayUtilsKt.copyInto(elements, elements, 1, 0, internalIndex);
                    Object[] wrapped = deque.elementData;
                    wrapped[0] = wrapped[wrapped.length - 1];
                    int currentHead = deque.head;
                    ArrayUtilsKt.copyInto(wrapped, wrapped, currentHead + 1, currentHead, wrapped.length - 1);
                }
                Object[] elements = deque.elementData;
                int currentHead = deque.head;
                // Nulling the old head slot means the array keeps no stale reference before head
                // advances.
                elements[currentHead] = null;
                deque.head = deque.nextIndex(currentHead);
            } else {
                int head = deque.head;
                int tailIndex = deque.positiveMod(AppUtils.lastIndex(deque) + head);
                Object[] elements = deque.elementData;
                // The same split applies at the back: a tail run that wraps is shifted in two
                // pieces, with slot 0 carried into the last slot.
                if (internalIndex <= tailIndex) {
                    ArrayUtilsKt.copyInto(elements, elements, internalIndex, internalIndex + 1, tailIndex + 1);
                } else {
                    ArrayUtilsKt.copyInto(elements, elements, internalIndex, internalIndex + 1, elements.length);
                    Object[] wrapped = deque.elementData;
                    wrapped[wrapped.length - 1] = wrapped[0];
                    ArrayUtilsKt.copyInto(wrapped, wrapped, 0, 1, tailIndex + 1);
                }
                deque.elementData[tailIndex] = null;
            }
            // Only the middle path updates the count here.
            deque.elementCount = deque.size() - 1;
        }
        return (E) removed;
    }

    @Override // java.util.AbstractList
    public final int size() {
        return ((RingBufferDeque) this).elementCount;
    }
}
