/*
 * Binds a bar with a menu button and a share button used in multi-select mode. bind looks up both
 * buttons under a ConstraintLayout root and builds the binding, or throws naming the first missing
 * ID. The constructor only stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

public final class MultiSelectBarBinding implements ViewBinding {


    @NonNull
    public final View root;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageButton shareButton;

    /**
     * The parameter names follow the layout IDs: menuMultiSelect becomes menuButton and
     * shareMultiSelect becomes shareButton.
     */
    public MultiSelectBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton menuMultiSelect, @NonNull ImageButton shareMultiSelect) {
        root = rootView;
        menuButton = menuMultiSelect;
        shareButton = shareMultiSelect;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MultiSelectBarBinding bind(@NonNull ConstraintLayout rootView) {
        int id;
        // id is advanced before each lookup, so on a miss it names the view that was not found.
        missingId:
        {
            id = R.id.menu_multi_select;
            ImageButton menuMultiSelect = (ImageButton) ViewUtils.findChildViewById(rootView, R.id.menu_multi_select);
            if (menuMultiSelect != null) {
                id = R.id.share_multi_select;
                // The cast requires the view with this ID to be an ImageButton. A view of another
                // class throws ClassCastException instead of the missing-view error.
                ImageButton shareMultiSelect = (ImageButton) ViewUtils.findChildViewById(rootView, R.id.share_multi_select);
                if (shareMultiSelect != null) {
                    return new MultiSelectBarBinding(rootView, menuMultiSelect, shareMultiSelect);
                }
            }
        }
        // For example, if share_multi_select is absent, id has already moved past
        // menu_multi_select, and the message names share_multi_select.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
