/*
 * Starts selection on a long press: with nothing selected it selects its item through the
 * SelectionInteractor and consumes the press.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.ui.select.SelectionInteractor;
import app.ui.select.SelectionSet;

public final class LongClickHandler implements View.OnLongClickListener {

    public final Object            holder;
    public final Object            interactor;
    public final Object            item;

    public LongClickHandler(Object holder,Object interactor,Object target) {
        this.holder     = holder;
        this.interactor = interactor;
        this.item       = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        SelectionSet         holder1    =(SelectionSet) holder;
        SelectionInteractor     interactor1=(SelectionInteractor) interactor;
        Intrinsics.checkNotNullParameter(holder1, "$holder");
        Intrinsics.checkNotNullParameter(interactor1, "$interactor");
        if (holder1.getSelectedItems().isEmpty()) {
            interactor1.select(item);
            return true;
        }
        // During selection the press is not consumed, so the view can still run its regular click
        // listener on release.
        return false;
    }
}
