/*
 * Static entry point that checks the activity is non-null and hands it, with the given lifecycle
 * scope, to DeleteAndQuitKt.deleteAndQuit.
 */
package com.talvono.browser.oversea.settings.deletebrowsingdata;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.talvono.browser.oversea.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteBrowsingDataKt {
    public static final void deleteAndQuit(HomeActivity activity, LifecycleCoroutineScopeImpl lifecycleScope) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the activity is null-checked; the scope is passed on as is.
        DeleteAndQuitKt.deleteAndQuit(activity, lifecycleScope);
    }
}
