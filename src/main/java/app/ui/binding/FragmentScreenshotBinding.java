package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selverel.browser.lite.R;

/** The screenshot screen (fragment_screenshot): the capture pager, its top bar and bottom tabs. */
public final class FragmentScreenshotBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final View closeIcon;
    @NonNull public final View revert;
    @NonNull public final TextView title;
    @NonNull public final View shareIcon;
    @NonNull public final View saveIcon;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final TextView normalCapture;
    @NonNull public final TextView longCapture;

    private FragmentScreenshotBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.closeIcon = root.findViewById(R.id.close_icon);
        this.revert = root.findViewById(R.id.revert);
        this.title = root.findViewById(R.id.title);
        this.shareIcon = root.findViewById(R.id.share_icon);
        this.saveIcon = root.findViewById(R.id.save_icon);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.normalCapture = root.findViewById(R.id.normal_capture);
        this.longCapture = root.findViewById(R.id.long_capture);
    }

    @NonNull
    public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentScreenshotBinding((ConstraintLayout) root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
