package com.talvono.browser.oversea.settings.deletebrowsingdata;

import androidx.emoji2.text.m_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.talvono.browser.oversea.HomeActivity;

import ff.Intrinsics;

public final class DeleteBrowsingDataKt {
    /**
     * The delete-and-quit work runs in the given scope and is cancelled if that scope ends first.
     */
    public static final void deleteAndQuit(HomeActivity activity, LifecycleCoroutineScopeImpl lifecycleScope) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        m_2.t(lifecycleScope, null, null, new DeleteAndQuitKt$deleteAndQuit$1(activity, null), 3);
    }
}
