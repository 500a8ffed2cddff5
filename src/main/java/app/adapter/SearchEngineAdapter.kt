package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import mozilla.components.browser.state.search.SearchEngine

/**
 * The search engines to choose from, the [selected] one checked; a tap goes to [onItemClickListener].
 */
class SearchEngineAdapter(
    private val items: List<SearchEngine>,
    private val selected: SearchEngine,
) : RecyclerView.Adapter<SearchEngineAdapter.ViewHolder>() {

    var onItemClickListener: ((View, Int, SearchEngine) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
        val checked: ImageView = view.findViewById(R.id.checked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_engine, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val engine = items[position]
        holder.icon.setImageBitmap(engine.icon)
        holder.name.text = engine.name
        holder.checked.isVisible = engine.id == selected.id
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.bindingAdapterPosition, engine) }
    }
}
