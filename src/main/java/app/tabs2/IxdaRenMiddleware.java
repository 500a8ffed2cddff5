package app.tabs2;

import com.talvono.browser.oversea.ixdaren.IxdaRenAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.lib.state.MiddlewareContext;

/**
 * Middleware that passes every action on unchanged.
 */
public final class IxdaRenMiddleware implements Function3 {
    public boolean pendingRefresh;

    @Override
    public Object invoke(Object context, Object next, Object action) {
        MiddlewareContext middlewareContext = (MiddlewareContext) context;
        Function1 function1 = (Function1) next;
        IxdaRenAction ixdaRenAction = (IxdaRenAction) action;
        Intrinsics.checkNotNullParameter(middlewareContext, "context");
        Intrinsics.checkNotNullParameter(function1, "next");
        Intrinsics.checkNotNullParameter(ixdaRenAction, "action");
        // next runs before the action is inspected, so the rest of the chain handles it first.
        function1.invoke(ixdaRenAction);

        // Refresh clears pendingRefresh. Every other action leaves it unchanged.
        if (ixdaRenAction instanceof IxdaRenAction.Refresh) {
            if (pendingRefresh) {
                pendingRefresh = false;
            }
        } else if (!(ixdaRenAction instanceof IxdaRenAction.EnterSelectMode)) {
            boolean z = ixdaRenAction instanceof IxdaRenAction.ExitSelectMode;
        }
        return Unit.INSTANCE;
    }
}
