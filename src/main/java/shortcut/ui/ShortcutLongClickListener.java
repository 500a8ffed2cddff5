/*
 * Opens a popup menu anchored on a shortcut row when the row is long-pressed, and routes every
 * menu choice to ShortcutMenuItemListener for the same bean.
 */
package shortcut.ui;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;
import com.selverel.browser.lite.R;

import androidx.appcompat.view.ContextThemeWrapper;

/** @noinspection ClassCanBeRecord*/
public final class ShortcutLongClickListener implements View.OnLongClickListener {

	public final ShortcutAdapter shortcutView;
	public final ShortcutAdapter.ShortcutViewHolder viewHolder;
	public final ShortcutBean shortcut;

	public ShortcutLongClickListener(ShortcutAdapter shortcutView, ShortcutAdapter.ShortcutViewHolder viewHolder,
							  ShortcutBean shortcut) {
		this.shortcutView = shortcutView;
		this.viewHolder = viewHolder;
		this.shortcut = shortcut;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The ContextThemeWrapper applies the CommonPopupMenu style to this popup only.
		PopupMenu menu = new PopupMenu(new ContextThemeWrapper(shortcutView.requireContext(), R.style.CommonPopupMenu), viewHolder.binding.getRoot());
		Menu menuView = menu.getMenu();
		shortcutView.menuInflater.inflate(R.menu.shortcut_recent_visits_menu, menuView);
		menu.setOnMenuItemClickListener(new ShortcutMenuItemListener(shortcutView, shortcut));
		menu.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
