/*
 * Exposes the current selection as a Set; ItemClickListener checks membership in it to choose
 * between select and deselect.
 */
package app.ui.select;

import java.util.Set;

public interface SelectionSet<T> {
    Set<T> getSelectedItems();
}
