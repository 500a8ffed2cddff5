package app.tabs2;

import com.talvono.browser.oversea.tabstray.TabsTrayAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.lib.state.MiddlewareContext;

/**
 * Middleware that passes every action on unchanged.
 */
public final class TabsTrayMiddleware implements Function3 {
    public boolean pendingRefresh;

    @Override
    public Object invoke(Object context, Object next, Object action) {
        MiddlewareContext middlewareContext = (MiddlewareContext) context;
        Function1 function1 = (Function1) next;
        TabsTrayAction tabsTrayAction = (TabsTrayAction) action;
        Intrinsics.checkNotNullParameter(middlewareContext, "context");
        Intrinsics.checkNotNullParameter(function1, "next");
        Intrinsics.checkNotNullParameter(tabsTrayAction, "action");
        // next runs before the action is inspected, so the rest of the chain handles it first.
        function1.invoke(tabsTrayAction);

        // Refresh clears pendingRefresh. Every other action leaves it unchanged.
        if (tabsTrayAction instanceof TabsTrayAction.Refresh) {
            if (pendingRefresh) {
                pendingRefresh = false;
            }
        } else if (!(tabsTrayAction instanceof TabsTrayAction.EnterSelectMode)) {
            boolean z = tabsTrayAction instanceof TabsTrayAction.ExitSelectMode;
        }
        return Unit.INSTANCE;
    }
}
