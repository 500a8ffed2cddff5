/*
 * Builds an info banner view from the info_banner layout and keeps the texts and callbacks that go
 * with it. The constructor inflates the layout without attaching it, then looks up the action
 * button, message text and dismiss button; the binding is created only when all three exist. The
 * dismiss callback is read by ClickListener, which tolerates it being null.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.RecentlyClosedTabsBinding;

import com.google.android.material.button.MaterialButton;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InfoBanner {
    public final Context context;
    public final ViewGroup container;
    public final String title;
    public final String message;
    public final String actionText;
    public final Function0<Unit> onActionClick;
    public final Function0<Unit> onDismissClick;
    @SuppressLint({"InflateParams"})
    public final RecentlyClosedTabsBinding binding;

    public InfoBanner(@NonNull Context context, @NonNull ViewGroup container, @Nullable String title, @Nullable String message, @Nullable String actionText, @Nullable Function0<Unit> onActionClick, @Nullable Function0<Unit> onDismissClick) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(container, "container");
        this.context = context;
        this.container = container;
        this.title = title;
        this.message = message;
        this.actionText = actionText;
        this.onActionClick = onActionClick;
        this.onDismissClick = onDismissClick;
        // attachToRoot is false, so the container only supplies layout parameters, and adding the
        // view to it is left to other code.
        View v = LayoutInflater.from(context).inflate(R.layout.info_banner, container, false);
        // id always holds the view currently being looked up, so the exception names the first one
        // that is missing.
        int id = R.id.action;
        MaterialButton actionButton = ViewBindings.findChildViewById(v, id);
        if (actionButton != null) {
            ConstraintLayout root = (ConstraintLayout)v;
            id = R.id.banner_info_message;
            TextView messageView = ViewBindings.findChildViewById(v, id);
            if (messageView != null) {
                id = R.id.dismiss;
                MaterialButton dismissButton = ViewBindings.findChildViewById(v, id);
                if (dismissButton != null) {
                    binding = new RecentlyClosedTabsBinding(root, actionButton, root, messageView, dismissButton, 3);
                    return;
                }
            }
        }
        // Reached when any of the three lookups returns null.
        throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
    }

}
