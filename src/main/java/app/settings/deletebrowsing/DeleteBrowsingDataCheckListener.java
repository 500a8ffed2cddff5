/*
 * Checkbox listener that forwards a checked-state change to the onCheckListener callback held by a
 * DeleteBrowsingDataItem. The item is bound at construction, and the new state is passed on boxed
 * as a Boolean.
 */
package app.settings.deletebrowsing;

import android.widget.CompoundButton;

import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteBrowsingDataItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteBrowsingDataCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeleteBrowsingDataItem deleteBrowsingDataItem;

    public DeleteBrowsingDataCheckListener(DeleteBrowsingDataItem deleteBrowsingDataItem) {
        this.deleteBrowsingDataItem = deleteBrowsingDataItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = DeleteBrowsingDataItem.initMarker;
        DeleteBrowsingDataItem item = this.deleteBrowsingDataItem;
        // Throws if the bound item is null, before the callback is looked up.
        Intrinsics.checkNotNullParameter(item, "this$0");
        Function1 function1 = item.onCheckListener;
        // When no callback is set, the change is silently ignored.
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(isChecked));
        }
    }
}
