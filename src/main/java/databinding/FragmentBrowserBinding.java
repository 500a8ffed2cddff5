package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;
import com.talvono.browser.oversea.browser.SwipeGestureLayout;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar;

import mozilla.components.browser.engine.system.SystemEngineView;

/** Binding of fragment_browser. */
public final class FragmentBrowserBinding implements ViewBinding {
    private final SwipeGestureLayout rootView;
    public final CoordinatorLayout browserLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final SystemEngineView engineView;
    public final ViewStub stubFindInPage;
    public final FrameLayout dynamicSnackbarContainer;
    public final FrameLayout startDownloadDialogContainer;
    public final DownloadDialogLayoutBinding viewDynamicDownloadDialog;
    public final BottomBar bottomBar;
    public final ExternalAppBrowserBottomBar externalAppBrowserBottomBar;

    private FragmentBrowserBinding(SwipeGestureLayout rootView, CoordinatorLayout browserLayout,
            SwipeRefreshLayout swipeRefresh, SystemEngineView engineView, ViewStub stubFindInPage,
            FrameLayout dynamicSnackbarContainer, FrameLayout startDownloadDialogContainer,
            DownloadDialogLayoutBinding viewDynamicDownloadDialog, BottomBar bottomBar,
            ExternalAppBrowserBottomBar externalAppBrowserBottomBar) {
        this.rootView = rootView;
        this.browserLayout = browserLayout;
        this.swipeRefresh = swipeRefresh;
        this.engineView = engineView;
        this.stubFindInPage = stubFindInPage;
        this.dynamicSnackbarContainer = dynamicSnackbarContainer;
        this.startDownloadDialogContainer = startDownloadDialogContainer;
        this.viewDynamicDownloadDialog = viewDynamicDownloadDialog;
        this.bottomBar = bottomBar;
        this.externalAppBrowserBottomBar = externalAppBrowserBottomBar;
    }

    @NonNull
    @Override
    public SwipeGestureLayout getRoot() {
        return rootView;
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBrowserBinding bind(View root) {
        int id = R.id.browserLayout;
        CoordinatorLayout browserLayout = ViewBindings.findChildViewById(root, id);
        if (browserLayout != null) {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
            if (swipeRefresh != null) {
                id = R.id.engineView;
                SystemEngineView engineView = ViewBindings.findChildViewById(root, id);
                if (engineView != null) {
                    id = R.id.stubFindInPage;
                    ViewStub stubFindInPage = ViewBindings.findChildViewById(root, id);
                    if (stubFindInPage != null) {
                        id = R.id.dynamicSnackbarContainer;
                        FrameLayout snackbarContainer = ViewBindings.findChildViewById(root, id);
                        if (snackbarContainer != null) {
                            id = R.id.startDownloadDialogContainer;
                            FrameLayout dialogContainer = ViewBindings.findChildViewById(root, id);
                            if (dialogContainer != null) {
                                id = R.id.viewDynamicDownloadDialog;
                                View downloadDialog = ViewBindings.findChildViewById(root, id);
                                if (downloadDialog != null) {
                                    id = R.id.bottomBar;
                                    BottomBar bottomBar = ViewBindings.findChildViewById(root, id);
                                    if (bottomBar != null) {
                                        id = R.id.externalAppBrowserBottomBar;
                                        ExternalAppBrowserBottomBar externalBar = ViewBindings.findChildViewById(root, id);
                                        if (externalBar != null) {
                                            return new FragmentBrowserBinding((SwipeGestureLayout) root, browserLayout,
                                                    swipeRefresh, engineView, stubFindInPage, snackbarContainer,
                                                    dialogContainer, DownloadDialogLayoutBinding.bind(downloadDialog),
                                                    bottomBar, externalBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
