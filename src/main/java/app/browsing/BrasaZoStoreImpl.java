package app.browsing;

import com.talvono.browser.oversea.browser.brasazo.BrasaZo;
import com.talvono.browser.oversea.utils.Settings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Keeps the mode in memory; each set updates the field, calls the callback, then saves.
 */
public final class BrasaZoStoreImpl implements BrasaZoStore {
    
    private BrasaZo mode;
    
    public final Function1<BrasaZo, Unit> onModeChanged;
    
    public final Settings settings;
    
    public BrasaZoStoreImpl(BrasaZo brasaZo, Settings settings, Function1<? super BrasaZo, Unit> onModeChanged) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.mode = brasaZo;
        this.settings = settings;
        this.onModeChanged = (Function1<BrasaZo, Unit>) onModeChanged;
    }
    
    @Override
    public final BrasaZo getMode() {
        return this.mode;
    }
    
    @Override
    public final void setMode(BrasaZo brasaZo) {
        Intrinsics.checkNotNullParameter(brasaZo, "value");
        this.mode = brasaZo;
        // The callback runs before saving, so a throwing callback leaves settings holding the old
        // mode.
        this.onModeChanged.invoke(brasaZo);
        this.settings.saveBrasaZo(brasaZo);
    }
}
