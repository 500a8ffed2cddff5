/*
 * Shows a dialog's menu option strings as radio-style rows and marks the row at selectedPosition
 * as selected. onCreateViewHolder inflates the item layout and looks up its icon and title views
 * by hand, failing fast if either is absent. ItemViewHolder then sets the text and picks the
 * checked or unchecked drawable by comparing its adapter position with selectedPosition. Changing
 * selectedPosition does not redraw anything by itself; a row changes only when it is bound again.
 */
package ui.dialog;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.ImageTextItemBinding;

import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogMenuAdapter extends BaseListAdapter<String, BaseViewHolder<String>> {
    /**
     * Index of the chosen option; an int field starts at 0, so the first row shows as selected
     * until this is set.
     */
    public int selectedPosition;

    @Override
    public final BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_menu_item, parent, false);

        // i tracks the id being looked up, so the exception below names whichever view was missing
        // first.
        int i = R.id.icon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(itemView, i);
        if (iconView != null) {
            i = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(itemView, i);
            if (titleView != null) {
                ImageTextItemBinding binding =
                        new ImageTextItemBinding((ConstraintLayout) itemView, iconView, titleView, 0);
                return new ItemViewHolder(binding);
            }
        }
        String resourceName = itemView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public DialogMenuAdapter() {
        super(null);
    }

    public final class ItemViewHolder extends BaseViewHolder<String> {
        public final ImageTextItemBinding binding;

        public ItemViewHolder(ImageTextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ImageTextItemBinding binding = this.binding;
            binding.label.setText(item);
            // The position is read at bind time: with selectedPosition 2, only the third row gets
            // the selected icon.
            int image = selectedPosition == getBindingAdapterPosition() ? R.drawable.ic_radio_button_selected : R.drawable.ic_radio_button_unselected;
            binding.icon.setImageResource(image);
        }
    }
}
