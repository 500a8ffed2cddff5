/*
 * Shows a bottom sheet listing one tab's navigation history and keeps it current while the sheet's
 * view exists. onViewCreated reads the session id from the arguments and builds a
 * TabHistoryHandler that navigates with goToHistoryIndex. It also builds a TabHistoryView on the
 * root layout and gives it this sheet's expand function. The browser store is then observed: each
 * state is reduced to that tab's history, repeats are dropped, and the rest are pushed into the
 * view through HistoryStateCollector.
 */
package com.talvono.browser.oversea.tabhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import app.support.AppUtilsKt
import app.tabhistory.ForwardingHistoryListener
import app.tabhistory.TabHistoryHandler
import app.tabhistory.TabHistoryView
import com.talvono.browser.oversea.ext.components
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selverel.browser.lite.R
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

class TabHistoryDialogFragment : BottomSheetDialogFragment() {
    private var activeSessionId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tab_history_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as FrameLayout
        view.setBackgroundColor(AppUtilsKt.getThemeColor(view.context, R.attr.layer1))

        // May be null when the argument is absent; the lookup below then uses the selected tab.
        activeSessionId = requireArguments().getString("activeSessionId")
        val analytics = requireContext().components
        val component = TabHistoryHandler(
            findNavController(),
            analytics.useCases.sessionUseCases.goToHistoryIndex,
            activeSessionId,
        )
        val controller = TabHistoryView(
            root,
            ::expand,
            ForwardingHistoryListener(component),
        )
        // Collection is tied to viewLifecycleOwner, so it stops when the sheet's view is
        // destroyed.
        analytics.core.store.flowScoped(viewLifecycleOwner) { flow ->
            flow
                // 将 BrowserState 转换为 HistoryState
                .mapNotNull { state ->
                    state.findTabOrCustomTabOrSelectedTab(activeSessionId)?.content?.history
                }
                .ifChanged()
                //collect() 启动 flow 的收集，当 flow 发射新值时，执行 HistoryStateCollector.emit()
                .collect(HistoryStateCollector(controller))
        }
    }

    /**
     * Handed to TabHistoryView as its callback; casts the dialog to BottomSheetDialog, the type a
     * BottomSheetDialogFragment creates.
     */
    private fun expand() {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /**
         * The simple class name, taken after the last dot of the canonical name; null if the
         * canonical name is null.
         */
        val TAG = TabHistoryDialogFragment::class.java.canonicalName?.substringAfterLast('.')
        const val FLAG_NONE = 0
    }
}
