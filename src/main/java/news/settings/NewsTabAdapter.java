/*
 * Shows news channel tabs as list rows where the user picks channels and drags them into order.
 * onCreateViewHolder inflates each row and wraps its views in a binding held by TabViewHolder.
 * bind fills a row from a TabWrapperBean and attaches a TabClickListener, which calls
 * toggleSelection to flip the bean's selected flag and its checkbox image. Selection state lives
 * on the beans in the adapter's item list, so toggleSelection reads the whole list to decide
 * whether a change is allowed.
 */
package news.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.ui.binding.CheckableItemBinding;

import com.talvono.browser.oversea.news.ui.TabWrapperBean;
import com.talvono.browser.oversea.news.utils.TabTitleUtils;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.stream.Collectors;

public final class NewsTabAdapter extends BaseListAdapter<TabWrapperBean, BaseViewHolder<TabWrapperBean>> {

	public NewsTabAdapter() {
		super(null);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// i always holds the id looked up last, so when a lookup returns null the exception below
		// names that id. For example, if the checkbox is found but the drag icon is not, i is
		// R.id.drag_icon.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_settings_tab, parent, false);
		int i = R.id.checkbox;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
		if (imageView != null) {
			i = R.id.drag_icon;
			ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
			if (imageView2 != null) {
				i = R.id.title;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
				if (textView != null) {
					CheckableItemBinding binding = new CheckableItemBinding((ConstraintLayout) view, imageView, imageView2, textView);

					return new TabViewHolder(binding);
				}
			}
		}
		final String missingId = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public final class TabViewHolder extends BaseViewHolder<TabWrapperBean> {

		public final CheckableItemBinding binding;

		public TabViewHolder(CheckableItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public static void toggleSelection(NewsTabAdapter this$0, TabWrapperBean item,
											NewsTabAdapter.TabViewHolder this$1) {
			// Counts the selected beans across the whole list. With only tab A selected, tapping A
			// gives a count of 1 while A is selected, so the toast shows and nothing changes.
			// Tapping an unselected tab B always goes through and selects it, so at least one
			// channel stays selected.
			List<TabWrapperBean> selectedBeans = this$0.getItems().stream()
					.filter(TabWrapperBean::getSelected)
					.collect(Collectors.toList());
			if (selectedBeans.size() <= 1 && item.getSelected()) {
				Toast.makeText(this$1.binding.getRoot().getContext(), R.string.at_least_one_channel, Toast.LENGTH_SHORT).show();
				return;
			}
			item.setSelected(!item.getSelected());
			((ImageView) this$1.binding.checkBox).setImageResource(item.getSelected() ? R.drawable.ic_checkbox_selected_browser : R.drawable.ic_checkbox_normal_browser);
		}

		@Override
		public void bind(@NonNull TabWrapperBean item) {
			binding.title.setText(TabTitleUtils.INSTANCE.getTabTitle(item.getTabBean().getTitle()));
			boolean isTop = item.getTabBean().getTop();
			// Top tabs get a disabled checkbox image, a hidden drag icon and a disabled root.
			// Other tabs show their selection and the drag icon.
			if (isTop) {
				((ImageView) binding.checkBox).setImageResource(R.drawable.ic_checkbox_disable_browser);
				ImageView dragIcon = (ImageView) binding.subtitle;
				Intrinsics.checkNotNullExpressionValue(dragIcon, "dragIcon");
				dragIcon.setVisibility(View.GONE);
				binding.getRoot().setEnabled(false);
			} else {
				((ImageView) binding.checkBox).setImageResource(item.getSelected() ? R.drawable.ic_checkbox_selected_browser : R.drawable.ic_checkbox_normal_browser);
				ImageView dragIcon = (ImageView) binding.subtitle;
				Intrinsics.checkNotNullExpressionValue(dragIcon, "dragIcon");
				dragIcon.setVisibility(View.VISIBLE);
				binding.getRoot().setEnabled(true);
			}
			// A new listener is made on each bind, so a recycled holder acts on the bean it now
			// shows rather than the one it showed before.
			binding.getRoot().setOnClickListener(new TabClickListener(NewsTabAdapter.this, item, this));
		}
	}
}
