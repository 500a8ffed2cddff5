/*
 * Handles two click actions on a screenshot screen, chosen by the action code given at
 * construction.
 */
package screenshot.capture;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentAdapter;

import com.talvono.browser.oversea.screenshot.ScreenshotFragment;

/** @noinspection ClassCanBeRecord */
public final class ScreenshotClickListener implements View.OnClickListener {

	public final ScreenshotFragment fragment;
	public final int action;

	public ScreenshotClickListener(ScreenshotFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Action 0 refreshes the first pager page, but only when it is a CaptureFragment that is
		// attached; with a null pager adapter nothing happens. Any other code jumps the pager back
		// to page 0 without animation.
		switch (action) {
			case 0:
				ScreenshotFragment this$0 = fragment;
				FragmentAdapter adapter = this$0.pagerAdapter;
				Fragment currentFragment = adapter != null ? adapter.getFragmentAt(0) : null;
				if (currentFragment instanceof CaptureFragment) {
					if (currentFragment.isAdded()) {
						((CaptureFragment) currentFragment).refreshCapture();
					}
				}
				break;
			default: {
				ViewPager2 viewPager2 = (ViewPager2) fragment.binding.viewPager;
				viewPager2.setCurrentItem(0, false);
			}
		}
	}
}
