/*
 * Store middleware for region actions. An Initialize or RegionChanged action starts region
 * determination off the main thread on the IO dispatcher, in GlobalScope so it is not tied to any
 * lifecycle. Every action, matching or not, is then passed to the next middleware unchanged.
 */
package com.talvono.browser.oversea.settings.search.region;

import androidx.emoji2.text.m_2;

import bj.RegionAction;
import bj.RegionChangedAction;
import bj.SearchAction;

import ef.Function1;
import ef.Function3;

import ff.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

import mozilla.components.lib.state.a_2;

import om.MiddlewareContext;

import sh.Dispatchers;
import sh.GlobalScope;

import te.Unit;

public final class RegionMiddleware implements Function3 {
    public final CoroutineDispatcher ioDispatcher;

    public RegionMiddleware() {
        // Always the IO dispatcher; the constructor takes no arguments to change it.
        CoroutineDispatcher coroutineDispatcher = Dispatchers.IO;
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "ioDispatcher");
        this.ioDispatcher = coroutineDispatcher;
    }

    @Override
    public final Object invoke(Object context, Object next, Object action) {
        MiddlewareContext context2 = (MiddlewareContext) context;
        Function1 next2 = (Function1) next;
        RegionAction action2 = (RegionAction) action;
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(next2, "next");
        Intrinsics.checkNotNullParameter(action2, "action");
        // Only these two action types trigger the background job; all others just pass through.
        if (action2 instanceof SearchAction.Initialize || (action2 instanceof RegionChangedAction)) {
            a_2 target = context2.b();
            // The job receives the value read from the context just before, and starts before the
            // action moves on, so the chain does not wait for it.
            m_2.t(GlobalScope.INSTANCE, this.ioDispatcher, null, new RegionMiddleware$determineRegion$1(target, null), 2);
        }
        // Called for every action, so no action is ever swallowed here.
        next2.invoke(action2);
        return Unit.INSTANCE;
    }
}
