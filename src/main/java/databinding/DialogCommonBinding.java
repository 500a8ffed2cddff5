package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;

/**
 * Binding of dialog_common, built by CommonDialog: a title, a content text and two buttons.
 */
public final class DialogCommonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final TextView content;
    public final TextView negative;
    public final TextView positive;

    private DialogCommonBinding(ConstraintLayout rootView, TextView title, TextView content, TextView negative, TextView positive) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.negative = negative;
        this.positive = positive;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_common, null, false);
        int[] ids = {R.id.title, R.id.content, R.id.negative, R.id.positive};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new DialogCommonBinding((ConstraintLayout) root, views[0], views[1], views[2], views[3]);
    }
}
