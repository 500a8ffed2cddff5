/*
 * Builds and fills the rows of the about-screen list from the entries passed to BaseListAdapter.
 * onCreateViewHolder inflates the row layout, requires its settings_item child, and wraps both in
 * a ContainerBinding. On each bind the holder reads that child back, writes the item's title
 * resource into its title view and shows its arrow icon.
 */
package app.about;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.ContainerBinding;
import com.selverel.browser.lite.databinding.ViewSettingsItemBinding;

import com.talvono.browser.oversea.view.SettingsItemView;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AboutItemsAdapter extends BaseListAdapter<AboutItem, BaseViewHolder<AboutItem>> {

    public AboutItemsAdapter(List<AboutItem> entries) {
        super(entries);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about, parent, false);
        // findChildViewById searches the inflated root for the id. A null result means the layout
        // lacks the view, so creation fails at once with the resource name instead of failing
        // later in bind.
        SettingsItemView settingsItem = (SettingsItemView) ViewBindings.findChildViewById(root, R.id.settings_item);
        if (settingsItem == null) {
            String resourceName = root.getResources().getResourceName(R.id.settings_item);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is stored as the container and the settings view as the child; bind later casts
        // child back to SettingsItemView.
        ContainerBinding binding = new ContainerBinding(3, settingsItem, (FrameLayout) root);
        return new AboutItemViewHolder(binding);
    }

    public static final class AboutItemViewHolder extends BaseViewHolder {

        public final ContainerBinding binding;

        public AboutItemViewHolder(ContainerBinding binding) {
            super(rootOf(binding));
            this.binding = binding;
        }

        // Every layout variant of the binding has a FrameLayout root.
        private static FrameLayout rootOf(ContainerBinding binding) {
            FrameLayout layout;
            switch (binding.kind) {
                case 0:
                    layout = (FrameLayout) binding.container;
                    break;
                default:
                    layout = (FrameLayout) binding.container;
                    break;
            }
            Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
            return layout;
        }

        @Override
        public final void bind(Object item) {
            AboutItem entry = (AboutItem) item;
            Intrinsics.checkNotNullParameter(entry, "item");
            SettingsItemView settingsItem = (SettingsItemView) binding.child;
            Intrinsics.checkNotNullExpressionValue(settingsItem, "settingsItem");
            int initTrigger = SettingsItemView.INIT_TRIGGER;
            ViewSettingsItemBinding itemBinding = settingsItem.getBinding();
            itemBinding.title.setText(entry.titleRes);
            View arrowIcon = itemBinding.arrowIcon;
            Intrinsics.checkNotNullExpressionValue(arrowIcon, "arrowIcon");
            // The arrow is made visible on every bind, so every row shows it whatever the item
            // type.
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }
}
