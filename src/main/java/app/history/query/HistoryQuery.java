/*
 * Kotlin suspend-function signature for reading a page of history records, selected by offset and
 * limit.
 */
package app.history.query;

import com.talvono.browser.oversea.components.history.HistoryDB;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface HistoryQuery {
    Object queryHistory(int offset, int limit, Continuation<? super List<? extends HistoryDB>> continuation);
}
