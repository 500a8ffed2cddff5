package launcher

/**
 * Opens a page of the app's own, such as the feedback page (app.gnss.upload.AppHelper).
 */
interface Launcher {
    fun launch()
}
