/*
 * Holds the two navigation arguments of a history group screen, a title and an array of History
 * entries, and rebuilds them from a Bundle through fromBundle, which rejects any missing or null
 * value with IllegalArgumentException. A data class compares array fields by reference, so equals,
 * hashCode and toString are overridden to use the array's contents.
 */
package app.history.nav

import android.os.Bundle
import androidx.navigation.NavArgs
import com.talvono.browser.oversea.library.history.History
import java.util.Arrays

data class HistoryMetadataGroupFragmentArgs(
    val title: String,
    val historyMetadataItems: Array<History>
) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryMetadataGroupFragmentArgs {
            // Points the bundle at this class's loader so the History parcelables in the array can
            // be unmarshalled.
            bundle.classLoader = HistoryMetadataGroupFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val __historyMetadataItems : Array<History>?
            if (bundle.containsKey("historyMetadataItems")) {
                // The bundle returns a Parcelable array, so each element is cast into a new
                // Array<History>; an element of any other type raises ClassCastException.
                val parcelableArray = bundle.getParcelableArray("historyMetadataItems")
                if (parcelableArray != null) {
                    __historyMetadataItems = Array<History>(parcelableArray.size) {
                        parcelableArray[it] as History
                    }
                } else {
                    __historyMetadataItems = null
                }

                // A key that is present but holds null is rejected the same way as a missing key,
                // which keeps the constructor's non-null contract.
                if (__historyMetadataItems == null) {
                    throw IllegalArgumentException("Argument \"historyMetadataItems\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"historyMetadataItems\" is missing and does not have an android:defaultValue")
            }

            return HistoryMetadataGroupFragmentArgs(__title,__historyMetadataItems)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryMetadataGroupFragmentArgs) return false

        if (title != other.title) return false
        if (!historyMetadataItems.contentEquals(other.historyMetadataItems)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the title hash with the array's content hash, so args with equal element sequences
        // hash alike, as equals requires.
        return this.title.hashCode() * 31 + this.historyMetadataItems.contentHashCode()
    }

    override fun toString(): String {
        return "HistoryMetadataGroupFragmentArgs(title=${this.title}, historyMetadataItems=${Arrays.toString(this.historyMetadataItems)})"
    }
}
