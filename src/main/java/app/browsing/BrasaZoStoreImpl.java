package app.browsing;

import com.talvono.browser.oversea.browser.brasazo.BrasaZo;
import com.talvono.browser.oversea.utils.Settings;

import ef.Function1;

import ff.Intrinsics;

import te.Unit;

/**
 * Keeps the mode in memory; each set updates the field, calls the callback, then saves.
 */
public final class BrasaZoStoreImpl implements BrasaZoStore {
    
    public BrasaZo mode;
    
    public final Function1<BrasaZo, Unit> onModeChanged;
    
    public final Settings settings;
    
    public BrasaZoStoreImpl(BrasaZo brasaZo, Settings settings, Function1<? super BrasaZo, Unit> onModeChanged) {
        Intrinsics.f(settings, "settings");
        this.mode = brasaZo;
        this.settings = settings;
        this.onModeChanged = (Function1<BrasaZo, Unit>) onModeChanged;
    }
    
    @Override
    public final BrasaZo getBrasaZo() {
        return this.mode;
    }
    
    @Override
    public final void setBrasaZo(BrasaZo brasaZo) {
        Intrinsics.f(brasaZo, "value");
        this.mode = brasaZo;
        // The callback runs before saving, so a throwing callback leaves settings holding the old
        // mode.
        this.onModeChanged.invoke(brasaZo);
        this.settings.saveBrasaZo(brasaZo);
    }
}
