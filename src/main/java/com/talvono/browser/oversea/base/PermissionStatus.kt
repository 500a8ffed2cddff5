/*
 * Outcome values that a permission request reports to its callback.
 */
package com.talvono.browser.oversea.base

enum class PermissionStatus {
    ALLOW,
    REJECT,
    REJECT_AND_DO_NOT_ASK_AGAIN
}
