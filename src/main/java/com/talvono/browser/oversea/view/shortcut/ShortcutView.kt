/*
 * Shows a grid of shortcut tiles in a RecyclerView and keeps it in step with startup config, the
 * shortcuts database and input history. The show methods fill private backing lists, and
 * refreshShortcuts turns whichever lists the current ShortcutMode uses into ShortcutBean rows for
 * the adapter and the changed-listener. setup must run first, because it creates the adapter that
 * itemCount, refreshShortcuts and the drag callbacks read. When drag reordering is on, a drop
 * writes the new order of the owner shortcuts back to storage. Flow collectors started by
 * showOwnerShortcutsFlow and showCommonSites patch adapter rows in place instead of rebuilding the
 * list.
 */
package com.talvono.browser.oversea.view.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.components.storage.InputHistoryStorage
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.talvono.browser.oversea.ext.appPreferences
import com.selverel.browser.lite.databinding.ViewShortcutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shortcut.ui.ShortcutBean
import shortcut.ui.ShortcutReorderCallback
import mozilla.components.concept.storage.VisitInfo
import java.util.Collections

/**
 * FrameLayout whose inflated binding root serves as the RecyclerView, since setup gives it a
 * layout manager, an adapter and an ItemTouchHelper.
 */
class ShortcutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs, 0) {

    /**
     * Created in setup; reading itemCount or calling refreshShortcuts before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ShortcutAdapter
    private lateinit var mViewLifecycleOwner: LifecycleOwner
    private val binding = ViewShortcutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These defaults only apply until setup overwrites them; restoreLines can later raise
     * maxLines.
     */
    private var mode: ShortcutMode = ShortcutMode.DefaultMode.instance
    private var maxLines: Int = 2
    private var columnCount: Int = 5

    val itemCount: Int
        get() {
            // Counts the adapter's current rows, including rows the flow collectors inserted or
            // removed directly.
            return mAdapter.items.size
        }

    //  t = 1, 我的网址
    val editShortcuts = mutableListOf<StartupConfigResponse.Shortcut>()
    //  t = 2, 网站推荐
    private val homeShortcuts = mutableListOf<ShortcutsEntity>()

    //  搜索联想
    private val searchSuggestions = mutableListOf<VisitInfo>()
    //  最近访问
    private val recentVisits = mutableListOf<InputHistoryEntity>()

    //  预设通用网址
    private val commonSites = mutableListOf<StartupConfigResponse.Shortcut>()

    /**
     * All five stay null until setListeners runs, and a null listener is simply skipped.
     */
    private var shortcutsChangedListener: ((List<ShortcutBean>) -> Unit)? = null
    private var shortcutClickListener: ((ShortcutBean) -> Unit)? = null
    private var shortcutUpdateListener: ((ShortcutBean) -> Unit)? = null
    private var shortcutLongClickListener: ((ShortcutBean) -> Unit)? = null
    private var addShortcutClickListener: (() -> Unit)? = null

    /**
     * When null, drag reordering and default seeding update the grid but nothing is written to the
     * database.
     */
    private var storage: ShortcutsStorage? = null

