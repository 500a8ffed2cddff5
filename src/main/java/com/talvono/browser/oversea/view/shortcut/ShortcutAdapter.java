/*
 * Shows shortcuts as grid cells, each bound from a ShortcutBean that may carry one source: a top
 * shortcut, an owner shortcut, a visit record, a common site or an input history entry, tried in
 * that order. A bean with no source becomes a "more" cell. onCreateViewHolder checks every child
 * of the item layout and builds the binding. bind hides every optional view, then shows those for
 * the chosen source, loading an image through Coil from an image URL or through the browser icon
 * store from a page URL. The adapter's mode then adds an edit, add or long-press control on top.
 */
package com.talvono.browser.oversea.view.shortcut;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.ShortcutItemBinding;
import app.util2.IconLoader;

import com.talvono.browser.oversea.components.ComponentsSearchKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.google.android.material.imageview.ShapeableImageView;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import mozilla.components.browser.icons.BrowserIcons;

import shortcut.ui.ShortcutBean;
import shortcut.ui.ShortcutLongClickListener;

public final class ShortcutAdapter extends BaseListAdapter<ShortcutBean, BaseViewHolder<ShortcutBean>> {
    /**
     * Called with the bean when the action icon in EditMode or the add icon in AddMode is tapped;
     * while it is null, those taps do nothing.
     */
    public Function1<? super ShortcutBean, Unit> deleteListener;
    public Function1<? super ShortcutBean, Unit> editListener;
    /**
     * Final, so it is fixed for the adapter's life; bind compares it with the singleton instances
     * of ShortcutMode using equals.
     */
    public final ShortcutMode mode;
    /**
     * Long-press menus are attached only when this is non-null and mode is LongPressMode.
     */
    public final MenuInflater menuInflater;

