/*
 * Settings row that inflates its layout into itself and exposes the binding, so callers fill in
 * its views directly.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.browser.lite.databinding.ViewSettingsItemBinding

class SettingsItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val binding: ViewSettingsItemBinding =
        ViewSettingsItemBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val INIT_TRIGGER = 0
    }
}
