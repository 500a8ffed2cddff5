package com.talvono.browser.oversea.news.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A news item handed to home under the result key "news_bean"; home opens its [url].
 */
class NewsBean(val url: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NewsBean> {
        override fun createFromParcel(source: Parcel) = NewsBean(source.readString().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<NewsBean>(size)
    }
}
