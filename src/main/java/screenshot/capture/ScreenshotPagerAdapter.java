/*
 * Supplies the screenshot pager's pages: a normal capture page at position 0 and, when both paths
 * are usable, a long capture page at position 1. Each page receives its path in its arguments
 * under "capture_path".
 */
package screenshot.capture;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.FragmentAdapter;

import com.talvono.browser.oversea.screenshot.LongCaptureFragment;
import com.talvono.browser.oversea.screenshot.NormalCaptureFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ScreenshotPagerAdapter extends FragmentAdapter {

	@Nullable
	public final String longCapturePath;
	@Nullable
	public final String normalCapturePath;

	public ScreenshotPagerAdapter(@NonNull Fragment fragment, @Nullable String normalCapturePath, @Nullable String longCapturePath) {
		super(fragment);
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		this.normalCapturePath = normalCapturePath;
		this.longCapturePath = longCapturePath;
	}

	@Override
	public int getItemCount() {
		// There are two pages only when both paths are non-null and not blank. For example, a
		// normal path with an empty long path gives one page, so position 1 is never requested.
		if (normalCapturePath == null || StringsKt.isBlank(normalCapturePath) || longCapturePath == null || StringsKt.isBlank(longCapturePath)) {
			return 1;
		}
		return 2;
	}

	@Override
	public Fragment createFragment(int position) {
		if (position == 0) {
			NormalCaptureFragment fragment = new NormalCaptureFragment();
			Bundle bundleOf = new Bundle();
			// A null path leaves the key out, so the page receives an empty Bundle.
			if (normalCapturePath != null) {
				String imagePath = normalCapturePath;
				bundleOf.putString("capture_path", imagePath);
			}
			fragment.setArguments(bundleOf);
			return fragment;
		} else {
			// Every position other than 0 creates the long capture page.
			LongCaptureFragment fragment = new LongCaptureFragment();
			Bundle bundleOf = new Bundle();
			if (longCapturePath != null) {
				String imagePath = longCapturePath;
				bundleOf.putString("capture_path", imagePath);
			}
			fragment.setArguments(bundleOf);
			return fragment;
		}
	}
}
