/*
 * Shows search suggestions as rows with a highlighted label and an optional enter icon.
 * onCreateViewHolder inflates the row and checks its three child views, and each holder highlights
 * the current query in the label and forwards clicks to the suggestion's callback.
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
import app.ui.binding.ImageTextRowBinding;
import app.util2.TextHighlighter;

import com.selverel.browser.lite.R;

import mozilla.components.concept.awesomebar.AwesomeBar;

import androidx.viewbinding.ViewBindings;

public final class SearchSuggestionAdapter extends BaseListAdapter<AwesomeBar.Suggestion, BaseViewHolder<AwesomeBar.Suggestion>> {
    /**
     * Fixed when the adapter is built; the no-argument constructor passes false, which hides the
     * enter icon in every row.
     */
    public final boolean showEnterIcon;
    public String query;

    public SearchSuggestionAdapter() {
        this(false);
    }

    public SearchSuggestionAdapter(boolean showEnterIcon) {
        super(null);
        this.showEnterIcon = showEnterIcon;
        this.query = "";
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false);
        // missingId moves on after each lookup that succeeds, so the exception names the first
        // child view that is absent.
        int missingId = R.id.enter_icon;
        ImageView enterIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.enter_icon);
        if (enterIcon != null) {
            missingId = R.id.search_icon;
            // The search icon only has to exist; it is not kept in the binding.
            if (ViewBindings.findChildViewById(root, R.id.search_icon) != null) {
                missingId = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                if (title != null) {
                    ImageTextRowBinding binding = new ImageTextRowBinding((ConstraintLayout) root, enterIcon, title);
                    return new SearchSuggestionViewHolder(binding);
                }
            }
        }
        // Reached when any of the three views is missing; the NullPointerException message carries
        // its resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class SearchSuggestionViewHolder extends BaseViewHolder<AwesomeBar.Suggestion> {
        public static final int VIEW_TYPE = 0;
        public final ImageTextRowBinding binding;

        public SearchSuggestionViewHolder(ImageTextRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(AwesomeBar.Suggestion suggestion) {
            // The label falls back to the description and then to "", so setText never receives null.
            String title = suggestion.getTitle();
            if (title == null || title.length() == 0) {
                title = suggestion.getDescription();
                if (title == null) {
                    title = "";
                }
            }

            Context context = getContext();
            binding.label.setText(TextHighlighter.highlight(ContextCompat.getColor(context, R.color.colorPrimary), title, query));
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
            binding.icon.setVisibility(showEnterIcon ? View.VISIBLE : View.GONE);
            // Replaced on each bind so recycled rows call the current suggestion's callback; a
            // null callback does nothing.
            binding.root.setOnClickListener(view -> {
                if (suggestion.getOnSuggestionClicked() != null) {
                    suggestion.getOnSuggestionClicked().invoke();
                }
            });
        }
    }
}
