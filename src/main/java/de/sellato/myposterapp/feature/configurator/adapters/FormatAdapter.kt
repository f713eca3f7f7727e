/*
 * Shows format choices in a RecyclerView that mixes one row type for fixed formats with another
 * for a custom format. Items are sealed Item subclasses. getItemViewType maps CustomFormat to 0
 * and Format to 1, onCreateViewHolder inflates the binding for that number, and onBindViewHolder
 * casts the holder back to the same subclass, so all three mappings must change together. List
 * diffing treats two items as the same row when their id, the format type string, matches. Taps go
 * to two optional listeners that the owner assigns after construction.
 */
package de.sellato.myposterapp.feature.configurator.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorCustomFormatItemBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFormatItemBinding
import kotlin.NoWhenBranchMatchedException

class FormatAdapter(
    val priceFormatter: PriceFormatter,
    val translations: Translations
) :
    ListAdapter<FormatAdapter.Item, FormatAdapter.ViewHolder>(
        GenericDiffItemCallback<FormatAdapter.Item> { oldItem, newItem -> oldItem.id == newItem.id }
    ) {

    // Receives the tapped row's domain format; while null, taps on standard rows do nothing.
    var itemClickListener: ((Format) -> Unit)? = null
    // Receives no arguments and fires for a tap on the custom row, whether or not that row already
    // holds a format.
    var customFormatClickListener: (() -> Unit)? = null

    // The diff callback compares only id, so two items with equal id are treated as one row, and
    // their other fields decide whether it is rebound.
    sealed class Item(val id: String) {
        /**
         * format is null until a custom format exists, and then the id falls back to the elvis
         * default instead of a type, so the id changes once a format is set.
         */
        data class CustomFormat(
            val format: de.sellato.myposterapp.core.model.domain.Format?,
            val flipped: Boolean,
            val price: Price.FinalPrice?,
            val selected: Boolean
        ) : Item(format?.type ?: "")

        /**
         * Shares its name with the domain class, which is why its field uses the fully qualified
         * type.
         */
        data class Format(
            val format: de.sellato.myposterapp.core.model.domain.Format,
            val flipped: Boolean,
            val price: Price.FinalPrice?,
            val selected: Boolean
        ) : Item(format.type)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast inside each branch relies on getItemViewType having chosen the matching view
        // holder for this position.
        when (val item = getItem(position)) {
            is Item.Format -> {
                (holder as ViewHolder.Format).binding.apply {
                    // The listener is set again on each bind, so a recycled row reports the item
                    // now bound to it and not an earlier one.
                    root.setOnClickListener {
                        itemClickListener?.invoke(item.format)
                    }

                    val translatedFormat = translations.name(item.format, item.flipped)
                    name.text = translatedFormat
                    name.setSelectedTextStyle(item.selected)

                    val itemView = holder.itemView
                    val priceString: String
                    val priceColor: Int
                    // Stays empty unless a discount is shown, and the empty value hides the
                    // original-price view below.
                    var originalPriceString = ""

                    // A null price means no price is available yet, so a short placeholder appears
                    // in the normal text colour.
                    if (item.price == null) {
                        priceString = translations.get("common.priceUpdatingShort")
                        priceColor = itemView.context.getThemeColor(android.R.attr.textColorPrimary)
                    } else {
                        priceString = priceFormatter.format(null, item.price.current)

                        // When current equals original, the price keeps the primary colour and the
                        // original stays hidden. When they differ, the original is formatted as
                        // well and the current price turns pink.
                        if (item.price.current == item.price.original) {
                            priceColor =
                                itemView.context.getThemeColor(android.R.attr.textColorPrimary)
                        } else {
                            originalPriceString = priceFormatter.format(null, item.price.original)
                            priceColor = itemView.context.getColor(R.color.pink)
                        }
                    }

                    priceCurrent.text = priceString
                    priceCurrent.setTextColor(priceColor)

                    // Text and visibility are both set on every bind, so a recycled row that
                    // previously showed an original price drops it.
                    priceOriginal.apply {
                        text = originalPriceString
                        isVisible = originalPriceString.isNotEmpty()
                    }
                }
            }
            is Item.CustomFormat -> {
                (holder as ViewHolder.CustomFormat).binding.apply {
                    root.setOnClickListener {
                        customFormatClickListener?.invoke()
                    }

                    customFormatLabel.setSelectedTextStyle(item.selected)

                    // With a format chosen, the row shows its translated name, an info label and
                    // either the current price or the placeholder. Without one, it shows a generic
                    // label and no price.
                    item.format?.let { format ->
                        customFormatLabel.text = translations.name(format, item.flipped)
                        customFormatInfo.text =
                            "(${translations.get("configurator.format.image")})"
                        customFormatInfo.isVisible = true
                        price.text = item.price?.let { price ->
                            priceFormatter.format(null, price.current)
                        } ?: translations.get("common.priceUpdatingShort")
                    } ?: run {
                        // This branch clears the info label and price so a recycled row does not
                        // keep text from an earlier format.
                        customFormatLabel.text = translations.get("configurator.format.image")
                        customFormatInfo.isVisible = false
                        price.text = ""
                    }
                }
            }
        }
    }

    // Inverse of getItemViewType: 0 inflates the custom row, 1 the standard row, and any other
    // number throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        0 -> {
            ViewHolder.CustomFormat(
                ConfiguratorCustomFormatItemBinding.inflate(
                    parent.getInflater(),
                    parent,
                    false
                )
            )
        }
        1 -> {
            ViewHolder.Format(
                ConfiguratorFormatItemBinding.inflate(
                    parent.getInflater(),
                    parent,
                    false
                )
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Must stay in step with onCreateViewHolder and with the casts in onBindViewHolder.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.CustomFormat -> 0
        is Item.Format -> 1
    }

    // Sealed holders wrap each view binding so onBindViewHolder reaches typed views after a single
    // cast.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class CustomFormat(val binding: ConfiguratorCustomFormatItemBinding) :
            FormatAdapter.ViewHolder(binding.root)

        class Format(val binding: ConfiguratorFormatItemBinding) :
            FormatAdapter.ViewHolder(binding.root)
    }
}
