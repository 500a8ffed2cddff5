/*
 * Handles a choice from the shortcut popup menu by removing the bean from the adapter and passing
 * it to the edit listener. It does not check which item was chosen.
 */
package shortcut.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;

import kotlin.jvm.functions.Function1;

/** @noinspection ClassCanBeRecord*/
public final class ShortcutMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	public final ShortcutAdapter shortcutView;
	public final ShortcutBean shortcut;

	public ShortcutMenuItemListener(ShortcutAdapter shortcutView, ShortcutBean shortcut) {
		this.shortcutView = shortcutView;
		this.shortcut = shortcut;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		ShortcutAdapter this$0 = shortcutView;
		// indexOf matches by ShortcutBean.equals, so the first bean with equal fields is the one
		// removed. When none matches, the edit listener still runs.
		int index = this$0.items.indexOf(shortcut);
		if (index != -1) {
			shortcutView.removeAt(index);
		}
		Function1 editListener = shortcutView.editListener;
		if (editListener != null) {
			ShortcutBean item_ = shortcut;
			editListener.invoke(item_);
		}
		return true;
	}
}
