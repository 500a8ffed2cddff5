/*
 * Receives selection changes for items of type T; ItemClickListener calls select or deselect on it
 * for a single item.
 */
package app.ui.select;

public interface SelectionInteractor<T> {
    void clearSelection(T item);

    void deselect(T item);

    void select(T item);
}
