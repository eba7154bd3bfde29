/*
 * Keeps a select operation's progress in one atomically updated state field. trySelect appends
 * each clause object to a list held there, starting the list from the initial marker, and succeeds
 * only when its compare-and-set lands. Cancellation, through invoke or handleCancellation,
 * installs the cancelled marker unless the completed marker is present. setResult just stores a
 * value.
 */
package app.select;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.selects.SelectKt;

import app.coroutines.core.CancelCallback;
import app.coroutines.core.PendingContinuation;
import app.coroutines.core.SegmentWaiter;

import app.coroutines.segment.QueueSegment;

import app.util.AppUtils;

import app.collections.ListUtils;

import app.version.UnitValue;

public class SelectBuilderImpl<R> extends CancelCallback implements SelectBuilder<R>, SegmentWaiter {
    /**
     * Holds the initial marker, a List of clause objects, the completed or cancelled marker, a
     * DisposedMarker, or a passing PendingContinuation; this class changes it only through
     * STATE_UPDATER.
     */
    private volatile Object state;
    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SelectBuilderImpl.class, Object.class, "state");

    public Object result;

    public final class DisposedMarker {
    }

    /**
     * Returns 1 when the clause was recorded, 2 when cancelled and 3 when finished; every lost
     * race sends the loop back to re-read and reclassify the state.
     */
    public final int trySelectInternal(Object clauseObject, Object internalResult) {
        while (true) {
            Object state = STATE_UPDATER.get(this);
            // A PendingContinuation is passed over by spinning, re-reading until the field holds
            // something else.
            if (state instanceof PendingContinuation) {
                continue;
            }
            if (state == SelectKt.b || state instanceof SelectBuilderImpl.DisposedMarker)
                return 3; // already completed

            if (state == SelectKt.c)
                return 2; // cancelled

            if (state == SelectKt.a) {
                // first clause: replace the initial marker with a single-element list
                List clauses = AppUtils.listOf(clauseObject);
                do {
                    if (STATE_UPDATER.compareAndSet(this, state, clauses)) {
                        return 1;
                    }
                } while (STATE_UPDATER.get(this) == state);
                continue;
            }
            if (!(state instanceof List)) {
                throw new IllegalStateException("Unexpected state: " + state);
            }
            // The appended list is installed only if the field still holds the list that was read,
            // so a concurrent append forces a retry against the newer list.
            List clauses = ListUtils.plus((Collection) state, clauseObject);
            do {
                if (STATE_UPDATER.compareAndSet(this, state, clauses)) {
                    return 1;
                }
            } while (STATE_UPDATER.get(this) == state);
        }
    }

    @Override
    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public CoroutineContext getContext() {
        return null;
    }

    @Override
    public boolean trySelect(Object clauseObject, Object internalResult) {
        // Codes 2 and 3 both become false, so a caller cannot tell cancelled from finished here.
        return trySelectInternal(clauseObject, internalResult) == 1;
    }


    @Override
    public void onSegmentCancellation(QueueSegment<?> segment, int index) {

    }

    @Override
    public void handleCancellation(Throwable cause) {
        // Puts the cancelled marker over any state except the completed marker, including a clause
        // list or a DisposedMarker.
        while (true) {
            Object state = SelectBuilderImpl.STATE_UPDATER.get(this);
            if (state == SelectKt.b)
                return; // ignore -- already done
            Object update = SelectKt.c;
            boolean compareAndSet;
            while (true) {
                if (SelectBuilderImpl.STATE_UPDATER.compareAndSet(this, state, update)) {
                    compareAndSet = true;
                    break;
                } else if (SelectBuilderImpl.STATE_UPDATER.get(this) != state) {
                    compareAndSet = false;
                    break;
                }
            }
            if (compareAndSet)
                return;
        }
    }

    @Override
    public Object invoke(Object cause) {
        // The cause is cast to Throwable before use; the Unit instance is returned as the callback
        // result.
        handleCancellation((Throwable) cause);
        return UnitValue.INSTANCE;
    }
}
