/*
 * Holds the adapter, bean and holder captured at bind time, and on a click passes them to
 * NewsTabAdapter.TabViewHolder.toggleSelection.
 */
package news.settings;

import android.view.View;

import com.talvono.browser.oversea.news.ui.TabWrapperBean;

public final class TabClickListener implements View.OnClickListener {

	public final NewsTabAdapter adapter;
	public final TabWrapperBean item;
	public final NewsTabAdapter.TabViewHolder holder;

	public TabClickListener(NewsTabAdapter adapter, TabWrapperBean item,
							NewsTabAdapter.TabViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		NewsTabAdapter.TabViewHolder.toggleSelection(adapter, item, holder);
	}
}
