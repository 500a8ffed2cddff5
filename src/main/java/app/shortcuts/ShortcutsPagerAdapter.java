/*
 * Supplies the two pages of a ViewPager2 for editing shortcuts: common sites first, then favorite
 * sites. A new fragment is created for each page the pager asks for.
 */
package app.shortcuts;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talvono.browser.oversea.home.editshortcuts.CommonSitesFragment;
import com.talvono.browser.oversea.home.editshortcuts.FavoriteSitesFragment;

public final class ShortcutsPagerAdapter extends FragmentStateAdapter {
    @Override
    public Fragment createFragment(int position) {
        // Position 0 gives the common sites page, and any other position gives the favorite sites
        // page.
        if (position == 0) {
            return new CommonSitesFragment();
        }
        return new FavoriteSitesFragment();
    }

    @Override
    public int getItemCount() {
        // The page count must stay in step with the positions handled in createFragment.
        return 2;
    }

    public ShortcutsPagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
