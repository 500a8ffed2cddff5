/*
 * Shows a titled list dialog and offers factory methods for deleting history, desktop mode,
 * shortcut line count and theme. Each factory creates the dialog, sets the title and items, then
 * keeps selectedIndex and the adapter's selectedPosition at the same starting index. In single
 * mode, a tap on an item calls itemClickListener and closes the dialog. In multiSelectMode, a tap
 * only moves the highlight, and the positive button sends the last tapped index to
 * positiveClickListener.
 */
package com.talvono.browser.oversea.components.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverel.browser.lite.databinding.DialogCommonMenuItemBinding
import ui.dialog.DialogMenuAdapter
import com.selverel.browser.lite.R
import density.dp

class CommonMenuItemDialog(context: Context) :
    AppCompatDialog(context, R.style.CommonMenuItemDialogStyle) {

    companion object {

        /**
         * Starting index for every new dialog, and the item preselected by the delete-history
         * dialog.
         */
        const val DEFAULT_POSITION = 0

        /**
         * 显示一个删除历史记录的对话框。
         *
         * @param context Android应用的上下文。
         * @param callback 一个回调函数，当用户选择删除历史记录的选项时调用。
         *                 它提供了用户选择的历史的索引。
         */
        fun showDeleteHistoryDialog(context: Context, callback: (Int) -> Unit) {
            val dialog = CommonMenuItemDialog(context)
            dialog.binding.title.setText(R.string.delete_history_prompt_title)
            dialog.binding.content.setText(R.string.delete_history_prompt_body)
            dialog.binding.content.visibility = View.VISIBLE
            dialog.binding.negative.visibility = View.VISIBLE
            dialog.binding.positive.visibility = View.VISIBLE
            // Although named multi-select, only one index is tracked; the choice reaches the
            // callback only when the positive button is pressed.
            dialog.multiSelectMode = true
            val menu = listOf(
                context.getString(R.string.delete_history_prompt_button_last_hour),
                context.getString(R.string.delete_history_prompt_button_today_and_yesterday),
                context.getString(R.string.delete_history_prompt_button_everything)
            )
            dialog.setItems(menu)
            // With DEFAULT_POSITION 0, "last hour" starts highlighted, so pressing the positive
            // button without tapping an item passes 0 to the callback.
            dialog.selectedIndex = DEFAULT_POSITION
            dialog.adapter.selectedPosition = DEFAULT_POSITION
            dialog.adapter.notifyDataSetChanged()
            dialog.binding.positive.setTextColor(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.browser_bottom_delete_color
                )
            )
            // The callback receives 0, 1 or 2, in the order of the menu list above.
            dialog.positiveClickListener = callback
            dialog.show()
        }

        /**
         * 显示一个桌面模式的对话框。
         *
         * @param context Android应用的上下文。
         * @param selectedIndex 初始默认选择的项的索引。
         * @param callback 一个回调函数，当用户选择一个项时调用。
         *                 它提供了点击的视图、其索引和选项字符串。
         */
        fun showDesktopModeDialog(
            context: Context,
            selectedIndex: Int,
            callback: (View, Int, String) -> Unit
        ) {
            val dialog = CommonMenuItemDialog(context)
            dialog.binding.title.setText(R.string.preferences_browser_mode)
            dialog.setItems(listOf(
                context.getString(R.string.preferences_browser_mode_phone),
                context.getString(R.string.preferences_browser_mode_desktop)
            ))
            // The given index is not checked against the two items; the dialog stores it as it is.
            dialog.selectedIndex = selectedIndex
            dialog.adapter.selectedPosition = selectedIndex
            dialog.adapter.notifyDataSetChanged()
            // Only this dialog's factory leaves multiSelectMode false, so a tap on an item calls
            // the callback and then dismisses the dialog; the buttons are not made visible here.
            dialog.itemClickListener = callback
            dialog.show()
        }

        /**
         * 显示一个用于选择快捷方式行数的对话框。
         *
         * @param context Android应用的上下文。
         * @param menu 表示快捷方式行数选项的字符串列表。
         * @param selectedIndex 默认选中项的索引。
         * @param callback 一个回调函数，当用户选择一项时调用。
         *                 它提供了点击的视图、其索引和选项字符串。
         */
        fun showSelectShortcutsLinesDialog(
            context: Context,
            menu: List<String>,
            selectedIndex: Int,
            callback: (View, Int, String) -> Unit
        ) {
            val dialog = CommonMenuItemDialog(context)
            dialog.binding.title.setText(R.string.preferences_show_shortcuts)
            // The order of the caller's list sets the indices that the callback reports.
            dialog.setItems(menu)
            dialog.selectedIndex = selectedIndex
            dialog.adapter.selectedPosition = selectedIndex
            dialog.adapter.notifyDataSetChanged()
            dialog.itemClickListener = callback
            dialog.show()
        }

        /**
         * 显示一个用于选择主题的对话框。
         *
         * @param context Android应用的上下文。
         * @param selectedTheme 当前选中主题的索引。
         * @param callback 一个回调函数，当用户选择一个项时调用。
         *                 它提供了点击的视图、其索引和选项字符串。
         */
        fun showSelectThemeDialog(
            context: Context,
            selectedTheme: Int,
            callback: (View, Int, String) -> Unit
        ) {
            val dialog = CommonMenuItemDialog(context)
            dialog.binding.title.setText(R.string.preferences_theme)
            dialog.setItems(listOf(
                context.getString(R.string.preference_light_theme),
                context.getString(R.string.preference_dark_theme),
                context.getString(R.string.preference_follow_device_theme)
            ))
            dialog.selectedIndex = selectedTheme
            dialog.adapter.selectedPosition = selectedTheme
            dialog.adapter.notifyDataSetChanged()
            dialog.itemClickListener = callback
            dialog.show()
        }
    }

    /**
     * The layout is inflated without a parent, and init then sets its root as the dialog content.
     */
    private val binding = DialogCommonMenuItemBinding.bind(
        layoutInflater.inflate(R.layout.dialog_common_menu_item, null, false)
    )

    /**
     * Holds the last tapped position, or the index set by a factory; onPositiveClick reports this
     * value.
     */
    private var selectedIndex = DEFAULT_POSITION
    private var multiSelectMode = false

    /**
     * The adapter is created on first use, which happens in init when it is attached to the
     * RecyclerView.
     */
    private val adapter: DialogMenuAdapter by lazy {
        DialogMenuAdapter()
    }

    /**
     * The no-op defaults let a factory leave any listener unset; negativeClickListener is never
     * replaced, so the negative button only dismisses.
     */
    private var itemClickListener: (View, Int, String) -> Unit = { _, _, _ -> }
    private val negativeClickListener: () -> Unit = {}
    private var positiveClickListener: (Int) -> Unit = {}

    init {
        setContentView(binding.root)
        window?.let {
            // Adds 32dp of padding on the left and right of the window, and the width is set to
            // MATCH_PARENT on the window's attributes.
            it.decorView.setPadding(32.dp, 0, 32.dp, 0)
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Every tap updates selectedIndex first, so both modes see the latest position.
        adapter.onItemClickListener = { v, position, s ->
            selectedIndex = position
            if (!multiSelectMode) {
                itemClickListener.invoke(v, position, s)
                dismiss()
            } else {
                // The highlight is redrawn by notifying the whole list, because the previously
                // selected row also needs to change.
                adapter.selectedPosition = selectedIndex
                adapter.notifyDataSetChanged()
            }
        }
        binding.negative.setOnClickListener { onNegativeClick() }
        binding.positive.setOnClickListener { onPositiveClick() }
    }


    private fun onNegativeClick() {
        negativeClickListener.invoke()
        dismiss()
    }

    private fun onPositiveClick() {
        // The listener is called before dismiss, while the dialog is still showing.
        positiveClickListener.invoke(selectedIndex)
        dismiss()
    }

    /**
     * Passes the list straight to the adapter; the factories call this before setting the
     * selection and notifying the adapter.
     */
    fun setItems(history: List<String>) {
        adapter.setItems(history)
    }
}
