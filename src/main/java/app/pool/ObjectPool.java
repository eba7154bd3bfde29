/*
 * Is either a fixed-size stack of pooled objects or, from the second constructor, an o0_2 paired
 * with an int that a() passes to its b method. The items field holds the array or the o0_2 to
 * match. offer and poll therefore work only on the array form, and a() only on the o0_2 form.
 */
package app.pool;

import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.o0_2;

public class ObjectPool implements n0_2 {
    public final Object items;
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    public ObjectPool(o0_2 extractor, int sessionId) {
        this.items = extractor;
        this.size = sessionId;
    }

    @Override
    public Object a() {
        ((o0_2) items).b(size);
        return null;
    }

    public boolean offer(Object object) {
        Object[] pool = (Object[]) items;
        // Stores the object at index size when there is room, returns false when the pool is full,
        // and does not check for duplicates. With capacity 2, offering A then B fills it, a third
        // offer returns false, and poll then returns B.
        if (size < pool.length) {
            pool[size] = object;
            this.size++;
            return true;
        }
        return false;
    }

    public Object poll() {

        if (size > 0) {
            final int lastPooledIndex = this.size - 1;
            Object[] pool = (Object[]) items;
            Object instance = pool[lastPooledIndex];
            // Clears the slot so the pool keeps no reference to an object it has handed out. An
            // empty pool returns null.
            pool[lastPooledIndex] = null;
            this.size--;
            return instance;
        }

        return null;
    }
}
