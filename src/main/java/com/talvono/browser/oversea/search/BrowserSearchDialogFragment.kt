/*
 * Runs a full-screen search dialog that reads the current tab and search settings into a
 * SearchFragmentStore, then draws the search field, awesome bar and suggestion views from that
 * store's state. onCreateView binds the views and builds the store and the
 * BrowserSearchInteractor, and onViewCreated needs both, so that order must hold. onViewCreated
 * wires the search view, the awesome bar and the suggestion bar to the interactor, then keeps the
 * UI in step with the browser store and the fragment store. Each resume reads the clipboard and
 * dispatches whether it holds new text. The store then decides whether that text is shown as a
 * suggestion.
 */
package com.talvono.browser.oversea.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.SearchEngineAdapter
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.components.clipboardHandler
import com.talvono.browser.oversea.components.historyStorage
import com.talvono.browser.oversea.components.requireComponents
import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBar
import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBarWrapper
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import com.talvono.browser.oversea.search.suggestion.SuggestionBar
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import com.selverel.browser.lite.R
import app.utils.CommonUtils
import databinding.FragmentBrowserSearchDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.findTab
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.lib.state.ext.consumeFrom
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.kotlin.isUrl
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrowserSearchDialogFragment : AppCompatDialogFragment() {

    /**
     * Created in onViewCreated and fed every fragment-store state so its suggestions follow the
     * query.
     */
    private lateinit var mAwesomeBar: BrowserAwesomeBar
    /**
     * Created in onViewCreated. onDestroyView walks its observers, so it must be set by then.
     */
    private lateinit var mSuggestionBar: SuggestionBar

    /**
     * Non-null from onCreateView until onDestroyView. The interactor callbacks and store observers
     * dereference it with !!, so they must not run outside that window.
     */
    private var binding: FragmentBrowserSearchDialogBinding? = null

    /**
     * Built in onCreateView and read by onViewCreated, the clipboard flow and the interactor, so
     * onCreateView has to run first.
     */
    private lateinit var mStore: SearchFragmentStore
    private lateinit var mInteractor: BrowserSearchInteractor

    // The clipboard's text as last read; it is read at most once in two minutes.
    private var clipboardText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a title-less dialog style with the app's own search dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BrowserSearchDialogStyle)
    }

    override fun onPause() {
        super.onPause()

        // Closes the soft keyboard whenever the dialog leaves the foreground, so it does not stay
        // open over other screens.
        view?.hideKeyboard()
    }

    /**
     * Suggestions show only for non-blank text that differs from the tab's URL. An unedited dialog
     * opened on a page starts with query equal to url, so it shows recent visits instead.
     */
    private val SearchFragmentState.showSuggestions: Boolean
        get() = query.isNotBlank() && query != url

    @Suppress("LongMethod")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Views are looked up one by one and passed to the binding constructor, so any missing ID
        // fails here with its resource name.
        val view = inflater.inflate(R.layout.fragment_browser_search_dialog, container, false)
        val awesomeBar = ViewBindings.findChildViewById<BrowserAwesomeBarWrapper>(view, R.id.awesome_bar)
            ?: throw missingViewException(view, R.id.awesome_bar)
        val clipboardSuggestion = ViewBindings.findChildViewById<ClipboardSuggestionView>(view, R.id.clipboard_suggestion)
            ?: throw missingViewException(view, R.id.clipboard_suggestion)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: throw missingViewException(view, R.id.divider)
        val nestedScroll = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nested_scroll)
            ?: throw missingViewException(view, R.id.nested_scroll)
        val privateModeGroup = ViewBindings.findChildViewById<Group>(view, R.id.private_mode_group)
            ?: throw missingViewException(view, R.id.private_mode_group)
        // These two views are only checked for presence. The binding does not keep them, and
        // privateModeGroup controls their visibility.
        ViewBindings.findChildViewById<ImageView>(view, R.id.private_mode_icon)
            ?: throw missingViewException(view, R.id.private_mode_icon)
        ViewBindings.findChildViewById<TextView>(view, R.id.private_mode_text)
            ?: throw missingViewException(view, R.id.private_mode_text)
        val recentVisits = ViewBindings.findChildViewById<ShortcutView>(view, R.id.recent_visits)
            ?: throw missingViewException(view, R.id.recent_visits)
        val searchKeyword = ViewBindings.findChildViewById<SearchKeywordHistoryView>(view, R.id.search_keyword)
            ?: throw missingViewException(view, R.id.search_keyword)
        val searchView = ViewBindings.findChildViewById<BrowserSearchView>(view, R.id.search_view)
            ?: throw missingViewException(view, R.id.search_view)
        binding = FragmentBrowserSearchDialogBinding(
            view as ConstraintLayout,
            awesomeBar,
            clipboardSuggestion,
            divider,
            nestedScroll,
            privateModeGroup,
            recentVisits,
            searchKeyword,
            searchView,
        )

        val activity = requireActivity() as HomeActivity

        // The navigation args supply the tab ID, any pasted text and the wanted search engine ID.
        val args by navArgs<BrowserSearchDialogFragmentArgs>()

        val components = requireComponents

        val sessionId = args.sessionId
        val pastedText = args.pastedText
        // Falls back to SearchEngineState.None below when no known engine has the ID from the
        // args.
        val searchEngine = CommonUtils.allSearchEngines(requireComponents.core.store.state.search)
            .firstOrNull { engine -> engine.id == args.searchEngine }
        val settings = requireContext().settings()
        // With no tab ID or no matching tab, both url and searchTerms are empty, so the dialog
        // opens with an empty query.
        val tab = sessionId?.let { components.core.store.state.findTab(it) }
        val url = tab?.content?.url ?: ""
        val searchTerms = tab?.content?.searchTerms ?: ""

        // In private mode both the general and the private-only setting must be on. In normal mode
        // only the general one counts.
        val showSearchSuggestions = when (activity.browsingModeManager.mode) {
            BrowsingMode.Normal -> settings.shouldShowSearchSuggestions
            BrowsingMode.Private ->
                settings.shouldShowSearchSuggestions && settings.shouldShowSearchSuggestionsInPrivate
        }

        // query starts as the tab's URL. Most show flags come from settings, and clipboardHasText
        // starts false until launchClipboardCheck dispatches.
        val searchState = SearchFragmentState(
            query = url,
            url = url,
            searchTerms = searchTerms,
            searchEngineSource = searchEngine?.let { SearchEngineState.Selected(it) } ?: SearchEngineState.None,
            searchSuggestions = null,
            showSearchSuggestions = showSearchSuggestions,
            showSearchShortcuts = false,
            showSearchTermHistory = false,
            showSearchSuggestionsHint = false,
            showHistorySuggestions = settings.shouldShowHistorySuggestions,
            showClipboardSuggestions = settings.shouldShowClipboardSuggestions,
            showSyncedTabsSuggestions = settings.isSyncSignedIn && settings.shouldShowTabSuggestions,
            showBookmarkSuggestions = false,
            showTabSuggestions = settings.shouldShowTabSuggestions,
            showSearchEngineList = false,
            showRecentVisits = settings.shouldShowRecentVisits,
            showVoiceSearch = false,
            showSearchShortcutsSetting = true,
            tabId = sessionId,
            pastedText = pastedText,
            clipboardHasText = false,
        )
        mStore = SearchFragmentStore(searchState)

        mInteractor = BrowserSearchInteractor(
            BrowserAwesomeBarDependencies(
                activity = activity,
                browserStore = requireComponents.core.store,
                tabsUseCases = requireComponents.useCases.tabsUseCases,
                fragmentStore = mStore,
                navController = findNavController(),
                settings = requireContext().settings(),
                dismissDialog = { dismiss() },
                hideKeyboard = {
                    binding!!.searchView.binding.searchEditText.run {
                        hideKeyboard()
                        clearFocus()
                    }
                },
                showKeyboard = {
                    binding!!.searchView.binding.searchEditText.run {
                        // Focus is requested both before and after asking the input method to show
                        // the keyboard.
                        requestFocus()

                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this, 0)

                        requestFocus()
                    }
                },
                clearSearch = { binding!!.searchView.binding.searchEditText.setText("") },
                dismissDialogAndGoBack = ::dismissDialogAndGoBack,
                onSearchStarted = { CommonUtils.searchStarted = true },
            ),
        )

        // Warms up the engine while the user is still typing.
        requireComponents.core.engine.warmUp()

        return binding!!.root
    }

    /**
     * Reports the missing ID by resource name, for both the dialog layout and the engine popup
     * layout.
     */
    private fun missingViewException(rootView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    override fun onResume() {
        super.onResume()
        // Posted so the clipboard is read after the window is in place, not during resume itself.
        view?.post {
            launchClipboardCheck()
        }
        // Returns the insets untouched, so nothing is consumed and the root applies no padding of
        // its own.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, insets ->
            insets
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as HomeActivity
        val bind = binding!!

        val searchView = bind.searchView
        val searchBinding = searchView.binding
        // The layout is adjusted here: no microphone, but the search button and icon are shown.
        searchBinding.searchEditText.visibility = View.VISIBLE
        searchBinding.searchMicrophone.visibility = View.GONE
        searchBinding.doSearch.visibility = View.VISIBLE
        searchBinding.searchIcon.visibility = View.VISIBLE
        searchBinding.searchBar.setBackgroundResource(R.drawable.browser_search_edit_background)

        // Focus is requested after the edit text's first layout pass.
        searchBinding.searchEditText.post {
            searchView.requestFocus()
        }

        searchView.setInteractor(mInteractor)
        searchView.onSearchEngineClick = {
            showSearchEnginePopup()
        }
        // Voice and QR entry points are turned off for this dialog.
        searchView.onMicrophoneClick = null
        searchView.onQrScanClick = null

        mAwesomeBar = BrowserAwesomeBar(
            activity,
            mInteractor,
            binding!!.awesomeBar,
        )
        // The listener holds this fragment, which lets touches on the suggestion list act on the
        // dialog.
        binding!!.awesomeBar.setOnTouchListener(AwesomeBarTouchListener(this))

        mSuggestionBar = SuggestionBar(
            activity,
            requireComponents.core.historyStorage,
            requireComponents.core.inputHistoryStorage,
            mInteractor,
            viewLifecycleOwner,
            binding!!.clipboardSuggestion,
            binding!!.recentVisits,
            binding!!.divider,
            binding!!.searchKeyword,
        )

        // In private mode the suggestion bar is hidden and the private-mode notice is shown
        // instead.
        if (activity.browsingModeManager.mode.isPrivate) {
            binding!!.privateModeGroup.visibility = View.VISIBLE
            mSuggestionBar.setHidden(true)
        } else {
            binding!!.privateModeGroup.visibility = View.GONE
            mSuggestionBar.setHidden(false)
        }

        // Each change in the browser store's search state is forwarded, so the engine list and
        // selection stay current. ifChanged drops repeats of the same search state.
        consumeFlow(requireComponents.core.store) { flow ->
            flow.map { state -> state.search }
                .ifChanged()
                .collect { search ->
                    mStore.dispatch(SearchFragmentAction.SuggestionAction(search))
                }
        }

        // Runs on each fragment-store state. It toggles between the awesome bar and the scrollable
        // suggestion area, then updates the search view.
        consumeFrom(mStore) { state ->
            if (state.showSuggestions) {
                binding!!.awesomeBar.visibility = View.VISIBLE
                binding!!.nestedScroll.visibility = View.GONE
            } else {
                binding!!.awesomeBar.visibility = View.GONE
                binding!!.nestedScroll.visibility = View.VISIBLE
            }

            val currentSearchView = binding!!.searchView
            // searchEnabled works as a one-time latch. The field is filled once with the tab's
            // search terms, or else the query, with the cursor at the end, so later states don't
            // overwrite what the user types.
            if (!currentSearchView.searchEnabled) {
                val searchEditText = currentSearchView.binding.searchEditText
                searchEditText.setText(
                    state.searchTerms.ifEmpty {
                        state.query
                    },
                )
                searchEditText.setSelection(searchEditText.length())
                currentSearchView.searchEnabled = true
            }
            val searchEngine = state.searchEngineSource.searchEngine
            // The engine icon is only swapped when the engine actually changes.
            if (searchEngine != null && searchEngine != currentSearchView.searchEngine) {
                currentSearchView.setSearchEngineIcon(searchEngine.icon)
                currentSearchView.searchEngine = searchEngine
            }
            // The search icon reflects whether the current query looks like a URL.
            binding!!.searchView.setSearchIcon(state.query.isUrl())
            mAwesomeBar.onInputChanged(state)
        }
        // The suggestion bar's lifecycle observers are tied to the view lifecycle and removed
        // again in onDestroyView.
        for (observer in mSuggestionBar.observers) {
            viewLifecycleOwner.lifecycle.addObserver(observer)
        }

        observeClipboardState()

        val hostActivity = this.activity
        if (hostActivity is HomeActivity) {
            // Both timestamps are formatted as yyyyMMdd and compared as numbers. Two times on the
            // same calendar day give the same eight-digit value, and any parse failure gives 0.
            val last = hostActivity.appPreferences.lastOpenSearchDialogDate
            val now = System.currentTimeMillis()
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            val format = simpleDateFormat.format(Date(now))
            val l2 = try {
                format.toLong()
            } catch (e: Exception) {
                0L
            }
            val dataL = try {
                simpleDateFormat.format(Date(last)).toLong()
            } catch (e: Exception) {
                0L
            }
            // Opened again on the same calendar day.
            if (l2 == dataL) {
                hostActivity.onSearchDialogReopened(1)
            }
            // Stored after the comparison, so the next opening compares against this one.
            hostActivity.appPreferences.lastOpenSearchDialogDate = System.currentTimeMillis()
        }
    }

    /**
     * Shows the clipboard text when the store says both that clipboard suggestions are on and that
     * new text exists. It uses the text saved by launchClipboardCheck, not a new read.
     */
    private fun observeClipboardState() {
        consumeFlow(mStore) { flow ->
            flow.map { state -> state.showClipboardSuggestions && state.clipboardHasText }
                .collect { showClipboard ->
                    if (showClipboard) {
                        val suggestionBar = mSuggestionBar
                        val context = suggestionBar.activity
                        val clipboardText = this.clipboardText
                        if (!clipboardText.isNullOrBlank()) {
                            // Saving the shown text as lastClipboardContent makes the next
                            // launchClipboardCheck treat the same text as not new.
                            context.appPreferences.lastClipboardContent = clipboardText
                            suggestionBar.clipboardView.setText(clipboardText)
                        }
                    }
                }
        }
    }

    /**
     * Reads the clipboard on each resume. hasNewClipboardText is true only with a handler,
     * non-blank text, and text that differs from the last shown content.
     */
    private fun launchClipboardCheck() {
        val clipboardHandler = context?.components?.clipboardHandler
        val clipboardText = clipboardHandler?.readClipboardText()
        val hasNewClipboardText = clipboardHandler != null && !clipboardText.isNullOrBlank() &&
            clipboardHandler.context.appPreferences.lastClipboardContent != clipboardText
        // Saved before the dispatch so observeClipboardState finds the text when the store flips
        // clipboardHasText.
        this.clipboardText = clipboardText
        lifecycleScope.launch(Dispatchers.Main) {
            mStore.dispatch(SearchFragmentAction.ClipboardAction(hasNewClipboardText))
        }
    }

    /**
     * Builds a focusable drop-down under the search view listing all engines with the current one
     * marked. It returns early with no popup when the list is empty or no engine is selected.
     */
    private fun showSearchEnginePopup() {
        // The context and anchor are read through a weak reference, and the popup is not shown if
        // the view is gone by then.
        val searchViewReference = WeakReference<View>(binding!!.searchView)
        val context = searchViewReference.get()?.context ?: return
        val searchEngines = CommonUtils.allSearchEngines(context.components.core.store.state.search).toMutableList()
        val selectedSearchEngine = CommonUtils.findSearchEngine(context.components.core.store.state.search)
        if (searchEngines.isEmpty() || selectedSearchEngine == null) return
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.view_select_search_engine, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.recycler_view)
            ?: throw missingViewException(contentView, R.id.recycler_view)
        ViewBindings.findChildViewById<TextView>(contentView, R.id.title)
            ?: throw missingViewException(contentView, R.id.title)
        val popup =
            PopupWindow(
                contentView as ConstraintLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true,
            )
        // A non-null background lets the focusable popup close on outside touches.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SearchEngineAdapter(searchEngines, selectedSearchEngine)
        // The listener gets the popup and the engine selected on opening, so a pick can close the
        // popup and be compared to that engine.
        adapter.onItemClickListener = SearchEngineSelectListener(popup, selectedSearchEngine, context)
        recyclerView.adapter = adapter
        searchViewReference.get()?.let { popup.showAsDropDown(it) }
    }

    /**
     * Waits until the view is resumed, hides the keyboard, then pauses 200 ms before dismissing.
     * Work is dropped if the view lifecycle ends first.
     */
    private fun dismissDialogAndGoBack() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            view?.hideKeyboard()
            delay(200)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is cleared, while mSuggestionBar and the view lifecycle are
        // still there.
        for (observer in mSuggestionBar.observers) {
            viewLifecycleOwner.lifecycle.removeObserver(observer)
        }
        binding = null
    }
}
