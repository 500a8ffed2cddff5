/*
 * Turns a list of browser menu items into rows, each showing an icon and a label from one layout,
 * and binds two item kinds: BrowserOnlyMenuItem and HomeOnlyMenuItem. onCreateViewHolder checks
 * the layout's child views and wraps them in a binding. bind fills the icon and text from the item
 * and attaches a click handler. Each click first reports the row's adapter position and item to
 * mItemClickListener, then may run the item's own action, depending on showImages and the item's
 * showToast flag.
 */
package com.talvono.browser.oversea.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.RecyclerContainerBinding;

import com.selverel.browser.lite.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.menu.BrowserMenuItem;

public final class BrowserMenuDialogAdapter extends BaseListAdapter<BrowserMenuItem, BaseViewHolder<BrowserMenuItem>> {

    /**
     * Read at click time by both branches of bind: when true, an item whose showToast is set skips
     * its own action once the click has been reported.
     */
    public final boolean showImages;

    /**
     * This field can be replaced after construction. Click handlers read it when tapped rather
     * than capturing it at bind, so a new listener also applies to rows already bound.
     */
    public Function2<? super Integer, ? super BrowserMenuItem, Unit> mItemClickListener;

    public BrowserMenuDialogAdapter(java.util.List<BrowserMenuItem> mItems, boolean bool) {
        super(mItems);
        this.showImages = bool;
        this.mItemClickListener = BrowserMenuDialogAdapterItemClickListener.INSTANCE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int i) {
        // The view is inflated with attachToRoot false because RecyclerView adds the row itself;
        // the viewType argument is not consulted.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_menu_image_text, parent, false);
        // missingId is moved to each view just before its lookup, so a null result throws with
        // that view's name; for example, an image found but a text missing gives a message naming
        // R.id.text.
        int missingId = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(itemView, R.id.image);
        if (image != null) {
            missingId = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(itemView, R.id.text);
            if (text != null) {
                RecyclerContainerBinding binding = new RecyclerContainerBinding((ConstraintLayout) itemView, image, text, 2);
                return new BrowserMenuViewHolder(binding);
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The holder is an inner class, not static, so its click handlers can reach the adapter's
     * mItemClickListener and showImages.
     */
    public final class BrowserMenuViewHolder extends BaseViewHolder<BrowserMenuItem> {
        public static final int VIEW_TYPE = 0;

        public final RecyclerContainerBinding binding;

        public BrowserMenuViewHolder(RecyclerContainerBinding binding) {
            super(getLayout(binding));
            Intrinsics.checkNotNullExpressionValue(getLayout(binding), "getRoot(...)");
            this.binding = binding;
        }

        @Override
        public final void bind(BrowserMenuItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof BrowserOnlyMenuItem) {
                RecyclerContainerBinding recyclerContainerBinding = this.binding;
                ((ImageView) recyclerContainerBinding.placeholder).setImageResource(((BrowserOnlyMenuItem) item).iconRes);
                ((TextView) recyclerContainerBinding.recycler).setText(((BrowserOnlyMenuItem) item).text);
                getLayout(recyclerContainerBinding).setOnClickListener(v -> {
                    // The dialog's listener is told first; the item's own onClick runs unless on
                    // home the item is browser-only.
                    mItemClickListener.invoke(getBindingAdapterPosition(), item);
                    if (!showImages || !((BrowserOnlyMenuItem) item).showToast) {
                        ((BrowserOnlyMenuItem) item).onClick.invoke();
                    }
                });
                return;
            }
            // An item of any other type returns here, leaving the row's views and click listener
            // as an earlier bind left them.
            if (!(item instanceof HomeOnlyMenuItem)) {
                return;
            }
            RecyclerContainerBinding recyclerContainerBinding2 = this.binding;
            ImageView imageView = (ImageView) recyclerContainerBinding2.placeholder;
            // isActive is called separately for the icon and the text, and again inside the click
            // handler, so the click action follows the state at click time, not at bind.
            Function0<Boolean> callback = ((HomeOnlyMenuItem) item).isActive;
            imageView.setImageResource(callback.invoke().booleanValue() ? ((HomeOnlyMenuItem) item).activeIconRes : ((HomeOnlyMenuItem) item).inactiveIconRes);
            ((TextView) recyclerContainerBinding2.recycler).setText(callback.invoke().booleanValue() ? ((HomeOnlyMenuItem) item).activeText : ((HomeOnlyMenuItem) item).inactiveText);
            getLayout(recyclerContainerBinding2).setOnClickListener(v -> {
                mItemClickListener.invoke(getBindingAdapterPosition(), item);
                // The rule matches the browser-only branch: with showImages on and showToast set,
                // only the listener learns of the click.
                if (showImages && ((HomeOnlyMenuItem) item).showToast) {
                    return;
                }
                HomeOnlyMenuItem homeOnlyMenuItem = (HomeOnlyMenuItem) item;
                (homeOnlyMenuItem.isActive.invoke() ? homeOnlyMenuItem.onActiveClick : homeOnlyMenuItem.onInactiveClick).invoke();
            });
        }
    }

    /**
     * Casts the binding's root to ConstraintLayout, which serves both as the holder's item view
     * and as the click target.
     */
    private static ConstraintLayout getLayout(RecyclerContainerBinding recyclerContainerBinding) {
        return (ConstraintLayout) recyclerContainerBinding.root;
    }
}
