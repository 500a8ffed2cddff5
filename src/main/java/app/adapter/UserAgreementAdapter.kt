package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TypedViewBinding
import com.selverel.browser.lite.R

/**
 * The one row of the agreement prompt: the agreement text with its links.
 */
class UserAgreementAdapter : AgreementAdapter<String, UserAgreementAdapter.Holder>() {

    class Holder(@JvmField val binding: TypedViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_agreement, parent, false)
        // View type 1: the root is the TextView itself.
        return Holder(TypedViewBinding(view, 1))
    }
}
