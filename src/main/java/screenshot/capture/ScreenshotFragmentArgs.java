/*
 * Holds the normal and long capture paths passed to the screenshot screen as navigation arguments.
 * fromBundle reads them from a Bundle, and equals and hashCode compare them by value. Either path
 * may be null.
 */
package screenshot.capture;

import android.os.Bundle;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class ScreenshotFragmentArgs implements NavArgs {
	@Nullable
	public final String longCapturePath;
	@Nullable
	public final String normalCapturePath;

	public ScreenshotFragmentArgs(@Nullable String normalCapturePath, @Nullable String longCapturePath) {
		this.normalCapturePath = normalCapturePath;
		this.longCapturePath = longCapturePath;
	}

	public static final ScreenshotFragmentArgs fromBundle(Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		// Setting the class loader before reading lets the Bundle unparcel its contents with this
		// app's classes.
		bundle.setClassLoader(ScreenshotFragmentArgs.class.getClassLoader());
		// Each key must be present or an IllegalArgumentException is thrown. A key mapped to null
		// still passes and gives a null path.
		if (!bundle.containsKey("normal_capture_path")) {
			throw new IllegalArgumentException("Required argument \"normal_capture_path\" is missing and does not have an android:defaultValue");
		}
		String normalCapturePath = bundle.getString("normal_capture_path");
		if (!bundle.containsKey("long_capture_path")) {
			throw new IllegalArgumentException("Required argument \"long_capture_path\" is missing and does not have an android:defaultValue");
		}
		String longCapturePath = bundle.getString("long_capture_path");
		return new ScreenshotFragmentArgs(normalCapturePath, longCapturePath);
	}

	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ScreenshotFragmentArgs)) {
			return false;
		}
		ScreenshotFragmentArgs other = (ScreenshotFragmentArgs) obj;
		if (!Intrinsics.areEqual(this.normalCapturePath, other.normalCapturePath)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.longCapturePath, other.longCapturePath)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		String str = this.normalCapturePath;
		// A null path counts as 0. For example, normalCapturePath "a" (hash 97) with a null long
		// path gives 97 * 31 + 0 = 3007.
		int hashCode = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.longCapturePath;
		return hashCode + (str2 != null ? str2.hashCode() : 0);
	}

	public String toString() {
		StringBuilder sb2 = new StringBuilder();
		sb2.append("ScreenshotFragmentArgs(normalCapturePath=");
		sb2.append(this.normalCapturePath);
		sb2.append(", longCapturePath=");
		sb2.append(this.longCapturePath);
		sb2.append(")");
		return sb2.toString();
	}
}
