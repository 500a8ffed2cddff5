package app.tabs2;

import android.os.Bundle;
import android.os.Parcelable;

import com.talvono.browser.oversea.tabstray.Page;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Navigation arguments. They default to not multiselect and Page.NormalTabs.
 */
public final class TabsTrayFragmentArgs implements androidx.navigation.NavArgs {
    public final boolean enterMultiselect;
    public final Page page;

    public TabsTrayFragmentArgs() {
        this(false, Page.NormalTabs);
    }

    public static final TabsTrayFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader must be set before reading, so a Parcelable Page can be unmarshalled.
        bundle.setClassLoader(TabsTrayFragmentArgs.class.getClassLoader());
        // A missing key gives the default. A key present with a null page throws
        // IllegalArgumentException.
        boolean containsKey = bundle.containsKey("enterMultiselect");
        boolean z = false;
        if (containsKey) {
            z = bundle.getBoolean("enterMultiselect");
        }
        Page page = Page.NormalTabs;
        if (bundle.containsKey("page")) {
            // Page must be Parcelable or Serializable, which an enum is; otherwise
            // UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(Page.class) || Serializable.class.isAssignableFrom(Page.class)) {
                page = (Page) bundle.get("page");
                if (page == null) {
                    throw new IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Page.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return new TabsTrayFragmentArgs(z, page);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabsTrayFragmentArgs)) {
            return false;
        }
        TabsTrayFragmentArgs tabsTrayFragmentArgs = (TabsTrayFragmentArgs) other;
        // page is compared by reference.
        return this.enterMultiselect == tabsTrayFragmentArgs.enterMultiselect && this.page == tabsTrayFragmentArgs.page;
    }

    /**
     * Uses the same two fields as equals.
     */
    public final int hashCode() {
        return this.page.hashCode() + (Boolean.hashCode(this.enterMultiselect) * 31);
    }

    public final String toString() {
        return "TabsTrayFragmentArgs(enterMultiselect=" + this.enterMultiselect + ", page=" + this.page + ")";
    }

    public TabsTrayFragmentArgs(boolean z, Page page) {
        Intrinsics.checkNotNullParameter(page, "page");
        this.enterMultiselect = z;
        this.page = page;
    }
}
