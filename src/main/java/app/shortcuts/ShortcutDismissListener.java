/*
 * Dismiss listener that runs different code depending on the kind it was built with. Kind 0 tells
 * an EditShortcutsFragment that its dialog is gone. Any other kind calls the listener stored in a
 * ChoiceDialogFragment. The fragment passed in must match the kind, or the cast throws.
 */
package app.shortcuts;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.talvono.browser.oversea.home.editshortcuts.EditShortcutsFragment;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.feature.prompts.dialog.ChoiceDialogFragment;

import ol.o_2;

public final class ShortcutDismissListener
implements DialogInterface.OnDismissListener {
    /**
     * Picks the branch in onDismiss; the constructor must be given a fragment of the matching
     * class.
     */
    public final int kind;
    public final Fragment fragment;

    public ShortcutDismissListener(Fragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int n = this.kind;
        Fragment fragment = this.fragment;
        switch (n) {
            default: 
                ChoiceDialogFragment choiceDialogFragment = (ChoiceDialogFragment)fragment;
                Intrinsics.checkNotNullParameter(choiceDialogFragment, "this$0");
                o_2 listener = choiceDialogFragment.I;
                // Does nothing if no listener is set. Otherwise it calls the listener with null
                // and two values read from the fragment.
                if (listener == null) return;
                listener.b(null, choiceDialogFragment.F(), choiceDialogFragment.D());
                return;
            case 0: 
                EditShortcutsFragment editShortcutsFragment = (EditShortcutsFragment)fragment;
                Intrinsics.checkNotNullParameter(editShortcutsFragment, "this$0");
                // Clears the fragment's reference to the dismissed dialog.
                editShortcutsFragment.currentDialog = null;
        }
    }
}