    /**
     * Must run before any other method. A repeat call builds a fresh adapter and, if reorderable,
     * attaches another ItemTouchHelper.
     */
    fun setup(
        viewLifecycleOwner: LifecycleOwner,
        from: ShortcutMode,
        storage: ShortcutsStorage? = null,
        menuInflater: MenuInflater? = null,
        maxLines: Int = 2,
        columnCount: Int = 5,
        reorderable: Boolean = false,
    ) {
        this.mViewLifecycleOwner = viewLifecycleOwner
        this.mode = from
        this.storage = storage
        this.maxLines = maxLines
        this.columnCount = columnCount

        mAdapter = ShortcutAdapter(from, menuInflater)

        // A row that carries none of the five sources is treated as the add tile; every other row
        // goes to the click listener.
        mAdapter.onItemClickListener = { _, _, shortcut ->
            if (shortcut.topShortcut == null && shortcut.ownerShortcut == null && shortcut.visitInfo == null
                && shortcut.commonSite == null && shortcut.inputHistory == null) {
                addShortcutClickListener?.invoke()
            } else {
                shortcutClickListener?.invoke(shortcut)
            }
        }
        // An edit reports the changed row first, then the whole current adapter list.
        mAdapter.editListener = {
            shortcutUpdateListener?.invoke(it)
            shortcutsChangedListener?.invoke(mAdapter.items)
        }
        mAdapter.deleteListener = {
            shortcutLongClickListener?.invoke(it)
        }

        binding.root.apply {
            // The column count is fixed here; changing columnCount later does not rebuild the
            // layout manager.
            layoutManager = GridLayoutManager(this@ShortcutView.context, this@ShortcutView.columnCount)
            adapter = mAdapter
        }

        if (reorderable) {
            // The three lambdas route ItemTouchHelper's flag query, move and drop callbacks to the
            // private methods below.
            val callback = ShortcutReorderCallback(
                { position: Int -> getMovementFlags(position) },
                { fromPos: Int, toPos: Int -> onMove(fromPos, toPos) },
                { clearView() }
            )
            ItemTouchHelper(callback).attachToRecyclerView(binding.root)
        }
    }

