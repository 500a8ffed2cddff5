/*
 * Navigation directions from the bookmark edit screen to the folder picker. They carry whether the
 * picker may offer folder creation and which folder GUID to hide. The action id is fixed in the
 * constructor, and getArguments packs the two values into a fresh Bundle under the keys the
 * destination reads. Equality and hashing use only the two argument fields, so two instances with
 * the same arguments are interchangeable.
 */
package app.bookmarks.edit;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class ActionBookmarkEditToSelectFolder implements NavDirections {

    public final boolean allowCreatingNewFolder;

    /**
     * May be null, meaning no folder is hidden; getArguments then stores a null string under
     * "hideFolderGuid".
     */
    public final String hideFolderGuid;

    public final int actionId;

    /**
     * Defaults: folder creation disallowed and nothing hidden.
     */
    public ActionBookmarkEditToSelectFolder() {
        this(false, (String) null);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on every call, so a caller can change the result without affecting
        // this object.
        Bundle bundle = new Bundle();
        bundle.putBoolean("allowCreatingNewFolder", this.allowCreatingNewFolder);
        bundle.putString("hideFolderGuid", this.hideFolderGuid);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionBookmarkEditToSelectFolder)) {
            return false;
        }
        ActionBookmarkEditToSelectFolder actionBookmarkEditToSelectFolder = (ActionBookmarkEditToSelectFolder) obj;
        if (this.allowCreatingNewFolder != actionBookmarkEditToSelectFolder.allowCreatingNewFolder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hideFolderGuid, actionBookmarkEditToSelectFolder.hideFolderGuid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-based combination. A null GUID adds 0, which matches equals, since
        // equals treats two null GUIDs as equal.
        int hashCode = Boolean.hashCode(this.allowCreatingNewFolder) * 31;
        String str = this.hideFolderGuid;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "ActionBookmarkEditFragmentToBookmarkSelectFolderFragment(allowCreatingNewFolder=" + this.allowCreatingNewFolder
                + ", hideFolderGuid=" + this.hideFolderGuid + ")";
    }

    public ActionBookmarkEditToSelectFolder(boolean allowCreatingNewFolder, String hideFolderGuid) {
        this.allowCreatingNewFolder = allowCreatingNewFolder;
        this.hideFolderGuid = hideFolderGuid;
        this.actionId = R.id.action_bookmarkEditFragment_to_bookmarkSelectFolderFragment;
    }
}
