/*
 * Shows third-party libraries and their licence texts, read from two raw resources. One is a
 * metadata file whose lines each give a byte range and a library name. The other holds all the
 * licence texts back to back. Each range is cut out of the licence bytes, and the entries are
 * sorted and shown in a ListView. The same sorted list is passed to the click listener, so list
 * positions match between the two.
 */
package com.talvono.browser.oversea.settings.about

import app.about.AboutLibrariesClickListener
import app.about.LibraryInfo
import app.about.LibraryNameComparator
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.selverel.browser.lite.R
import java.nio.charset.Charset
import app.util2.setActionBarTitle
import androidx.viewbinding.ViewBindings as ViewFinder

class AboutLibrariesFragment : Fragment(R.layout.fragment_about_libraries) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Smart-casts the root; it throws ClassCastException if the layout root is not a
        // LinearLayout.
        view as LinearLayout
        val listView = ViewFinder.findChildViewById<View>(view, R.id.about_libraries_listview) as ListView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.about_libraries_listview)
            )

        // The whole licence file is held in memory so that each metadata entry can slice out its
        // own range.
        val licenses = resources.openRawResource(R.raw.third_party_licenses).readBytes()

        val libraries = resources.openRawResource(R.raw.third_party_license_metadata).bufferedReader().use {
            it.readLines()
        }.map {
            // A line such as "0:1024 Some Library" splits into "0:1024" and the name. limit = 2
            // keeps any spaces inside the name.
            val (byteRangeString, name) = it.split(" ", limit = 2)
            val (start, length) = byteRangeString.split(":", limit = 2).map(String::toInt)
            // For start 0 and length 1024, this takes bytes 0 to 1023 and decodes them as UTF-8. A
            // range past the end of the array throws.
            val license = String(licenses.sliceArray(start until start + length), Charset.forName("UTF-8"))
            LibraryInfo(name, license)
        }.sortedWith(LibraryNameComparator())

        // ArrayAdapter shows each LibraryInfo through its toString().
        listView.adapter = ArrayAdapter(listView.context, android.R.layout.simple_list_item_1, libraries)
        listView.onItemClickListener = AboutLibrariesClickListener(this, libraries)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.open_source_licenses_title))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
