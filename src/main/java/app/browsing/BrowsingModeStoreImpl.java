package app.browsing;

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.utils.Settings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Keeps the mode in memory; each set updates the field, calls the callback, then saves.
 */
public final class BrowsingModeStoreImpl implements BrowsingModeStore {
    
    private BrowsingMode mode;
    
    public final Function1<BrowsingMode, Unit> onModeChanged;
    
    public final Settings settings;
    
    public BrowsingModeStoreImpl(BrowsingMode browsingMode, Settings settings, Function1<? super BrowsingMode, Unit> onModeChanged) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.mode = browsingMode;
        this.settings = settings;
        this.onModeChanged = (Function1<BrowsingMode, Unit>) onModeChanged;
    }
    
    @Override
    public final BrowsingMode getMode() {
        return this.mode;
    }
    
    @Override
    public final void setMode(BrowsingMode browsingMode) {
        Intrinsics.checkNotNullParameter(browsingMode, "value");
        this.mode = browsingMode;
        // The callback runs before saving, so a throwing callback leaves settings holding the old
        // mode.
        this.onModeChanged.invoke(browsingMode);
        this.settings.saveBrowsingMode(browsingMode);
    }
}
