package f6

/** A child fragment that adjusts its layout when the screen turns. */
interface OrientationAware {
    fun onOrientationChanged()
}
