package app.tabs2;

import com.talvono.browser.oversea.ixdaren.IxdaRenAction;

import ef.l_2;
import ef.q_2;

import ff.g_2;

/**
 * Middleware that passes every action on unchanged.
 */
public final class IxdaRenMiddleware implements q_2 {
    public boolean pendingRefresh;

    @Override
    public Object d(Object context, Object next, Object action) {
        om.b_2 middlewareContext = (om.b_2) context;
        l_2 function1 = (l_2) next;
        IxdaRenAction ixdaRenAction = (IxdaRenAction) action;
        g_2.f(middlewareContext, "context");
        g_2.f(function1, "next");
        g_2.f(ixdaRenAction, "action");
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
        return te.h_2.a;
    }
}
