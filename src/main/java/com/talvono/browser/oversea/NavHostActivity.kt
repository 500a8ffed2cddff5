package com.talvono.browser.oversea

import androidx.appcompat.app.ActionBar

/**
 * An activity that hosts the app's navigation graph and its action bar.
 */
interface NavHostActivity {
    fun getInflatedSupportActionBar(): ActionBar
}
