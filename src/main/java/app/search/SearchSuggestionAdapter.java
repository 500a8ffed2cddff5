/*
 * Shows input-history entries as search suggestions in a RecyclerView. Each row inflates
 * item_search_keyword_history, binds its three required views into a SnackbarBinding, and wraps
 * that binding in a SuggestionViewHolder. Binding shows the entry text and sets the action icon,
 * whose image depends on the adapter-wide clipboardMode flag. A tap on that icon goes to an
 * ActionClickListener built from the adapter, the code 4 and the entry.
 */
package app.search;

import a0.b0_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.SnackbarBinding;
import app.ui.views.ActionClickListener;

import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.selverel.browser.lite.R;

import ef.l_2;

import ff.g_2;

import te.h_2;

public final class SearchSuggestionAdapter extends BaseListAdapter<InputHistoryEntity, BaseViewHolder<InputHistoryEntity>> {

    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    public boolean clipboardMode;
    public l_2<? super InputHistoryEntity, h_2> itemClickListener;

    public SearchSuggestionAdapter() {
        super(null);
    }

    @Override
    public final RecyclerView.a0_2 y(RecyclerView parent, int viewType) {
        View view = q_2.b(parent, "parent", R.layout.item_search_keyword_history, parent, false);
        // missingId always names the view currently being looked up, so a null lookup reports that
        // view. For example, a layout without the text view fails with the resource name of
        // R.id.text.
        int missingId = R.id.action_icon;
        ImageView actionIcon = (ImageView) b0_2.r(view, R.id.action_icon);
        if (actionIcon != null) {
            missingId = R.id.history_icon;
            ImageView historyIcon = (ImageView) b0_2.r(view, R.id.history_icon);
            if (historyIcon != null) {
                missingId = R.id.text;
                TextView text = (TextView) b0_2.r(view, R.id.text);
                if (text != null) {
                    return new SearchSuggestionAdapter.SuggestionViewHolder(new SnackbarBinding((ConstraintLayout) view, actionIcon, historyIcon, text, 2));
                }
            }
        }

        // Reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class SuggestionViewHolder extends BaseViewHolder {

        public final SnackbarBinding binding;
        public static final int viewType = 0;

        public SuggestionViewHolder(SnackbarBinding binding) {
            super(binding.getLayout());
            ConstraintLayout layout = binding.getLayout();
            g_2.e(layout, "getRoot(...)");
            this.binding = binding;
        }

        @Override
        public final void bind(Object item) {
            // Items arrive untyped and are cast to the entry type this adapter lists.
            InputHistoryEntity entity = (InputHistoryEntity) item;
            g_2.f(entity, "item");
            SnackbarBinding binding = this.binding;
            ((TextView) binding.text).setText(entity.getContent());
            View view = binding.icon;
            ImageView icon = (ImageView) view;
            SearchSuggestionAdapter adapter = SearchSuggestionAdapter.this;
            int iconRes;
            // Clipboard mode shows the close icon; otherwise the enter-search icon is shown.
            if (adapter.clipboardMode) {
                iconRes = R.drawable.ic_close_clipboard_suggestion;
            } else {
                iconRes = R.drawable.ic_enter_search_suggestion;
            }

            icon.setImageResource(iconRes);
            ((ImageView) view).setOnClickListener(new ActionClickListener(adapter, 4, entity));
        }
    }
}
