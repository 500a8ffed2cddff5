package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.view.TabCounter;
import com.talvono.browser.oversea.view.menu.MenuButton;

/**
 * Binding of view_bottom_bar, built by BottomBar. On home the forward slot is the game button
 * (HomeFragment sets its game or search icon), so gameButton is the forward slot's view.
 */
public final class ViewBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final ImageView gameButton;
    public final ImageView homeButton;
    public final MenuButton menuButton;
    public final TabCounter tabCounter;

    public ViewBottomBarBinding(LinearLayout rootView, ImageView goBackIcon, ImageView goForwardIcon,
                                ImageView homeIcon, MenuButton menuButton, TabCounter tabCounter) {
        this.rootView = rootView;
        this.backButton = goBackIcon;
        this.forwardButton = goForwardIcon;
        this.gameButton = goForwardIcon;
        this.homeButton = homeIcon;
        this.menuButton = menuButton;
        this.tabCounter = tabCounter;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
