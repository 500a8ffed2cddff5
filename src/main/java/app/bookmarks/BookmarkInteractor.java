/*
 * Declares the operations a bookmarks screen can trigger: opening and closing search, adding a
 * folder or bookmark, and clearing the selection. Most methods take a single BookmarkNode, and two
 * opening methods also take a BrowsingMode. Two bulk operations take a Set of nodes, and bulk
 * removal also takes a BookmarkRemoveType.
 */
package app.bookmarks;

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.library.bookmarks.BookmarkRemoveType;

import java.util.Set;

import mozilla.components.concept.storage.BookmarkNode;

public interface BookmarkInteractor {

    void openSearch();

    void closeSearch();

    void showAddFolderDialog();

    void addNewBookmark();

    void copyNodeUrl(final BookmarkNode node);

    void shareNode(final BookmarkNode node);

    void openNode(final BookmarkNode node, final BrowsingMode browsingMode);

    void openNodeInNewTab(final BookmarkNode node, final BrowsingMode browsingMode);

    void deleteNode(final BookmarkNode node);

    void selectNode(final BookmarkNode node);

    void deselectNode(final BookmarkNode node);

    void editNode(final BookmarkNode node);

    void moveNode(final BookmarkNode node);

    void removeNodes(final Set<BookmarkNode> nodes, final BookmarkRemoveType removeType);

    void showNodeMenu(final BookmarkNode node);

    void shareNodes(final Set<BookmarkNode> nodes);

    void clearSelection();
}
