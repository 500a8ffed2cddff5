package app.utils

import android.content.Context
import com.talvono.browser.oversea.base.BaseAppInstance

import com.talvono.browser.oversea.AppViewModel
import androidx.fragment.app.DialogFragment
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.SearchState
import com.talvono.browser.oversea.utils.AgreementPrompt

/**
 * The members of the app-wide CommonUtils that the built files call. The first commit's
 * app/utils/CommonUtils.kt stays out of the build: it merges okio, okhttp, Mozilla browser-state
 * and Kotlin-reflect internals that the build does not have.
 */
object CommonUtils {
    lateinit var appViewModel: AppViewModel

    val applicationContext: Context
        get() = BaseAppInstance.applicationContext

    /** Set when home is to tell the activity, on its next resume, that it is showing again. */
    var shouldNotifyHomeResumed = false

    val userAgreement = UserAgreement()

    class UserAgreement {
        /**
         * The first-run prompt for these documents. Its text reads the same urls from settings().
         */
        fun check(privacyUrl: String, agreementUrl: String): DialogFragment = AgreementPrompt()
    }
    /**
     * When the clipboard was last read (elapsedRealtime); it is read at most once in two minutes.
     */
    @JvmField
    var lastTimestamp = 0L

    /**
     * Set once a search has been submitted from the search dialog.
     */
    var searchStarted = false

    fun allSearchEngines(search: SearchState): List<SearchEngine> {
        // Order matters: region engines come first, so they win over others with a matching id or
        // name. Duplicates are kept.
        return search.regionSearchEngines + search.customSearchEngines + search.additionalSearchEngines + search.applicationSearchEngines
    }

    /**
     * Lookup order: chosen id, then chosen name, then region default id, then the first engine.
     * Returns null only when there are no engines.
     */
    fun findSearchEngine(search: SearchState): SearchEngine? {
        val defaultSearchEngineId = search.userSelectedSearchEngineId
        if (defaultSearchEngineId != null) {
            allSearchEngines(search).firstOrNull { it.id == defaultSearchEngineId }
                ?.let { return it }
        }

        val defaultSearchEngineName = search.userSelectedSearchEngineName
        if (defaultSearchEngineName != null) {
            allSearchEngines(search).firstOrNull { it.name == defaultSearchEngineName }
                ?.let { return it }
        }

        val defaultRegionSearchEngineId = search.regionDefaultSearchEngineId
        if (defaultRegionSearchEngineId != null) {
            allSearchEngines(search).firstOrNull { it.id == defaultRegionSearchEngineId }
                ?.let { return it }
        }

        return allSearchEngines(search).getOrNull(0)
    }

    // The downloads list's sizes, as the first commit's CommonUtils has them.
    /** Bytes as KB below 0.01 MB, else as MB, with two decimals: 5000 gives "4.88 KB". */
    fun formatSize(size: Long): String {
        val sizeInMB = size / (1024.0 * 1024.0)
        return if (sizeInMB < 0.01) "%.2f KB".format(size / 1024.0) else "%.2f MB".format(sizeInMB)
    }

    /** Bytes in powers of 1024 with at most two decimals: 1536 gives "1.5 KB", 1023 gives "1023 byte". */
    fun formatBytes(bytes: Long): String {
        val units = listOf("byte", "KB", "MB", "GB", "TB", "PB", "EB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return "${java.text.DecimalFormat("#.##").format(value)} ${units[unit]}"
    }
}
