/*
 * Contract for a select operation: expose context, try to claim a clause, record the result.
 */
package app.select;

import kotlin.coroutines.CoroutineContext;

public interface SelectBuilder<R> {

    CoroutineContext getContext();

    boolean trySelect(Object clauseObject, Object internalResult);

    void setResult(Object result);
}
