/*
 * ViewPager2 adapter that keeps its host fragment so pages can be found in its child
 * FragmentManager.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentAdapter extends FragmentStateAdapter {

    public final Fragment fragment;

    public FragmentAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    public final Fragment getFragmentAt(int position) {
        // Uses the position as the item id in the "f"+id tag, so it matches only while ids equal
        // positions; it returns null for a page not yet created.
        return fragment.getChildFragmentManager().findFragmentByTag("f" + (long) position);
    }
}
