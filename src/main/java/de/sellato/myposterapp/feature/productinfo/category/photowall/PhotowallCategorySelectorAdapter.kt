/*
 * Renders photowall categories and materials as buttons in a RecyclerView and reports taps through
 * one string callback. Items arrive through the ListAdapter's list submission, and the diff
 * callback matches entries by category or material alone. A change to isSelected alone therefore
 * updates the matching existing row. Category labels come from translations, while material labels
 * show the material string itself.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import java.util.Locale

class PhotowallCategorySelectorAdapter(val translations: Translations) :
    ListAdapter<PhotowallCategorySelectorAdapter.Item, PhotowallCategorySelectorAdapter.ViewHolder>(GenericDiffItemCallback { oldItem, newItem ->
        // Items are the same entry when they share a material or a category, regardless of selection
        when {
            oldItem is Item.PhotowallMaterial && newItem is Item.PhotowallMaterial -> oldItem.material == newItem.material
            oldItem is Item.PhotowallCategory && newItem is Item.PhotowallCategory -> oldItem.category == newItem.category
            else -> oldItem == newItem
        }
    }) {
    // Receives the tapped item's category or material string, so callers cannot tell the two kinds
    // apart by type. Taps are ignored while this is null.
    var itemClickListener: ((String) -> Unit)? = null

    sealed class Item {
        data class PhotowallCategory(val category: String, val isSelected: Boolean) : Item()
        data class PhotowallMaterial(val material: String, val isSelected: Boolean) : Item()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is Item.PhotowallCategory -> {
                val button = holder.itemView as MaterialButton
                // Each bind replaces the listener, so a recycled button reports the item now bound
                // to it, not a stale one.
                button.setOnClickListener {
                    itemClickListener?.invoke(item.category)
                }
                // The category, passed through capitalize(Locale.ROOT), is appended to the key
                // prefix. The fixed locale keeps translation keys the same on every device
                // language.
                button.text =
                    translations["photowall.filter.type" + item.category.capitalize(Locale.ROOT)]
                button.isSelected = item.isSelected
            }

            is Item.PhotowallMaterial -> {
                val button = holder.itemView as MaterialButton
                button.setOnClickListener {
                    itemClickListener?.invoke(item.material)
                }
                button.text = item.material.capitalize(Locale.ROOT)
                button.isSelected = item.isSelected
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.getInflater()
        val view = inflater.inflate(R.layout.photowall_category_selector_item, parent, false)
        // onBindViewHolder casts itemView to MaterialButton, so the inflated layout's root must be
        // one.
        return ViewHolder(view as MaterialButton)
    }
}
