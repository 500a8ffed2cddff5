/*
 * Build channels, where only Debug and Sandbox count as internal.
 */
package com.talvono.browser.oversea.base

enum class ReleaseChannel {

    Debug,
    Sandbox,
    Beta,
    Release;

    fun isInternal(): Boolean {
        return this == Debug || this == Sandbox
    }
}
