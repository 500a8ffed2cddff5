/*
 * Lists bookmarked sites that can be added as shortcuts. Each row shows a favicon, a title and a
 * url, plus an icon showing whether the site is already added. Tapping the icon goes to a
 * FavoriteSiteClickListener that holds this adapter and the row's bean. Views are found by id when
 * a row is created, and a missing view fails with its resource name.
 */
package app.shortcuts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.util2.IconLoader;
import app.ui.binding.SuggestionItemBinding;
import androidx.viewbinding.ViewBindings;

import com.talvono.browser.oversea.base.BaseAppInstance;
import com.talvono.browser.oversea.components.ComponentsSearchKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.google.android.material.imageview.ShapeableImageView;
import com.selverel.browser.lite.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import mozilla.components.browser.icons.BrowserIcons;

public final class FavoriteSitesAdapter extends BaseListAdapter<FavoriteSitesBean, BaseViewHolder<FavoriteSitesBean>> {
    /**
     * Click callback slot that holds the tapped bean.
     */
    public Function1<? super FavoriteSitesBean, Unit> onItemClick;

    public final class FavoriteSiteViewHolder extends BaseViewHolder<FavoriteSitesBean> {
        public final SuggestionItemBinding binding;

        public FavoriteSiteViewHolder(SuggestionItemBinding binding) {
            super(binding.root);
            this.binding = binding;
            Intrinsics.checkNotNullExpressionValue(binding.root, "getRoot(...)");
        }

        @Override
        public void bind(FavoriteSitesBean item) {
            FavoriteSitesBean favoriteSitesBean = item;
            Intrinsics.checkNotNullParameter(favoriteSitesBean, "item");
            String str = favoriteSitesBean.bookmarkNode.getUrl();
            // The check is case-sensitive and covers both http and https urls. Any other url, or a
            // null url, clears the image so a recycled row does not keep an old favicon.
            if (str != null && StringsKt.startsWith(str, "http", false)) {
                BrowserIcons browserIcons = ComponentsSearchKt.getIcons(BrowserExtensionsKt.getComponents(this.itemView.getContext()).getCore());
                ShapeableImageView shapeableImageView = this.binding.faviconImage;
                Intrinsics.checkNotNullExpressionValue(shapeableImageView, "faviconImage");
                FavoriteSitesAdapter favoriteSitesAdapter = FavoriteSitesAdapter.this;
                // Uses the adapter's context to load the placeholder drawable shown while the icon
                // loads.
                Context requireContext = favoriteSitesAdapter.requireContext();
                IconLoader.load(browserIcons, shapeableImageView, str, ContextCompat.getDrawable(requireContext, R.drawable.default_image_placeholder));
            } else {
                this.binding.faviconImage.setImageDrawable(null);
            }
            TextView textView = this.binding.title;
            String str2 = favoriteSitesBean.bookmarkNode.getTitle();
            // A null title falls back to the url. An empty title is kept and shows as blank.
            textView.setText(str2 == null ? str : str2);
            this.binding.url.setText(str);
            // The icon reflects the bean's added flag at bind time, so the row must be rebound
            // after the flag changes.
            this.binding.addIcon.setImageResource(favoriteSitesBean.added ? R.drawable.ic_selected_shortcuts_common_sites : R.drawable.ic_add_shortcuts_common_sites);
            // A new listener is attached on every bind, so it always refers to the bean now shown
            // in this row.
            this.binding.addIcon.setOnClickListener(new FavoriteSiteClickListener(FavoriteSitesAdapter.this, 0, favoriteSitesBean));
            BaseAppInstance.INSTANCE.getInitProvider().retry();
            // Clears any stroke on the favicon view each time the row is bound.
            this.binding.faviconImage.setStrokeWidth(0.0f);
        }
    }

    public FavoriteSitesAdapter(List<FavoriteSitesBean> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_sites, parent, false);
        // i always holds the id being looked up, so the exception below names the missing view.
        int i = R.id.add_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.favicon_image;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, i);
            if (shapeableImageView != null) {
                i = R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.url;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView2 != null) {
                        return new FavoriteSiteViewHolder(new SuggestionItemBinding((ConstraintLayout) inflate, imageView, shapeableImageView, textView, textView2, 1));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
