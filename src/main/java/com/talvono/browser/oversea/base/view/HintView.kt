package com.talvono.browser.oversea.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * The hint a list shows in its place while it is empty; its text comes from the layout.
 */
class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs)
