/*
 * Dialog that lets the user name a home-screen shortcut for the currently selected browser tab and
 * submit it through addToHomescreen. onCreateView inflates the layout and wraps its views in a
 * TabItemBinding. onViewCreated closes the dialog at once if no tab is selected. Otherwise it
 * loads the tab's icon, wires the cancel and add buttons, and pre-fills the name with the tab
 * title. The binding is set in onCreateView and cleared in onDestroyView, so every `binding!!`
 * read must happen between those two calls.
 */
package com.talvono.browser.oversea.shortcut

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TabItemBinding
import app.util2.IconLoader
import app.util2.requireComponents
import com.talvono.browser.oversea.components.icons
import com.selverel.browser.lite.R
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.selectedTab

class CreateShortcutFragment : DialogFragment() {

    private var binding: TabItemBinding? = null

    fun submitShortcut() {
        val viewBinding = binding!!
        // Read before dismiss(), because onDestroyView clears binding; surrounding whitespace is
        // dropped, so "  News " becomes "News".
        val title = viewBinding.shortcutText.text.toString().trim()
        // Uses the activity's scope rather than the fragment's, so the launched work is not
        // cancelled when dismiss() below tears the fragment down.
        requireActivity().lifecycleScope.launch {
            // Pins a shortcut for the selected tab, if there is one
            this@CreateShortcutFragment.requireComponents.useCases.webAppUseCases.addToHomescreen(title)
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_shortcut, container, false)
        // Views are found by id in the inflated layout; the accessors at the bottom of the file
        // read them back through TabItemBinding's properties.
        val bind = TabItemBinding(view as FrameLayout, view.findViewById(R.id.add_button), view.findViewById(R.id.cancel_button), view.findViewById(R.id.favicon_layout), view.findViewById(R.id.dialog_title), view.findViewById(R.id.favicon_image), view.findViewById(R.id.shortcut_text))
        binding = bind
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = this
        // With no selected tab there is nothing to add, so the dialog closes before any view is
        // wired.
        val currentTab = context.requireComponents.core.store.state.selectedTab
        if (currentTab == null) {
            context.dismiss()
            return
        }

        val webAppUseCases = context.requireComponents.core.icons
        val viewBinding = context.binding!!
        IconLoader.load(webAppUseCases, viewBinding.faviconImage, currentTab.content.url, null)

        val viewBinding2 = context.binding!!
        viewBinding2.cancelButton.setOnClickListener { context.dismiss() }

        val viewBinding3 = context.binding!!
        viewBinding3.addButton.setOnClickListener { context.submitShortcut() }

        val viewBinding4 = context.binding!!
        // Whitespace counts as blank: "  " disables the button and dims it to 0.4 alpha, while "a"
        // re-enables it at full opacity.
        val listener = object : TextWatcher {
            override fun afterTextChanged(value: Editable?) {
                val viewBinding6 = context.binding!!
                val text = viewBinding6.shortcutText.text
                if (text != null) {
                    // The add button is only usable with a non-blank name
                    val viewBinding5 = context.binding!!
                    viewBinding5.addButton.isEnabled = !text.isBlank()
                    context.binding!!.addButton.alpha = if (!text.isBlank()) 1.0f else 0.4f
                }
            }

            override fun beforeTextChanged(value: CharSequence?, start: Int, before: Int, index: Int) {
            }

            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, index: Int) {
            }
        }
        viewBinding4.shortcutText.addTextChangedListener(listener)
        
        val viewBinding5 = this.binding!!
        // Set after the watcher is attached so this text also runs afterTextChanged and fixes the
        // add button's initial state; an empty tab title leaves it disabled.
        viewBinding5.shortcutText.setText(currentTab.content.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.CreateShortcutDialogStyle,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; the `binding!!` reads above rely on running before this point.
        binding = null
    }

    companion object {

        const val FLAG_NONE = 0
    }
}

// The dialog's views in the (kind 0) TabItemBinding.
private val TabItemBinding.addButton get() = title
private val TabItemBinding.cancelButton get() = url
private val TabItemBinding.faviconImage get() = checkmark
private val TabItemBinding.shortcutText get() = overflowMenu as AppCompatEditText
