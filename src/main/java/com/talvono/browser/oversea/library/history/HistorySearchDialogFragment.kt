package com.talvono.browser.oversea.library.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.LibrarySiteItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.storage.SearchResult

/** Finds visited pages by a word of their title or url as it is typed; a tap opens one. */
class HistorySearchDialogFragment : AppCompatDialogFragment() {
    private val adapter = ResultsAdapter()
    private var search: Job? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_history_search_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.history_search_results)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<EditText>(R.id.history_search_input).doAfterTextChanged { text -> onQuery(text?.toString().orEmpty()) }
    }

    private fun onQuery(query: String) {
        val historyStorage = requireContext().components.core.placesStorage
        search?.cancel()
        search = viewLifecycleOwner.lifecycleScope.launch {
            adapter.results = if (query.isBlank()) {
                emptyList()
            } else {
                withContext(Dispatchers.IO) { historyStorage.getSuggestions(query.trim(), MAX_RESULTS) }
            }
        }
    }

    private fun open(url: String) {
        (requireActivity() as HomeActivity).openToBrowserAndLoad(url, true, BrowserDirection.FromHistorySearchDialog)
        dismiss()
    }

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var results: List<SearchResult> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LibrarySiteItemView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.overflowView.visibility = View.GONE
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val result = results[position]
            val row = holder.itemView as LibrarySiteItemView
            row.titleView.text = result.title?.takeIf(String::isNotBlank) ?: result.url
            row.urlView.text = result.url
            row.loadFavicon(result.url)
            row.setOnClickListener { open(result.url) }
        }
    }

    private companion object {
        const val MAX_RESULTS = 20
    }
}
