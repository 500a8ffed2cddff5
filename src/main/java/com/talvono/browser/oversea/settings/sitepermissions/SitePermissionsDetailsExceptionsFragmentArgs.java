/*
 * Holds the one navigation argument of the site-permissions details screen, a SitePermissions
 * value. Instances normally come from fromBundle, which rejects a missing key, a null value or an
 * unsupported type. Equality, hash and text form all depend on that single field.
 */
package com.talvono.browser.oversea.settings.sitepermissions;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import mozilla.components.concept.engine.permission.SitePermissions;

public final class SitePermissionsDetailsExceptionsFragmentArgs implements NavArgs {
    public final SitePermissions sitePermissions;

    public SitePermissionsDetailsExceptionsFragmentArgs(SitePermissions sitePermissions) {
        this.sitePermissions = sitePermissions;
    }

    /**
     * Delegates to ArgsFactory, which does all the checks.
     */
    public static final SitePermissionsDetailsExceptionsFragmentArgs fromBundle(Bundle bundle) {
        return ArgsFactory.fromBundle(bundle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SitePermissionsDetailsExceptionsFragmentArgs)) {
            return false;
        }
        SitePermissionsDetailsExceptionsFragmentArgs sitePermissionsDetailsExceptionsFragmentArgs = (SitePermissionsDetailsExceptionsFragmentArgs) other;
        // Two instances are equal exactly when their sitePermissions values are equal.
        return Intrinsics.areEqual(this.sitePermissions, sitePermissionsDetailsExceptionsFragmentArgs.sitePermissions);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null field, which fromBundle guarantees.
        return this.sitePermissions.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SitePermissionsDetailsExceptionsFragmentArgs(sitePermissions=");
        sb.append(this.sitePermissions);
        sb.append(")");
        return sb.toString();
    }

    public static final class ArgsFactory {
        public static SitePermissionsDetailsExceptionsFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets this class's loader on the bundle so the stored SitePermissions can be
            // unmarshalled when read.
            bundle.setClassLoader(SitePermissionsDetailsExceptionsFragmentArgs.class.getClassLoader());
            // A bundle without the key fails with IllegalArgumentException, since the argument has
            // no default.
            if (!bundle.containsKey("sitePermissions")) {
                throw new IllegalArgumentException("Required argument \"sitePermissions\" is missing and does not have an android:defaultValue");
            }
            // Only Parcelable or Serializable types can be read from the bundle; otherwise
            // UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(SitePermissions.class) || Serializable.class.isAssignableFrom(SitePermissions.class)) {
                SitePermissions sitePermissions = (SitePermissions) bundle.get("sitePermissions");
                // A key that is present but maps to null, such as one put with a null value, is
                // rejected with IllegalArgumentException.
                if (sitePermissions != null) {
                    return new SitePermissionsDetailsExceptionsFragmentArgs(sitePermissions);
                }
                throw new IllegalArgumentException("Argument \"sitePermissions\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(SitePermissions.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }
}
