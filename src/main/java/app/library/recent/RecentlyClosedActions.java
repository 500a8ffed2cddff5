package app.library.recent;

/**
 * Operations on recently closed tabs, carried out by the controller.
 */
public interface RecentlyClosedActions {
    void clearAll();

    void delete(jj.b_2 item);

    void open(jj.b_2 item);

    void select(jj.b_2 tab);

    void toggleSelection(jj.b_2 tab);
}
