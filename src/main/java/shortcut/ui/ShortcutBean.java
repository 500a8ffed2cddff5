/*
 * Carries one shortcut entry along with the objects it may come from: a top shortcut, an owned
 * shortcut entity, a visit record, a common site or an input history entry. It also holds isTop
 * and a mutable added flag. The flags constructor fills in defaults, and equals and hashCode cover
 * every field, so list lookups such as indexOf in ShortcutMenuItemListener match beans by content.
 */
package shortcut.ui;

import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.Shortcut;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.data.bean.ShortcutsEntity;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.storage.VisitInfo;

public final class ShortcutBean {

	public final Shortcut topShortcut;

	public final ShortcutsEntity ownerShortcut;

	public final VisitInfo visitInfo;

	public final Shortcut commonSite;

	public final InputHistoryEntity inputHistory;

	public final boolean isTop;

	/**
	 * added is the only mutable field and takes part in equals and hashCode, so changing it
	 * changes the bean's hash while it sits in a hashed collection.
	 */
	public boolean added;

	public ShortcutBean() {
		// 127 sets all seven default bits, so every object field is null and both flags are false.
		this(null, null, null, null, null, false, false, 127);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ShortcutBean)) {
			return false;
		}
		ShortcutBean other = (ShortcutBean) obj;
		if (!Intrinsics.areEqual(this.topShortcut, other.topShortcut)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.ownerShortcut, other.ownerShortcut)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.visitInfo, other.visitInfo)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.commonSite, other.commonSite)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.inputHistory, other.inputHistory)) {
			return false;
		}
		if (this.isTop != other.isTop) {
			return false;
		}
		if (this.added != other.added) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		Shortcut shortcut = this.topShortcut;
		int hashCode = (shortcut == null ? 0 : shortcut.hashCode()) * 31;
		ShortcutsEntity shortcutsEntity = this.ownerShortcut;
		int hashCode2 = (hashCode + (shortcutsEntity == null ? 0 : shortcutsEntity.hashCode())) * 31;
		VisitInfo visitInfo = this.visitInfo;
		int hashCode3 = (hashCode2 + (visitInfo == null ? 0 : visitInfo.hashCode())) * 31;
		Shortcut shortcut2 = this.commonSite;
		int hashCode4 = (hashCode3 + (shortcut2 == null ? 0 : shortcut2.hashCode())) * 31;
		InputHistoryEntity inputHistoryEntity = this.inputHistory;
		// Fields are folded in declaration order, multiplying by 31 at each step. With every field
		// null and both flags false, the result is ((0 * 31 + 1237) * 31) + 1237 = 39584, since
		// Boolean.hashCode(false) is 1237.
		return Boolean.hashCode(this.added) + (((hashCode4 + (inputHistoryEntity != null ? inputHistoryEntity.hashCode() : 0)) * 31) + Boolean.hashCode(this.isTop)) * 31;
	}

	public String toString() {
		StringBuilder sb2 = new StringBuilder();
		sb2.append("ShortcutBean(topShortcuts=");
		sb2.append(this.topShortcut);
		sb2.append(", ownerShortcuts=");
		sb2.append(this.ownerShortcut);
		sb2.append(", visitInfo=");
		sb2.append(this.visitInfo);
		sb2.append(", commonSites=");
		sb2.append(this.commonSite);
		sb2.append(", inputHistoryEntity=");
		sb2.append(this.inputHistory);
		sb2.append(", isTop=");
		sb2.append(this.isTop);
		sb2.append(", added=");
		sb2.append(this.added);
		sb2.append(")");
		return sb2.toString();
	}

	public ShortcutBean(Shortcut topShortcuts, ShortcutsEntity ownerShortcuts, VisitInfo visitInfo, Shortcut commonSites, InputHistoryEntity inputHistoryEntity, boolean isTop, boolean added, int flags) {
		// Each set bit in flags replaces its argument with the default: 1 topShortcuts, 2
		// ownerShortcuts, 4 visitInfo, 8 commonSites, 16 inputHistoryEntity, 32 isTop, 64 added.
		// For example, flags 6 nulls ownerShortcut and visitInfo and keeps the other arguments.
		topShortcuts = (flags & 1) != 0 ? null : topShortcuts;
		ownerShortcuts = (flags & 2) != 0 ? null : ownerShortcuts;
		visitInfo = (flags & 4) != 0 ? null : visitInfo;
		commonSites = (flags & 8) != 0 ? null : commonSites;
		inputHistoryEntity = (flags & 16) != 0 ? null : inputHistoryEntity;
		isTop = (flags & 32) != 0 ? false : isTop;
		added = (flags & 64) != 0 ? false : added;
		this.topShortcut = topShortcuts;
		this.ownerShortcut = ownerShortcuts;
		this.visitInfo = visitInfo;
		this.commonSite = commonSites;
		this.inputHistory = inputHistoryEntity;
		this.isTop = isTop;
		this.added = added;
	}
}
