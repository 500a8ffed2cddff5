/*
 * Shows bookmark suggestions in a list. onCreateViewHolder inflates the row and binds four child
 * views, and each holder shows the title and URL with the current query highlighted, loads the
 * site icon for the URL, and forwards clicks to the suggestion's callback. query is read at bind
 * time, so rows keep their old highlighting until they are bound again.
 */
package app.search.suggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.SuggestionItemBinding;
import app.util2.IconLoader;
import app.util2.TextHighlighter;

import com.talvono.browser.oversea.components.ComponentsSearchKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.google.android.material.imageview.ShapeableImageView;
import com.selverel.browser.lite.R;

import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.concept.awesomebar.AwesomeBar;

import androidx.viewbinding.ViewBindings;

public final class BookmarkSuggestionAdapter extends BaseListAdapter<AwesomeBar.Suggestion, BaseViewHolder<AwesomeBar.Suggestion>> {
    /**
     * Starts empty; each row's highlighting uses this value as it was when the row was bound.
     */
    public String query = "";

    public BookmarkSuggestionAdapter() {
        super(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks_storage_suggestion, parent, false);
        // missingId always names the view being looked up and moves on after each successful
        // lookup, so the exception names the first view that is absent.
        int missingId = R.id.bookmarks_icon;
        ImageView bookmarksIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.bookmarks_icon);
        if (bookmarksIcon != null) {
            missingId = R.id.icon;
            ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.icon);
            if (icon != null) {
                missingId = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                if (title != null) {
                    missingId = R.id.url;
                    TextView url = (TextView) ViewBindings.findChildViewById(root, R.id.url);
                    if (url != null) {
                        SuggestionItemBinding binding = new SuggestionItemBinding((ConstraintLayout) root, bookmarksIcon, icon, title, url, 0);
                        return new BookmarkSuggestionViewHolder(binding);
                    }
                }
            }
        }
        // Reached when any required child view is missing; the NullPointerException message
        // carries that view's resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class BookmarkSuggestionViewHolder extends BaseViewHolder<AwesomeBar.Suggestion> {
        public static final int VIEW_TYPE = 0;
        public final SuggestionItemBinding binding;

        public BookmarkSuggestionViewHolder(SuggestionItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(AwesomeBar.Suggestion suggestion) {
            // The description is used as the URL and as the fallback title; an empty or null title
            // shows the URL, or "" when that is null too.
            String url = suggestion.getDescription();
            String title = suggestion.getTitle();
            if (title == null || title.length() == 0) {
                title = url != null ? url : "";
            }

            Context context = getContext();
            binding.title.setText(TextHighlighter.highlight(ContextCompat.getColor(context, R.color.colorPrimary), title, query));
            // A null URL is passed through to setText as null, and icon loading is skipped.
            binding.url.setText(url != null ? TextHighlighter.highlight(ContextCompat.getColor(getContext(), R.color.colorPrimary), url, query) : url);
            if (url != null) {
                BrowserIcons icons = ComponentsSearchKt.getIcons(BrowserExtensionsKt.getComponents(itemView.getContext()).getCore());
                ShapeableImageView imageView = binding.icon;
                IconLoader.load(icons, imageView, url, null);
            }

            // The listener is replaced on each bind, so a recycled row calls the callback of its
            // current suggestion; a null callback does nothing.
            binding.root.setOnClickListener(view -> {
                if (suggestion.getOnSuggestionClicked() != null) {
                    suggestion.getOnSuggestionClicked().invoke();
                }
            });
        }
    }
}
