/*
 * Shows each string of the submitted list as the text of a MaterialButton row in a RecyclerView,
 * with diffing left to the callback passed in. A click reports the holder's adapter position at
 * click time to clickListener, so the owner maps that index back to its own list.
 */
package de.sellato.myposterapp.feature.account.order

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.inflater

class ButtonListAdapter(callback: DiffUtil.ItemCallback<String>) :
    ListAdapter<String, ButtonListAdapter.ViewHolder>(callback) {
    /**
     * Stays null until the owner assigns it, and clicks are ignored until then.
     */
    var clickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            parent.inflater.inflate(
                R.layout.tracking_url_item,
                parent,
                false
            ) as MaterialButton
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = getItem(position)

        holder.itemView.apply {
            setOnClickListener {
                // Reports the holder's current position, not the string itself.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) clickListener?.invoke(current)
            }

            // The inflated root is always a MaterialButton (see onCreateViewHolder), so this cast
            // smart-casts the receiver and lets text be set.
            this as MaterialButton
            text = url
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
