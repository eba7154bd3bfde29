/*
 * Adapts an Iterable to Sequence. Every iterator() call asks the source for a new iterator, so the
 * sequence can be walked as often as the source allows.
 */
package app.collections;

import java.util.Iterator;

import sequences.Sequence;

public final class IterableSequence implements Sequence<Object> {
    public final Iterable source;

    public IterableSequence(Iterable iterable) {
        this.source = iterable;
    }

    @Override // sequences.Sequence
    public Iterator<Object> iterator() {
        return this.source.iterator();
    }
}
