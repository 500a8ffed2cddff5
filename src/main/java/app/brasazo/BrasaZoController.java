package app.brasazo;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.brasazo.BrasaZo;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import app.support.AppUtilsKt;

import s1.d0_2;
import s1.f1_2;

/**
 * Base class for browsing-mode holders. Subclasses own the stored mode, and this class only maps
 * the current mode onto system bar styling.
 */
public abstract class BrasaZoController {

    public abstract BrasaZo getBrasaZo();

    public abstract void setBrasaZo(BrasaZo value);

    // Picks the insets controller for the running API level; d() styles the status bar icons, c() the navigation bar icons.
    public final void applySystemBarStyle(HomeActivity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // Ordinal 0 follows the night-mode bits of the configuration. Ordinal 1 always passes
        // false to d() and c(). Any other ordinal leaves the window untouched.
        int ordinal = getBrasaZo().ordinal();
        if (ordinal == 0) {
            // Masking uiMode with 48 keeps the UI_MODE_NIGHT bits: 0 is undefined, 16 is no and 32
            // is yes. A value of 48 matches no branch and returns without any styling.
            int i = activity.getResources().getConfiguration().uiMode & 48;
            if (i == 0 || i == 16) {
                f1_2.e_2 statusBarController;
                int i2 = Build.VERSION.SDK_INT;
                // Only this light path copies the theme's statusBarColor; the other paths keep the
                // current status bar color.
                window.setStatusBarColor(AppUtilsKt.getThemeColor(activity, android.R.attr.statusBarColor));

                int i3 = Build.VERSION.SDK_INT;
                View decorView = window.getDecorView();
                d0_2 decorViewWrapper = new d0_2(decorView);
                // Every bar controller is chosen the same way: one class for API 30+, one for 26
                // to 29, and one for older levels.
                if (i3 >= 30) {
                    statusBarController = new f1_2.d_2(window, decorViewWrapper);
                } else if (i3 >= 26) {
                    statusBarController = new f1_2.c_2(window, decorViewWrapper);
                } else {
                    statusBarController = new f1_2.b_2(window, decorViewWrapper);
                }
                statusBarController.d(true);
                // On this path the navigation bar style and color are set only on API 26+. It then
                // returns before the shared color call at the end, so below 26 the navigation bar
                // color is left unchanged.
                if (i2 >= 26) {
                    f1_2.e_2 navigationBarController;
                    View decorView2 = window.getDecorView();
                    d0_2 decorViewWrapper2 = new d0_2(decorView2);
                    int i4 = Build.VERSION.SDK_INT;
                    if (i4 >= 30) {
                        navigationBarController = new f1_2.d_2(window, decorViewWrapper2);
                    } else if (i4 >= 26) {
                        navigationBarController = new f1_2.c_2(window, decorViewWrapper2);
                    } else {
                        navigationBarController = new f1_2.b_2(window, decorViewWrapper2);
                    }
                    navigationBarController.c(true);
                    window.setNavigationBarColor(AppUtilsKt.getThemeColor(activity, R.attr.layer1));
                }
                return;
            }
            if (i != 32) {
                return;
            }
            f1_2.e_2 darkStatusBarController;
            int i7 = Build.VERSION.SDK_INT;
            View decorView5 = window.getDecorView();
            d0_2 decorViewWrapper5 = new d0_2(decorView5);
            if (i7 >= 30) {
                darkStatusBarController = new f1_2.d_2(window, decorViewWrapper5);
            } else if (i7 >= 26) {
                darkStatusBarController = new f1_2.c_2(window, decorViewWrapper5);
            } else {
                darkStatusBarController = new f1_2.b_2(window, decorViewWrapper5);
            }
            darkStatusBarController.d(false);
            if (i7 >= 26) {
                f1_2.e_2 darkNavigationBarController;
                View decorView6 = window.getDecorView();
                d0_2 decorViewWrapper6 = new d0_2(decorView6);
                if (i7 >= 30) {
                    darkNavigationBarController = new f1_2.d_2(window, decorViewWrapper6);
                } else if (i7 >= 26) {
                    darkNavigationBarController = new f1_2.c_2(window, decorViewWrapper6);
                } else {
                    darkNavigationBarController = new f1_2.b_2(window, decorViewWrapper6);
                }
                darkNavigationBarController.c(false);
            }
        } else if (ordinal != 1) {
            return;
        } else {
            f1_2.e_2 statusBarController;
            int i5 = Build.VERSION.SDK_INT;
            View decorView3 = window.getDecorView();
            d0_2 decorViewWrapper3 = new d0_2(decorView3);
            if (i5 >= 30) {
                statusBarController = new f1_2.d_2(window, decorViewWrapper3);
            } else if (i5 >= 26) {
                statusBarController = new f1_2.c_2(window, decorViewWrapper3);
            } else {
                statusBarController = new f1_2.b_2(window, decorViewWrapper3);
            }
            statusBarController.d(false);
            if (i5 >= 26) {
                f1_2.e_2 navigationBarController;
                View decorView4 = window.getDecorView();
                d0_2 decorViewWrapper4 = new d0_2(decorView4);
                if (i5 >= 30) {
                    navigationBarController = new f1_2.d_2(window, decorViewWrapper4);
                } else if (i5 >= 26) {
                    navigationBarController = new f1_2.c_2(window, decorViewWrapper4);
                } else {
                    navigationBarController = new f1_2.b_2(window, decorViewWrapper4);
                }
                navigationBarController.c(false);
            }
        }
        // Reached by the night-mode path and by ordinal 1 on every API level, unlike the light
        // path.
        window.setNavigationBarColor(AppUtilsKt.getThemeColor(activity, R.attr.layer1));
    }

    public static final class Companion {}
}
