/*
 * Shows photowall filters as a row of clickable material buttons, one per filter item. Items are
 * diffed by equality. On binding, each item's subtype picks how its label is built, from
 * translations or the price formatter. A tap passes that same item to itemClickListener.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.productinfo.R

class PhotowallFilterChipAdapter(
	private val translations: Translations,
	private val priceFormatter: PriceFormatter
) : ListAdapter<PhotowallFilterChipAdapter.Item, PhotowallFilterChipAdapter.ViewHolder>(
	GenericDiffItemCallback<Item> { oldItem, newItem -> oldItem == newItem }
) {
	// When this is null, taps do nothing. It can be set at any time, because each click reads the
	// current value.
	var itemClickListener: ((item: Item) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(parent.inflate(R.layout.photowall_filter_chip, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		// The chip layout's root view must be a MaterialButton, or this cast throws.
		val button = holder.itemView as MaterialButton
		when (item) {
			is Item.ElementCount -> bindElementCount(button, item)
			is Item.MaxSize -> bindMaxSize(button, item)
			is Item.PriceRange -> bindPriceRange(button, item)
			is Item.Category -> bindCategory(button, item)
		}
		button.setOnClickListener { itemClickListener?.invoke(item) }
	}

	private fun bindElementCount(button: MaterialButton, count: Item.ElementCount) {
		// Puts the count into the NUMBER placeholder of the translated text.
		button.text = Translations.format(translations.get("photowall.filter.imagesTag"),
			arrayOf("NUMBER"), arrayOf<Any>(count.count))
	}

	private fun bindMaxSize(button: MaterialButton, size: Item.MaxSize) {
		button.text = translations.formatName(size.width, size.height, false)
	}

	// The lower bound is truncated to a whole number without the formatter, so a min of 9.99 shows
	// as 9, while max goes through formatInteger.
	private fun bindPriceRange(button: MaterialButton, range: Item.PriceRange) {
		button.text =
			"${range.min.toInt()} – ${priceFormatter.formatInteger(range.max)}"
	}

	private fun bindCategory(button: MaterialButton, category: Item.Category) {
		// Builds the key from the category with its first letter capitalized, so "canvas" looks up
		// "photowall.filter.typeCanvas".
		button.text = translations.get("photowall.filter.type${category.category.capitalize()}")
	}

	// Data classes give value equality, which the diff callback uses to spot unchanged chips.
	sealed class Item {
		data class ElementCount(val count: Int) : Item()
		data class MaxSize(val width: Int, val height: Int) : Item()
		data class PriceRange(val min: Float, val max: Float) : Item()
		data class Category(val category: String) : Item()
	}

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
