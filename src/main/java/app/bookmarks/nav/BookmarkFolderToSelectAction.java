/*
 * Navigation action from the add-folder screen to the folder picker that carries two arguments.
 * The constructor fixes the action id. getArguments packs the flag and the optional GUID into a
 * Bundle under fixed string keys. equals and hashCode compare only those two arguments, so two
 * requests with the same arguments match.
 */
package app.bookmarks.nav;

import android.os.Bundle;

import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;

public final class BookmarkFolderToSelectAction implements NavDirections {
    public final int actionId;

    public final boolean allowCreatingNewFolder;

    public final String hideFolderGuid;

    /**
     * Defaults to no new-folder creation and no hidden folder.
     */
    public BookmarkFolderToSelectAction() {
        this(false, (String) null);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("allowCreatingNewFolder", this.allowCreatingNewFolder);
        // A null GUID is stored as a null entry, so the key is present either way.
        bundle.putString("hideFolderGuid", this.hideFolderGuid);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookmarkFolderToSelectAction)) {
            return false;
        }
        BookmarkFolderToSelectAction other = (BookmarkFolderToSelectAction) obj;
        if (this.allowCreatingNewFolder != other.allowCreatingNewFolder) {
            return false;
        }
        return Intrinsics.areEqual(this.hideFolderGuid, other.hideFolderGuid);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the boolean hash plus the GUID hash, with null counting as 0. For
        // (true, null) that is 1231 * 31 = 38161.
        int hashCode = Boolean.hashCode(this.allowCreatingNewFolder) * 31;
        String str = this.hideFolderGuid;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "ActionBookmarkAddFolderFragmentToBookmarkSelectFolderFragment(allowCreatingNewFolder=" + this.allowCreatingNewFolder + ", hideFolderGuid=" + this.hideFolderGuid + ")";
    }

    public BookmarkFolderToSelectAction(boolean z, String str) {
        this.allowCreatingNewFolder = z;
        this.hideFolderGuid = str;
        this.actionId = R.id.action_bookmarkAddFolderFragment_to_bookmarkSelectFolderFragment;
    }
}
