/*
 * Store that pairs HistoryMetadataGroupState with HistoryMetadataGroupAction. Its constructor
 * hands the initial state, the reducer and the list to the lib-state Store, always passing null as
 * the fourth argument.
 */
package app.history.nav;

import com.talvono.browser.oversea.library.historymetadata.HistoryMetadataGroupAction;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class HistoryMetadataGroupStore
        extends mozilla.components.lib.state.Store<HistoryMetadataGroupState, HistoryMetadataGroupAction> {

    public HistoryMetadataGroupStore(HistoryMetadataGroupState historyMetadataGroupState, Function2 reducer, List list, int flags) {
        super(historyMetadataGroupState, reducer, list, null);
    }
}