    /**
     * from must be non-null, as checked below; a null menuInflater is accepted and turns off
     * long-press menus.
     */
    public ShortcutAdapter(ShortcutMode from, MenuInflater menuInflater) {
        super(null);
        Intrinsics.checkNotNullParameter(from, "from");
        this.mode = from;
        this.menuInflater = menuInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; every row inflates item_shortcut without
        // attaching it to parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut, parent, false);
        // missingId is set to each view just before its lookup, so the exception names the first
        // one absent; for example, a missing favicon_card yields a message naming
        // R.id.favicon_card.
        int missingId = R.id.action_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.action_icon);
        if (imageView != null) {
            missingId = R.id.add_icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(itemView, R.id.add_icon);
            if (imageView2 != null) {
                missingId = R.id.barrier;
                // The barrier is only checked for presence and is not kept in the binding.
                if (((Barrier) ViewBindings.findChildViewById(itemView, R.id.barrier)) != null) {
                    missingId = R.id.favicon_card;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.favicon_card);
                    if (frameLayout != null) {
                        missingId = R.id.more_card;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.more_card);
                        if (frameLayout2 != null) {
                            missingId = R.id.shortcut_image;
                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.shortcut_image);
                            if (shapeableImageView != null) {
                                missingId = R.id.title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.title);
                                if (textView != null) {
                                    missingId = R.id.top_site_image;
                                    ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.top_site_image);
                                    if (shapeableImageView2 != null) {
                                        // Arguments follow the binding constructor's order: root,
                                        // action icon, add icon, favicon card, more card, shortcut
                                        // image, title, top-site image.
                                        return new ShortcutViewHolder(new ShortcutItemBinding((ConstraintLayout) itemView, imageView, imageView2, frameLayout, frameLayout2, shapeableImageView, textView, shapeableImageView2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The holder is an inner class, so bind can read the adapter's mode, listeners and
     * menuInflater and call requireContext on it.
     */
    public final class ShortcutViewHolder extends BaseViewHolder<ShortcutBean> {
        public static final int VIEW_TYPE = 0;
        public final ShortcutItemBinding binding;

        public ShortcutViewHolder(ShortcutItemBinding binding) {
            // The binding's root becomes the holder's item view, which is also the long-press
            // target in LongPressMode.
            super(binding.root);
            Intrinsics.checkNotNullExpressionValue(binding.root, "getRoot(...)");
            this.binding = binding;
        }

        @Override
        public void bind(ShortcutBean item) {
            // item must be non-null; the Kotlin intrinsic check throws before any view is touched.
            Intrinsics.checkNotNullParameter(item, "item");
            // Rows are recycled, so every optional view is first set GONE (8) and strokes are
            // reset to zero. Each branch below makes VISIBLE (0) only the views it uses, and any
            // view a branch leaves out stays hidden.
            ShortcutItemBinding shortcutItemBinding = this.binding;
            FrameLayout moreCard = shortcutItemBinding.moreCard;
            Intrinsics.checkNotNullExpressionValue(moreCard, "moreCard");
            moreCard.setVisibility(8);
            FrameLayout faviconCard = shortcutItemBinding.faviconCard;
            Intrinsics.checkNotNullExpressionValue(faviconCard, "faviconCard");
            faviconCard.setVisibility(8);
            ShapeableImageView topSiteImage = shortcutItemBinding.topSiteImage;
            Intrinsics.checkNotNullExpressionValue(topSiteImage, "topSiteImage");
            topSiteImage.setVisibility(8);
            ShapeableImageView shortcutImage = shortcutItemBinding.shortcutImage;
            Intrinsics.checkNotNullExpressionValue(shortcutImage, "shortcutImage");
            shortcutImage.setVisibility(8);
            ImageView actionIcon = shortcutItemBinding.actionIcon;
            Intrinsics.checkNotNullExpressionValue(actionIcon, "actionIcon");
            actionIcon.setVisibility(8);
            ImageView addIcon = shortcutItemBinding.addIcon;
            Intrinsics.checkNotNullExpressionValue(addIcon, "addIcon");
            addIcon.setVisibility(8);
            shortcutItemBinding.topSiteImage.setStrokeWidth(0.0F);
            shortcutItemBinding.shortcutImage.setStrokeWidth(0.0F);
            // Only the first non-null source is shown; a bean with both topShortcut and visitInfo
            // is drawn as the top shortcut.
            if (item.topShortcut != null) {
                FrameLayout faviconCard2 = shortcutItemBinding.faviconCard;
                Intrinsics.checkNotNullExpressionValue(faviconCard2, "faviconCard");
                faviconCard2.setVisibility(0);
                ShapeableImageView shortcutImage2 = shortcutItemBinding.shortcutImage;
                Intrinsics.checkNotNullExpressionValue(shortcutImage2, "shortcutImage");
                shortcutImage2.setVisibility(0);
                ShapeableImageView shortcutImage3 = shortcutItemBinding.shortcutImage;
                Intrinsics.checkNotNullExpressionValue(shortcutImage3, "shortcutImage");
                // Coil loads the image URL asynchronously into shortcutImage; the request is only
                // enqueued, and bind returns without waiting for it.
                String imageUrl = item.topShortcut.getImageUrl();
                ImageLoader imageLoader = Coil.imageLoader(shortcutImage3.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shortcutImage3.getContext());
                requestBuilder.data(imageUrl);
                requestBuilder.target(shortcutImage3);
                imageLoader.enqueue(requestBuilder.build());
                TextView textView = shortcutItemBinding.title;
                String title = item.topShortcut.getTitle();
                // A title that is null or of length 0 falls back to the schema string.
                if (title == null || title.length() == 0) {
                    title = item.topShortcut.getSchema();
                }
                textView.setText(title);
            } else if (item.ownerShortcut != null) {
                FrameLayout faviconCard3 = shortcutItemBinding.faviconCard;
                Intrinsics.checkNotNullExpressionValue(faviconCard3, "faviconCard");
                faviconCard3.setVisibility(0);
                // An owner shortcut with an image URL uses Coil, like the top shortcut. Without
                // one, it shows a favicon looked up by its page URL in the browser icon store.
                if (item.ownerShortcut.getImageUrl() != null) {
                    ShapeableImageView shortcutImage4 = shortcutItemBinding.shortcutImage;
                    Intrinsics.checkNotNullExpressionValue(shortcutImage4, "shortcutImage");
                    shortcutImage4.setVisibility(0);
                    ShapeableImageView shortcutImage5 = shortcutItemBinding.shortcutImage;
                    Intrinsics.checkNotNullExpressionValue(shortcutImage5, "shortcutImage");
                    String imageUrl2 = item.ownerShortcut.getImageUrl();
                    ImageLoader imageLoader2 = Coil.imageLoader(shortcutImage5.getContext());
                    ImageRequest.Builder requestBuilder2 = new ImageRequest.Builder(shortcutImage5.getContext());
                    requestBuilder2.data(imageUrl2);
                    requestBuilder2.target(shortcutImage5);
                    imageLoader2.enqueue(requestBuilder2.build());
                } else {
                    ShapeableImageView topSiteImage2 = shortcutItemBinding.topSiteImage;
                    Intrinsics.checkNotNullExpressionValue(topSiteImage2, "topSiteImage");
                    topSiteImage2.setVisibility(0);
                    // The icon store comes from the app components reached through the item view's
                    // context, while the placeholder drawable is resolved from the adapter's
                    // requireContext.
                    Context context = this.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    BrowserIcons usingIcons = ComponentsSearchKt.getIcons(BrowserExtensionsKt.getComponents(context).getCore());
                    ShapeableImageView topSiteImage3 = shortcutItemBinding.topSiteImage;
                    Intrinsics.checkNotNullExpressionValue(topSiteImage3, "topSiteImage");
                    String url = item.ownerShortcut.getUrl();
                    Context requireContext = ShortcutAdapter.this.requireContext();
                    // IconLoader receives the icon store, the target view, the page URL and the
                    // placeholder drawable.
                    IconLoader.loadIntoView(usingIcons, topSiteImage3, url, ContextCompat.getDrawable(requireContext, R.drawable.default_image_placeholder));
                }
                TextView textView2 = shortcutItemBinding.title;
                String title2 = item.ownerShortcut.getTitle();
                // Falls back to the URL as the label when the title is null or empty.
                if (title2 == null || title2.length() == 0) {
                    title2 = item.ownerShortcut.getUrl();
                }
                textView2.setText(title2);
            } else if (item.visitInfo != null) {
                FrameLayout faviconCard4 = shortcutItemBinding.faviconCard;
                Intrinsics.checkNotNullExpressionValue(faviconCard4, "faviconCard");
                faviconCard4.setVisibility(0);
                ShapeableImageView topSiteImage4 = shortcutItemBinding.topSiteImage;
                Intrinsics.checkNotNullExpressionValue(topSiteImage4, "topSiteImage");
                topSiteImage4.setVisibility(0);
                Context context2 = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                BrowserIcons usingIcons2 = ComponentsSearchKt.getIcons(BrowserExtensionsKt.getComponents(context2).getCore());
                ShapeableImageView topSiteImage5 = shortcutItemBinding.topSiteImage;
                Intrinsics.checkNotNullExpressionValue(topSiteImage5, "topSiteImage");
                String url2 = item.visitInfo.getUrl();
                Context requireContext2 = ShortcutAdapter.this.requireContext();
                IconLoader.loadIntoView(usingIcons2, topSiteImage5, url2, ContextCompat.getDrawable(requireContext2, R.drawable.default_image_placeholder));
                TextView textView3 = shortcutItemBinding.title;
                String str = item.visitInfo.getTitle();
                if (str == null || str.length() == 0) {
                    str = item.visitInfo.getUrl();
                }
                textView3.setText(str);
            } else if (item.commonSite != null) {
                FrameLayout faviconCard5 = shortcutItemBinding.faviconCard;
                Intrinsics.checkNotNullExpressionValue(faviconCard5, "faviconCard");
                faviconCard5.setVisibility(0);
                ShapeableImageView shortcutImage6 = shortcutItemBinding.shortcutImage;
                Intrinsics.checkNotNullExpressionValue(shortcutImage6, "shortcutImage");
                shortcutImage6.setVisibility(0);
                ShapeableImageView shortcutImage7 = shortcutItemBinding.shortcutImage;
                Intrinsics.checkNotNullExpressionValue(shortcutImage7, "shortcutImage");
                String imageUrl3 = item.commonSite.getImageUrl();
                ImageLoader imageLoader3 = Coil.imageLoader(shortcutImage7.getContext());
                ImageRequest.Builder requestBuilder3 = new ImageRequest.Builder(shortcutImage7.getContext());
                requestBuilder3.data(imageUrl3);
                requestBuilder3.target(shortcutImage7);
                imageLoader3.enqueue(requestBuilder3.build());
                TextView textView4 = shortcutItemBinding.title;
                String title3 = item.commonSite.getTitle();
                if (title3 == null || title3.length() == 0) {
                    title3 = item.commonSite.getSchema();
                }
                textView4.setText(title3);
            } else if (item.inputHistory != null) {
                FrameLayout faviconCard6 = shortcutItemBinding.faviconCard;
                Intrinsics.checkNotNullExpressionValue(faviconCard6, "faviconCard");
                faviconCard6.setVisibility(0);
                ShapeableImageView topSiteImage6 = shortcutItemBinding.topSiteImage;
                Intrinsics.checkNotNullExpressionValue(topSiteImage6, "topSiteImage");
                topSiteImage6.setVisibility(0);
                Context context3 = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                BrowserIcons usingIcons3 = ComponentsSearchKt.getIcons(BrowserExtensionsKt.getComponents(context3).getCore());
                ShapeableImageView topSiteImage7 = shortcutItemBinding.topSiteImage;
                Intrinsics.checkNotNullExpressionValue(topSiteImage7, "topSiteImage");
                String content = item.inputHistory.getContent();
                Context requireContext3 = ShortcutAdapter.this.requireContext();
                IconLoader.loadIntoView(usingIcons3, topSiteImage7, content, ContextCompat.getDrawable(requireContext3, R.drawable.default_image_placeholder));
                TextView textView5 = shortcutItemBinding.title;
                String title4 = item.inputHistory.getTitle();
                if (title4 == null || title4.length() == 0) {
                    title4 = item.inputHistory.getContent();
                }
                textView5.setText(title4);
            } else {
                FrameLayout moreCard2 = shortcutItemBinding.moreCard;
                Intrinsics.checkNotNullExpressionValue(moreCard2, "moreCard");
                moreCard2.setVisibility(0);
                shortcutItemBinding.title.setText(R.string.shortcut_more);
            }
            // Mode controls are applied after the content, so in EditMode the action icon shows on
            // any cell kind, the more cell included; its drawable depends on isTop.
            if (Intrinsics.areEqual(ShortcutAdapter.this.mode, ShortcutMode.EditMode.instance)) {
                ImageView actionIcon2 = shortcutItemBinding.actionIcon;
                Intrinsics.checkNotNullExpressionValue(actionIcon2, "actionIcon");
                actionIcon2.setVisibility(0);
                shortcutItemBinding.actionIcon.setImageResource(item.isTop ? R.drawable.ic_top_shortcuts_edit_shortcuts : R.drawable.ic_delete_shortcuts_edit_shortcuts);
                // The listener is looked up when tapped, so a deleteListener set after binding
                // still receives the tap.
                shortcutItemBinding.actionIcon.setOnClickListener(v -> {
                    if (ShortcutAdapter.this.deleteListener != null) ShortcutAdapter.this.deleteListener.invoke(item);
                });
            }
            if (Intrinsics.areEqual(ShortcutAdapter.this.mode, ShortcutMode.AddMode.instance)) {
                ImageView addIcon2 = shortcutItemBinding.addIcon;
                Intrinsics.checkNotNullExpressionValue(addIcon2, "addIcon");
                addIcon2.setVisibility(0);
                // The icon reflects the bean's added flag at bind time; tapping reports the bean
                // to deleteListener, as in EditMode.
                shortcutItemBinding.addIcon.setImageResource(item.added ? R.drawable.ic_selected_shortcuts_common_sites : R.drawable.ic_add_shortcuts_common_sites);
                addIcon2.setOnClickListener(v -> {
                    if (ShortcutAdapter.this.deleteListener != null) ShortcutAdapter.this.deleteListener.invoke(item);
                });
            }
            // In LongPressMode with a menu inflater, long presses go to ShortcutLongClickListener
            // with the adapter, this holder and the bean; in DefaultMode none of the three mode
            // blocks applies.
            if (Intrinsics.areEqual(ShortcutAdapter.this.mode, ShortcutMode.LongPressMode.instance) && ShortcutAdapter.this.menuInflater != null) {
                shortcutItemBinding.root.setOnLongClickListener(new ShortcutLongClickListener(ShortcutAdapter.this, this, item));
            }
        }
    }
}
