/*
 * Builds a search bar from an inflated layout: a static text that can turn into an edit field,
 * plus engine, search, microphone and QR icons, a clear icon and a do-search view. Icon taps go to
 * optional lambda callbacks. Typing, submission and back presses go to a SearchInteractor given
 * through setInteractor. Each text change updates the clear and do-search views, swaps the search
 * icon and passes the text on to the interactor. Submitting blank text shows a hint toast instead
 * of searching.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import coil.load
import com.talvono.browser.oversea.base.BaseAppInstance
import com.selverel.browser.lite.R
import databinding.BrowserSearchBarBinding
import app.utils2.ToastUtils
import mozilla.components.browser.state.search.SearchEngine
import com.talvono.browser.oversea.search.SearchInteractor
import mozilla.components.support.ktx.android.view.hideKeyboard
import app.support.AppUtilsKt
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class BrowserSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: BrowserSearchBarBinding

    /**
     * These callbacks are optional, and a tap on an icon whose callback is null does nothing.
     */
    var onSearchEngineClick: (() -> Unit)? = null
    var onMicrophoneClick: (() -> Unit)? = null
    var onQrScanClick: (() -> Unit)? = null
    // Set by home, where the box only opens the search page.
    var onSearchClick: (() -> Unit)? = null
    var onSearchIconClick: (() -> Unit)? = null

    // Set once the dialog has written its first text into the field.
    var searchEnabled = false

    var searchEngine: SearchEngine? = null
        set(value) {
            field = value
        }

    private var interactor: SearchInteractor? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_browser_search, this, false)
        addView(root)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val clearIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.clear_icon)
            ?: throw missingView(R.id.clear_icon)
        val doSearch = ViewBindingUtils.findChildViewById<View>(root, R.id.do_search)
            ?: throw missingView(R.id.do_search)
        val iconsBarrier = ViewBindingUtils.findChildViewById<Barrier>(root, R.id.icons_barrier)
            ?: throw missingView(R.id.icons_barrier)
        val searchEditText = ViewBindingUtils.findChildViewById<EditText>(root, R.id.search_edit_text)
            ?: throw missingView(R.id.search_edit_text)
        val searchEngineIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.search_engine_icon)
            ?: throw missingView(R.id.search_engine_icon)
        val searchIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.search_icon)
            ?: throw missingView(R.id.search_icon)
        val searchMicrophone = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.search_microphone)
            ?: throw missingView(R.id.search_microphone)
        val searchQrScan = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.search_qr_scan)
            ?: throw missingView(R.id.search_qr_scan)
        val searchText = ViewBindingUtils.findChildViewById<TextView>(root, R.id.search_text)
            ?: throw missingView(R.id.search_text)
        binding = BrowserSearchBarBinding(
            root as ConstraintLayout,
            clearIcon,
            doSearch,
            iconsBarrier,
            searchEditText,
            searchEngineIcon,
            searchIcon,
            searchMicrophone,
            searchQrScan,
            searchText,
        )

        // listener searchEngineIcon
        binding.searchEngineIcon.setOnClickListener { onSearchEngineClick?.invoke() }

        // Tapping the static text hides it, shows the edit field and focuses the field, unless
        // onSearchClick takes the tap.
        binding.searchText.setOnClickListener { onSearchClick?.invoke() ?: enterEditState() }
        binding.searchIcon.setOnClickListener { onSearchIconClick?.invoke() }
        binding.searchMicrophone.setOnClickListener { onMicrophoneClick?.invoke() }
        binding.searchQrScan.setOnClickListener { onQrScanClick?.invoke() }
        binding.doSearch.setOnClickListener { performSearch() }

        // Only the up event of Enter starts a search and is consumed. The down event and every
        // other key return false, so the field handles them as usual.
        binding.searchEditText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                hideKeyboard()
                performSearch()
                true
            } else {
                false
            }
        }

        binding.searchEditText.addTextChangedListener {
            // Example: the text "  " keeps doSearch hidden because it is blank, but it shows the
            // clear icon and the go-search icon because it is not empty.
            binding.doSearch.isVisible = binding.searchEditText.text.toString().isNotBlank()
            binding.clearIcon.isVisible = binding.searchEditText.text.isNotEmpty()
            setSearchIcon(binding.searchEditText.text.isNotEmpty())
            // The interactor gets every change, including the empty string that follows a tap on
            // the clear icon.
            interactor?.onTextChanged(binding.searchEditText.text.toString())
        }

        // Setting null empties the field, which runs the text watcher above and so hides the clear
        // and do-search views.
        binding.clearIcon.setOnClickListener { binding.searchEditText.setText(null) }

        binding.clearIcon.setColorFilter(AppUtilsKt.getThemeColor(context, R.attr.textPrimary))
    }

    /**
     * Shows the edit field in place of the static text and moves focus to it. This is the path a
     * tap on the text takes when onSearchClick is null.
     */
    private fun enterEditState() {
        binding.searchEditText.visibility = View.VISIBLE
        binding.searchText.visibility = View.GONE
        binding.searchEditText.requestFocus()
    }

    /**
     * Shared submission path for the do-search view and the Enter key. Blank text, including text
     * of only spaces, shows the search_hint toast instead of calling the interactor.
     */
    private fun performSearch() {
        val text = binding.searchEditText.text.toString()
        if (text.isBlank()) {
            // Cancels the toast stored in ToastUtils.current and stores the new one there, so
            // repeated blank submits replace the hint instead of queuing copies.
            ToastUtils.current?.cancel()
            val toast = Toast.makeText(BaseAppInstance.applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.current = toast
            toast.setText(R.string.search_hint)
            toast.show()
        } else {
            hideKeyboard()
            interactor?.onSearch(text)
        }
    }

    /**
     * Until this is called, text changes, searches and back presses reach no one.
     */
    fun setInteractor(interactor: SearchInteractor) {
        this.interactor = interactor
    }

    fun setSearchEngineIcon(bitmap: Bitmap) {
        binding.searchEngineIcon.load(bitmap)
    }

    /**
     * Back is seen here before the IME consumes it, so the interactor is notified even while the
     * keyboard is open. Only the up event notifies it, so one press acts once. The event
     * still goes to super.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            interactor?.onBackPressed()
        }
        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * Public, so callers can set the icon too. The text watcher calls it with true whenever the
     * field holds any text.
     */
    fun setSearchIcon(isInEdit: Boolean) {
        binding.searchIcon.setImageResource(
            if (isInEdit) R.drawable.ic_go_search else R.drawable.ic_search_search,
        )
    }
}
