package com.talvono.browser.oversea.library.history

import android.os.Parcel
import android.os.Parcelable
import com.talvono.browser.oversea.components.history.HistoryDB

/** An entry of the history list: a page visited once, one visit of a page, or a page's visits. */
sealed class History : Parcelable {
    abstract val title: String
    abstract val visitedAt: Long

    /** A page visited once. */
    data class Regular(override val title: String, val url: String, override val visitedAt: Long) : History() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeVisit(title, url, visitedAt)

        companion object {
            @JvmField
            val CREATOR = creator { Regular(it.readString()!!, it.readString()!!, it.readLong()) }
        }
    }

    /** One visit of a page visited more than once. */
    data class Metadata(override val title: String, val url: String, override val visitedAt: Long) : History() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeVisit(title, url, visitedAt)

        companion object {
            @JvmField
            val CREATOR = creator { Metadata(it.readString()!!, it.readString()!!, it.readLong()) }
        }
    }

    /** The visits of a page visited more than once, at its newest visit. */
    data class Group(override val title: String, override val visitedAt: Long, val items: List<Metadata>) : History() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeLong(visitedAt)
            dest.writeTypedList(items)
        }

        companion object {
            @JvmField
            val CREATOR = creator { Group(it.readString()!!, it.readLong(), it.createTypedArrayList(Metadata.CREATOR)!!) }
        }
    }

    override fun describeContents() = 0

    companion object {
        private fun Parcel.writeVisit(title: String, url: String, visitedAt: Long) {
            writeString(title)
            writeString(url)
            writeLong(visitedAt)
        }

        private inline fun <reified T : History> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel): T = read(source)
            override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
        }

        /** The list entry for what storage gave. */
        fun from(item: HistoryDB): History = when (item) {
            is HistoryDB.Regular -> Regular(item.title, item.url, item.visitedAt)
            is HistoryDB.Group -> Group(item.title, item.visitedAt, item.items.map { Metadata(it.title, it.url, it.visitedAt) })
        }
    }
}
