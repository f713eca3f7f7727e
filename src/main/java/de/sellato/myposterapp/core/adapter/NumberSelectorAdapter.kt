/*
 * Shows a list of numbers as TextView cells, each marked selected or not, and can force every cell
 * to one square size. A click reports both the cell's position and its number to two optional
 * listeners, so callers can use either. Rows are matched by number.
 */
package de.sellato.myposterapp.core.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback

class NumberSelectorAdapter(
	private val itemLayoutSize: Int? = null
) : ListAdapter<NumberSelectorAdapter.Item, NumberSelectorAdapter.ViewHolder>(
	GenericDiffItemCallback<Item> { item1, item2 -> item1.number == item2.number }
) {
	// Receives the position captured when the cell was bound, not a position looked up at click
	// time.
	var itemClickListener: ((Int) -> Unit)? = null

	@Suppress("MemberVisibilityCanBePrivate")
	var itemClickListenerValue: ((Int) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(parent.inflate(R.layout.number_selector_item, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		// The cast needs number_selector_item's root view to be a TextView, or binding throws
		// ClassCastException.
		val view = holder.itemView as TextView

		view.setOnClickListener {
			itemClickListener?.invoke(position)
			itemClickListenerValue?.invoke(item.number)
		}

		// A size of 48 makes the cell 48 by 48, in the same units as layout params. Null keeps the
		// layout's own size.
		itemLayoutSize?.let {
			view.layoutParams.also { layoutParams ->
				layoutParams.width = it
				layoutParams.height = it
				// Assigning layoutParams again makes the view request a new layout with the
				// changed size.
				view.layoutParams = layoutParams
			}
		}
		view.text = item.number.toString()
		view.isSelected = item.isSelected
	}

	data class Item(val number: Int, val isSelected: Boolean)

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
