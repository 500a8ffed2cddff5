package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/**
 * Binding of fragment_edit_shortcuts, built by EditShortcutsFragment: the user's shortcuts above
 * the common and favorite sites pages.
 */
public final class FragmentEditShortcutsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adViewContainer;
    public final NestedScrollView scrollview;
    public final ShortcutView shortcut;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentEditShortcutsBinding(ConstraintLayout rootView, FrameLayout adViewContainer, NestedScrollView scrollview,
                                        ShortcutView shortcut, TabLayout tabLayout, ViewPager2 viewPager, int kind) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.scrollview = scrollview;
        this.shortcut = shortcut;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
