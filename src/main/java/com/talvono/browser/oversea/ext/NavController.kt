package com.talvono.browser.oversea.ext

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Navigates only while [id] (when given) is the current destination, so a second tap during a
 * transition does not navigate twice.
 */
fun NavController.nav(id: Int?, directions: NavDirections, navOptions: NavOptions? = null) {
    if (id == null || currentDestination?.id == id) {
        navigate(directions, navOptions)
    }
}