    /**
     * Pinned (isTop) rows return no flags, so they cannot be picked up; all other rows can move in
     * four directions.
     */
    private fun getMovementFlags(position: Int): Int {
        val shortcutBean = mAdapter.items[position]
        return if (!shortcutBean.isTop) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            //  禁用 固定位 拖拽
            0
        }
    }

    /**
     * Refuses a move onto or off a pinned row. Otherwise it shifts by adjacent swaps, so from 1 to
     * 3 turns A B C D into A C D B, and the rows in between slide one slot toward the start.
     */
    private fun onMove(fromPos: Int, toPos: Int): Boolean {
        if (mAdapter.items[fromPos].isTop || mAdapter.items[toPos].isTop) {
            return false
        }
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                Collections.swap(mAdapter.items, i, i + 1)
            }
        } else if (toPos != fromPos) {
            // fromPos > toPos
            for (i in fromPos downTo  toPos + 1) {
                Collections.swap(mAdapter.items, i, i - 1)
            }
        }
        // Reports a single move so the RecyclerView animates it without rebinding the whole list;
        // returning true lets the drag continue.
        mAdapter.notifyItemMoved(fromPos, toPos)
        return true
    }

    /**
     * Runs when a drag ends and rebuilds a ShortcutsEntity for every owner row, storing index
     * minus the number of edit shortcuts as its last argument. With 2 edit shortcuts at positions
     * 0 and 1, the owner row at position 2 is stored with 0.
     */
    private fun clearView() {
        mViewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val newDatas = mutableListOf<ShortcutsEntity>()
            mAdapter.items.forEachIndexed { index, shortcutBean ->
                if (shortcutBean.ownerShortcut != null) {
                    val shortcutsEntity = ShortcutsEntity(
                        shortcutBean.ownerShortcut.id,
                        shortcutBean.ownerShortcut.url,
                        shortcutBean.ownerShortcut.title,
                        shortcutBean.ownerShortcut.imageUrl,
                        false,
                        index - editShortcuts.size
                    )
                    newDatas.add(shortcutsEntity)
                }
            }
            // Without storage, the reordered list stays only in the adapter.
            if (this@ShortcutView.storage != null) {
                val dao = this@ShortcutView.storage!!.dao()
                withContext(Dispatchers.IO) {
                    dao.updateShortcuts(newDatas)
                }
            }
        }
    }

    /**
     * Each call replaces all five listeners, so any argument left out clears the one set earlier.
     */
    fun setListeners(
        shortcutsChangedListener: ((List<ShortcutBean>) -> Unit)? = null,
        shortcutClickListener: ((ShortcutBean) -> Unit)? = null,
        shortcutUpdateListener: ((ShortcutBean) -> Unit)? = null,
        shortcutsLongClickListener: ((ShortcutBean) -> Unit)? = null,
        addShortcutClickListener: (() -> Unit)? = null
    ) {
        this.shortcutsChangedListener = shortcutsChangedListener
        this.shortcutClickListener = shortcutClickListener
        this.shortcutUpdateListener = shortcutUpdateListener
        this.shortcutLongClickListener = shortcutsLongClickListener
        this.addShortcutClickListener = addShortcutClickListener
    }

    /**
     * Each early exit sends the same empty list to the listener and the adapter. A column count of
     * zero always empties the grid, whatever the mode.
     */
    fun refreshShortcuts() {
        if (columnCount == 0) {
            shortcutsChangedListener?.invoke(listOf())
            mAdapter.setItems(listOf())
            return
        }

        // Default and long-press modes show nothing when both of their source lists are empty.
        if (mode == ShortcutMode.DefaultMode.instance && editShortcuts.isEmpty() && homeShortcuts.isEmpty()) {
            shortcutsChangedListener?.invoke(listOf())
            mAdapter.setItems(listOf())
            return
        } else if (mode == ShortcutMode.LongPressMode.instance && searchSuggestions.isEmpty() && recentVisits.isEmpty()) {
            shortcutsChangedListener?.invoke(listOf())
            mAdapter.setItems(listOf())
            return
        }

        // A maxLines of zero empties only the default and long-press grids. Edit mode ignores both
        // limits, and every other mode falls through to the common sites.
        val shortcuts = when (mode) {
            is ShortcutMode.DefaultMode -> if (maxLines != 0) getShortcutsFromHome() else listOf()
            is ShortcutMode.LongPressMode -> if (maxLines != 0) getShortcutsFromSearch() else listOf()
            is ShortcutMode.EditMode -> getShortcutsFromEditShortcuts()
            else -> getShortcutsFromCommonSites() // AddMode
        }
        shortcutsChangedListener?.invoke(shortcuts)
        mAdapter.setItems(shortcuts)
    }

    /**
     * 主页
     */
    fun showHomeShortcuts(
        data: MutableList<StartupConfigResponse.Shortcut>,
        ownerShortcuts: List<ShortcutsEntity>?
    ) {
        // Type 1 entries replace editShortcuts only when the config has some; an empty result
        // keeps the previous list.
        val editShortcutsConfig = data.filter { it.type == 1 }    //  t = 1, 我的网址
        if (editShortcutsConfig.isNotEmpty()) {
            editShortcuts.clear()
            editShortcuts.addAll(editShortcutsConfig)
        }

        // Home rows come from one of three places. Passed-in owner shortcuts win. Otherwise, on
        // first use, the type 2 config entries are seeded. Otherwise the stored shortcuts are
        // loaded.
        if (ownerShortcuts.isNullOrEmpty()) {
            if (context.appPreferences.shouldShowDefaultShortcuts) {
                val homeShortcutsConfig = data.filter { it.type == 2 }
                // The list position becomes the last constructor argument, the same slot clearView
                // fills with the drag order.
                val newDatas = homeShortcutsConfig.mapIndexed { index, shortcut ->
                    ShortcutsEntity(
                        shortcut.id,
                        shortcut.schema,
                        shortcut.title,
                        shortcut.imageUrl,
                        false,
                        index
                    )
                }
                // homeShortcuts is filled at once so the refresh below shows the defaults before
                // the insert and the flag update finish in the coroutine.
                if (newDatas.isNotEmpty()) {
                    //  add default shortcuts
                    findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
                        storage?.dao()?.insertShortcuts(newDatas)
                        context.appPreferences.shouldShowDefaultShortcuts = false
                    }
                    homeShortcuts.clear()
                    homeShortcuts.addAll(newDatas)
                }
            } else {
                //  sync owner-shortcuts
                findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
                    // Loads asynchronously, so the refresh at the end of this method first runs
                    // with the old homeShortcuts; this block refreshes again once stored rows
                    // arrive.
                    val datas = storage?.dao()?.getAllShortcuts()
                    if (!datas.isNullOrEmpty()) {
                        homeShortcuts.clear()
                        homeShortcuts.addAll(datas)
                        refreshShortcuts()
                    }
                }
            }
        } else {
            homeShortcuts.clear()
            homeShortcuts.addAll(ownerShortcuts)
        }

        refreshShortcuts()
    }

    /**
     * Collects every emission of the stored shortcuts for as long as the lifecycle scope lives.
     * The first non-empty emission seen while homeShortcuts is empty fills it and rebuilds the
     * grid; later emissions patch adapter rows directly and leave homeShortcuts unchanged.
     */
    fun showOwnerShortcutsFlow() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            storage?.dao()?.getAllShortcutsFlow()?.collect { ownerShortcuts ->
                if (homeShortcuts.isEmpty() && ownerShortcuts.isNotEmpty()) {
                    homeShortcuts.addAll(ownerShortcuts)
                    refreshShortcuts()
                } else {
                    // delete
                    if (mAdapter.items.size > ownerShortcuts.size + editShortcuts.size) {
                        // URL is the identity key, so stored shortcuts that share a URL count
                        // once.
                        val latestShortcuts = hashSetOf<String?>()
                        ownerShortcuts.forEach { ownerShortcut ->
                            latestShortcuts.add(ownerShortcut.url)
                        }
                        mAdapter.items.forEachIndexed { index, shortcutBean ->
                            if (shortcutBean.ownerShortcut != null && !latestShortcuts.contains(shortcutBean.ownerShortcut.url)) {
                                // Removes only the first stale row and then ends handling of this
                                // emission; another stale row waits for the next emission.
                                mAdapter.removeAt(index)
                                return@collect
                            }
                        }
                    }
                    // add
                    if (mAdapter.items.size < ownerShortcuts.size + editShortcuts.size) {
                        // URLs already present among the owner rows; stored shortcuts whose URL is
                        // missing are appended.
                        val currentShortcuts = hashSetOf<String?>()
                        mAdapter.items.forEach { current ->
                            current.ownerShortcut?.let {
                                currentShortcuts.add(it.url)
                            }
                        }
                        ownerShortcuts.forEach { latestShortcut ->
                            if (!currentShortcuts.contains(latestShortcut.url)) {
                                val items = mAdapter.items
                                // New rows go to the end of the adapter list, after any row
                                // already there, with one notification per insert.
                                items.add(ShortcutBean(null, latestShortcut, null, null, null, false, true, 0))
                                mAdapter.notifyItemInserted(items.size - 1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces recentVisits with the rows returned by getRecent(10, true) and rebuilds the grid
     * afterwards.
     */
    fun showRecentVisits(inputHistoryStorage: InputHistoryStorage) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            val newShortcuts = inputHistoryStorage.dao().getRecent(10, true)
            recentVisits.clear()
            recentVisits.addAll(newShortcuts)
            refreshShortcuts()
        }
    }

    fun showCommonSites(data: MutableList<StartupConfigResponse.Shortcut>) {
        // Keeps config entries of type 2 or 3; with none, the method returns before refreshing or
        // watching storage.
        val commonSitesConfig = data.filter { it.type == 2 || it.type == 3 }   // 预设通用网址
        if (commonSitesConfig.isNotEmpty()) {
            commonSites.clear()
            commonSites.addAll(commonSitesConfig)
        } else {
            return
        }

        refreshShortcuts()

        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            // Keeps each common-site row's added flag in step with the database: a site counts as
            // added when its schema equals the URL of some stored shortcut, and only rows whose
            // flag changes are redrawn.
            storage?.dao()?.getAllShortcutsFlow()?.collect { ownerShortcuts ->
                val latestShortcuts = mutableListOf<String?>()
                ownerShortcuts.forEach { ownerShortcut ->
                    latestShortcuts.add(ownerShortcut.url)
                }
                mAdapter.items.forEachIndexed { index, shortcutBean ->
                    if (shortcutBean.commonSite != null) {
                        val commonSiteAdded = latestShortcuts.contains(shortcutBean.commonSite.schema)
                        if (shortcutBean.added != commonSiteAdded) {
                            shortcutBean.added = commonSiteAdded
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * One row per common site, in config order, with no line or column limit.
     */
    private fun getShortcutsFromCommonSites(): List<ShortcutBean> {
        return mutableListOf<ShortcutBean>().apply {
            addAll(commonSites.map { ShortcutBean(null, null, null, it, null, false, false, 0) })
        }
    }

    /**
     * Edit shortcuts first, then every home shortcut, with no line limit and no trailing add tile.
     */
    private fun getShortcutsFromEditShortcuts(): MutableList<ShortcutBean> {
        val shortcuts = mutableListOf<ShortcutBean>()
        shortcuts.addAll(editShortcuts.map { ShortcutBean(it, null, null, null, null, true, false, 0) })
        shortcuts.addAll(homeShortcuts.map { ShortcutBean(null, it, null, null, null, false, false, 0) })
        return shortcuts
    }

    /**
     * Shows as many lines as the grid had before the view was rebuilt, when that was more than it
     * shows now.
     */
    fun restoreLines(lines: Int) {
        // Only grows the line limit; a smaller or equal value leaves the grid as it is.
        if (lines > maxLines) {
            maxLines = lines
            refreshShortcuts()
        }
    }

    /**
     * Rounds up, so 7 rows in 5 columns give 1 + 1 = 2 lines and 10 rows give exactly 2.
     */
    fun getCurrentLines(): Int {
        return if (itemCount == 0) {
            0
        } else {
            (itemCount / columnCount) + if (itemCount % columnCount > 0) 1 else 0
        }
    }

    /**
     * Fills maxLines × columnCount slots with edit shortcuts first, then home shortcuts, and keeps
     * the last slot for a blank add tile. With capacity 10, 3 edit and 20 home rows make 3 + 7 =
     * 10; the last is dropped and the tile added, giving 10 rows. With 2 edit and 3 home rows the
     * result is 6 rows.
     */
    private fun getShortcutsFromHome(): MutableList<ShortcutBean> {
        val canContainCount = maxLines * columnCount
        var packedShortcuts = mutableListOf<ShortcutBean>()
        packedShortcuts.addAll(editShortcuts.map { ShortcutBean(it, null, null, null, null, true, false, 0) })
        if (packedShortcuts.size < canContainCount) {
            packedShortcuts.addAll(homeShortcuts.take(canContainCount - packedShortcuts.size).map {
                ShortcutBean(null, it, null, null, null, false, false, 0)
            })
        } else if (packedShortcuts.size > canContainCount) {
            packedShortcuts = packedShortcuts.take(canContainCount).toMutableList()
        }
        if (packedShortcuts.size == canContainCount) {
            //  通用占位符
            packedShortcuts.removeLast()
        }
        packedShortcuts.add(ShortcutBean())
        return packedShortcuts
    }

    /**
     * Search suggestions come before recent visits, and neither list is cut to maxLines.
     */
    private fun getShortcutsFromSearch(): MutableList<ShortcutBean> {
        val shortcuts = mutableListOf<ShortcutBean>()
        shortcuts.addAll(searchSuggestions.map { ShortcutBean(null, null, it, null, null, false, false, 0) })
        shortcuts.addAll(recentVisits.map { ShortcutBean(null, null, null, null, it, false, false, 0) })
        return shortcuts
    }

}
