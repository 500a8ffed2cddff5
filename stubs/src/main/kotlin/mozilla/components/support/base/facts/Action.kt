// Stand-in for Mozilla Android Components support-base, written from the app's calls.
package mozilla.components.support.base.facts

/** What the user did, for a usage fact. */
enum class Action {
    CLICK, TOGGLE, COMMIT, PLAY, PAUSE, START, STOP, CANCEL, SUCCESS, DISPLAY, CONFIRM, INTERACTION,
}
