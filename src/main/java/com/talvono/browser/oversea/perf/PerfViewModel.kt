package com.talvono.browser.oversea.perf

import androidx.lifecycle.ViewModel

/**
 * The activity-wide performance view model that the settings screen holds.
 */
class PerfViewModel : ViewModel()
