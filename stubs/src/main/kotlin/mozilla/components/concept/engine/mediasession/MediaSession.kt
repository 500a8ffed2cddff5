// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.mediasession

/** Media playing in a page. */
class MediaSession {
    /** Whether the media plays. */
    enum class PlaybackState { UNKNOWN, PLAYING, PAUSED }

    /** Lets the app drive the page's media. */
    interface Controller {
        fun pause()
        fun play()
        fun stop()
    }
}
