/*
 * Runs one of two setups when a ViewStub inflates, chosen by kind. Kind 0 hands the inflated view
 * to an InflationAwareFeature and starts its find-in-page feature; any other value wires the
 * search-suggestions hint inside a BookmarkSearchDialogFragment. owner is cast to the type the
 * chosen kind expects, so pairing a kind with the wrong owner fails only at inflation time.
 */
package app.ui.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.dialogs.ClickDispatchListener;
import app.ui.binding.PermissionHintBinding;

import com.talvono.browser.oversea.components.InflationAwareFeature;
import com.talvono.browser.oversea.library.bookmarks.BookmarkSearchDialogFragment;
import com.talvono.browser.oversea.utils.LinkTextView;
import com.google.android.material.button.MaterialButton;
import com.umeng.umzid.R;

import java.lang.ref.WeakReference;

import listeners.ViewClickListener;

import mozilla.components.feature.findinpage.FindInPageFeature;

import stubs.StubOwner;

public final class ViewStubInflateListener implements ViewStub.OnInflateListener {

    public final StubOwner owner;
    public final int kind;

    public ViewStubInflateListener(StubOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        int which = kind;
        StubOwner current = owner;
        switch (which) {
            case 0:
                InflationAwareFeature awareFeature = (InflationAwareFeature) current;
                // The weak reference is stored before the feature is created, and feature is
                // assigned only after start() and onViewInflated, so onViewInflated runs while
                // awareFeature.feature still holds its earlier value.
                awareFeature.viewReference = new WeakReference<>(inflated);
                final FindInPageFeature feature = awareFeature.createFeature(inflated);
                feature.start();
                awareFeature.onViewInflated(inflated, feature);
                awareFeature.feature = feature;
                break;
            default:
                BookmarkSearchDialogFragment fragment = (BookmarkSearchDialogFragment) current;
                // The casts follow the views, not the field names: progressBar is a LinkTextView
                // and layout a MaterialButton. hintView gets ActionClickListener code 3 with the
                // inflated root as target, so tapping it hides the whole hint.
                PermissionHintBinding binding = PermissionHintBinding.bind(inflated);
                ((LinkTextView) binding.progressBar).setOnClickListener(new ClickDispatchListener(4, fragment));
                ((MaterialButton) binding.layout).setOnClickListener(new ViewClickListener(inflated, 4, fragment));
                ((TextView) binding.hintView).setOnClickListener(new ActionClickListener(inflated, 3, fragment));
                TextView textView = (TextView) binding.refreshLayout;
                // The onboarding text is formatted with the app name, which comes from a different
                // R class than the onboarding strings.
                textView.setText(fragment.getString(com.selverel.browser.lite.R.string.search_suggestions_onboarding_text, fragment.getString(R.string.app_name)));
                TextView textView2 = (TextView) binding.title;
                textView2.setText(fragment.getString(com.selverel.browser.lite.R.string.search_suggestions_onboarding_title));
                break;
        }
    }
}
