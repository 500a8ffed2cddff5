package tm

import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * A screen that takes the back press itself (HomeActivity asks its current screen first) and says
 * whether leaving it is blocked.
 */
interface BackPressHandler : UserInteractionHandler {
    val isExitBlocked: Boolean
}
