package app.ui.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by the two bottom prompts with a close icon: kind 0 is
 * dialog_add_widgets_to_desktop (AddWidgetsDialog), kind 1 dialog_post_notifications_permission
 * (PostNotificationsPermissionDialog). Both layouts have the same views.
 */
public final class AddWidgetsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView closeIcon;
    public final TextView desc;
    public final ImageView graph;
    public final TextView positive;
    public final ScrollView scrollView;
    public final TextView title;
    public final int kind;

    public AddWidgetsBinding(ConstraintLayout root, ImageView closeIcon, TextView desc, ImageView graph,
                             TextView positive, ScrollView scrollView, TextView title, int kind) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.desc = desc;
        this.graph = graph;
        this.positive = positive;
        this.scrollView = scrollView;
        this.title = title;
        this.kind = kind;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
