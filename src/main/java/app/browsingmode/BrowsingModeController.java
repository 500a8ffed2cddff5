/*
 * Styles the system bars of an activity's window from the current browsing mode. Ordinal 0 follows
 * the night bits of the device configuration, ordinal 1 always uses the dark styling, and any
 * other ordinal leaves the window untouched. Subclasses supply the mode through getCurrentTheme
 * and change it through updateTheme, while applyStatusBarTheme only reads it. Icon appearance is
 * set through WindowInsetsControllerCompat over the window's decor view, and navigation bar icons
 * are styled only on API 26 and above.
 */
package app.browsingmode;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import app.support.AppUtilsKt;

import androidx.core.view.WindowInsetsControllerCompat;

public abstract class BrowsingModeController {

    public abstract BrowsingMode getCurrentTheme();

    public abstract void updateTheme(BrowsingMode value);

    // setAppearanceLightStatusBars styles the status bar icons, setAppearanceLightNavigationBars the navigation bar icons.
    public final void applyStatusBarTheme(HomeActivity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // The branch is chosen by ordinal, so reordering the BrowsingMode constants changes which
        // mode follows the system and which is always dark.
        int ordinal = getCurrentTheme().ordinal();
        if (ordinal == 0) {
            // 48 is the night mask of uiMode (Configuration.UI_MODE_NIGHT_MASK): 0 is undefined,
            // 16 is night off, 32 is night on. For example, uiMode 0x21 gives 0x21 & 48 = 32,
            // which takes the dark path below.
            int i = activity.getResources().getConfiguration().uiMode & 48;
            // Undefined night mode is treated like night off, so a device that reports neither
            // still gets the light styling.
            if (i == 0 || i == 16) {
                WindowInsetsControllerCompat statusBarController;
                int i2 = Build.VERSION.SDK_INT;
                // The status bar colour comes from the activity theme's statusBarColor attribute;
                // only this light path sets it.
                window.setStatusBarColor(AppUtilsKt.getThemeColor(activity, android.R.attr.statusBarColor));

                int i3 = Build.VERSION.SDK_INT;
                View decorView = window.getDecorView();
                View decorViewWrapper = decorView;
                if (i3 >= 30) {
                    statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper);
                } else if (i3 >= 26) {
                    statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper);
                } else {
                    statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper);
                }
                // true asks for dark icons, which are readable on a light status bar.
                statusBarController.setAppearanceLightStatusBars(true);
                // On API 26 and above the navigation bar also gets dark icons and the layer1
                // colour; below that, only the status bar is styled on this path.
                if (i2 >= 26) {
                    WindowInsetsControllerCompat navigationBarController;
                    View decorView2 = window.getDecorView();
                    View decorViewWrapper2 = decorView2;
                    int i4 = Build.VERSION.SDK_INT;
                    if (i4 >= 30) {
                        navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper2);
                    } else if (i4 >= 26) {
                        navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper2);
                    } else {
                        navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper2);
                    }
                    navigationBarController.setAppearanceLightNavigationBars(true);
                    window.setNavigationBarColor(AppUtilsKt.getThemeColor(activity, R.attr.layer1));
                }
                // Returning here skips the shared navigation bar colour at the end, which only the
                // dark paths reach.
                return;
            }
            // A night value other than 0, 16 or 32 leaves the window unchanged.
            if (i != 32) {
                return;
            }
            WindowInsetsControllerCompat darkStatusBarController;
            int i7 = Build.VERSION.SDK_INT;
            View decorView5 = window.getDecorView();
            View decorViewWrapper5 = decorView5;
            if (i7 >= 30) {
                darkStatusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper5);
            } else if (i7 >= 26) {
                darkStatusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper5);
            } else {
                darkStatusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper5);
            }
            // false gives light icons for a dark bar; the status bar colour itself is not set on
            // this path.
            darkStatusBarController.setAppearanceLightStatusBars(false);
            if (i7 >= 26) {
                WindowInsetsControllerCompat darkNavigationBarController;
                View decorView6 = window.getDecorView();
                View decorViewWrapper6 = decorView6;
                if (i7 >= 30) {
                    darkNavigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper6);
                } else if (i7 >= 26) {
                    darkNavigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper6);
                } else {
                    darkNavigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper6);
                }
                darkNavigationBarController.setAppearanceLightNavigationBars(false);
            }
        } else if (ordinal != 1) {
            // Ordinals other than 0 and 1 style nothing, not even the navigation bar colour.
            return;
        } else {
            WindowInsetsControllerCompat statusBarController;
            int i5 = Build.VERSION.SDK_INT;
            View decorView3 = window.getDecorView();
            View decorViewWrapper3 = decorView3;
            if (i5 >= 30) {
                statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper3);
            } else if (i5 >= 26) {
                statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper3);
            } else {
                statusBarController = new WindowInsetsControllerCompat(window, decorViewWrapper3);
            }
            // Ordinal 1 ignores the configuration and always uses light icons, as the night-on
            // path does.
            statusBarController.setAppearanceLightStatusBars(false);
            if (i5 >= 26) {
                WindowInsetsControllerCompat navigationBarController;
                View decorView4 = window.getDecorView();
                View decorViewWrapper4 = decorView4;
                if (i5 >= 30) {
                    navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper4);
                } else if (i5 >= 26) {
                    navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper4);
                } else {
                    navigationBarController = new WindowInsetsControllerCompat(window, decorViewWrapper4);
                }
                navigationBarController.setAppearanceLightNavigationBars(false);
            }
        }
        // Reached by the night-on path and by ordinal 1 at any API level, so on those paths the
        // navigation bar colour is set even below API 26.
        window.setNavigationBarColor(AppUtilsKt.getThemeColor(activity, R.attr.layer1));
    }

    public static final class Companion {}
}
