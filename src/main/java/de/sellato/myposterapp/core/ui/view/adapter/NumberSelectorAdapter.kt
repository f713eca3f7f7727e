/*
 * Shows numbered TextView cells, where each Item carries a number and whether it is selected. A
 * tap reports both the row's current position and the number it was bound with. An optional
 * itemLayoutSize forces every cell into a square of that many pixels.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback

class NumberSelectorAdapter(private val itemLayoutSize: Int? = null) :
    ListAdapter<NumberSelectorAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback(
            { old, new -> old.number == new.number }
        )
    ) {

    var itemClickListener: ((Int) -> Unit)? = null
    // Receives Item.number rather than a position. For example, tapping the cell bound to number 5
    // at position 2 calls itemClickListener with 2 and this listener with 5.
    var itemClickListenerValue: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            parent.inflater.inflate(R.layout.number_selector_item, parent, false) as TextView

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = getItem(position)
        val view = viewHolder.itemView as TextView

        view.setOnClickListener {
            // Reports the row's position at the time of the click.
            val currentPosition = viewHolder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(currentPosition)
            }
            // This is called even when the position check above fails, and it uses the number
            // captured at bind time.
            itemClickListenerValue?.invoke(item.number)
        }

        itemLayoutSize?.let {
            view.layoutParams.apply {
                width = it
                height = it
            }.also {
                // Assigning layoutParams back makes the view request a new layout with the changed
                // width and height.
                view.layoutParams = it
            }
        }

        view.text = item.number.toString()

        view.isSelected = item.isSelected
    }

    data class Item(val number: Int, val isSelected: Boolean)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
