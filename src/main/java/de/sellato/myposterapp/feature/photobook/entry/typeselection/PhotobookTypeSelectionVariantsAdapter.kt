/*
 * Lists photobook format variants, with one row per format showing an icon, a translated name and
 * the formatted current price, and highlights the selected row. View holders are built by looking
 * up the three child views by id, and binding finds the icon drawable by name at runtime. A tap
 * reports the row's adapter position through itemClickListener, not the photobook, so the caller
 * maps the position back to its own list.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.ui.view.util.SelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTypeSelectionVariantItemBinding

class PhotobookTypeSelectionVariantsAdapter(
    val priceFormatter: PriceFormatter,
    val translations: Translations
) : ListAdapter<PhotobookTypeSelectionVariantsAdapter.Item, PhotobookTypeSelectionVariantsAdapter.ViewHolder>(
    GenericDiffItemCallback() { old, new -> old.photobook.format == new.photobook.format }
) {

    var itemClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            parent.inflater.inflate(R.layout.photobook_type_selection_variant_item, parent, false)
        // Id of the first view that could not be found, used for the error message
        var missingId = R.id.formatIcon
        val formatIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.formatIcon)
        // Each nested check sets missingId before the next lookup, so the exception names the
        // first absent view in the order formatIcon, name, price.
        if (formatIcon != null) {
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<TextView>(itemView, R.id.name)
            if (name != null) {
                missingId = R.id.price
                val price = ViewBindings.findChildViewById<TextView>(itemView, R.id.price)
                if (price != null) {
                    val binding = PhotobookTypeSelectionVariantItemBinding(
                        itemView as ConstraintLayout,
                        formatIcon,
                        name,
                        price
                    )
                    return ViewHolder(binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(itemView.resources.getResourceName(missingId))
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // bindingAdapterPosition is read when the click happens, so the reported index follows
        // moves of the row that did not trigger a rebind.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(holder.bindingAdapterPosition)
        }

        with(holder.binding) {
            // Resource names cannot contain hyphens, so a format such as a-b is looked up as
            // photobook_format_a_b among the drawables of the app package.
            rootView.context.resources.getIdentifier(
                "photobook_format_${item.photobook.format.replace("-", "_")}",
                "drawable",
                "de.sellato.myposterapp"
            ).let {
                // An unknown format gives ID_NULL, and the image is cleared so a recycled row does
                // not keep the previous format's icon.
                if (it == Resources.ID_NULL) {
                    formatIcon.setImageDrawable(null)
                } else {
                    formatIcon.setImageResource(it)
                }
            }
            name.text = translations.get(key = "photobookFormat.${item.photobook.format}")
            val priceFormatted = priceFormatter.format(item.photobook.priceCurrent, null)
            price.text = priceFormatted

            // Both texts and the root view get the selection state on every bind, because recycled
            // holders would otherwise keep the state of the row they showed before.
            val isSelected = item.isSelected
            name.setSelectedTextStyle(isSelected)
            price.setSelectedTextStyle(isSelected, style = SelectedTextStyle.ALWAYS_BOLD)
            rootView.isSelected = isSelected
        }
    }

    data class Item(
        val photobook: Photobook,
        val maxPageDimension: Double,
        val isSelected: Boolean
    )

    class ViewHolder(val binding: PhotobookTypeSelectionVariantItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
