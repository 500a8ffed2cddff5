package app.history.nav;

import com.talvono.browser.oversea.library.historymetadata.HistoryMetadataGroupAction;

import ef.p_2;

import java.util.List;

/**
 * Store typed to HistoryMetadataGroupState and HistoryMetadataGroupAction. All arguments go
 * unchanged to the base store.
 */
public final class HistoryMetadataGroupStore
        extends mozilla.components.lib.state.a_2<HistoryMetadataGroupState, HistoryMetadataGroupAction> {

    public HistoryMetadataGroupStore(om.c_2 historyMetadataGroupState, p_2 reducer, List list, int flags) {
        super(historyMetadataGroupState, reducer, list, flags);
    }
}
