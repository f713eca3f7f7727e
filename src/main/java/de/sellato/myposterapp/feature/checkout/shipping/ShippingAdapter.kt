/*
 * Fills a RecyclerView with one row per shipping option, showing its translated name, an optional
 * description, the formatted price and an optional delivery date. Rows count as the same item when
 * their option types match. The description and date are shown only when the delivery-date flag,
 * read once, is on. Loading rows are disabled and ignore taps. Selected rows are marked as
 * selected. Taps on other rows pass the row's option to clickListener.
 */
package de.sellato.myposterapp.feature.checkout.shipping

import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.checkout.databinding.ShippingItemBinding
import de.sellato.myposterapp.order.model.ShippingOption

class ShippingAdapter(
        private val priceFormatter: PriceFormatter,
        private val translations: Translations
) : ListAdapter<ShippingAdapter.Item, ShippingAdapter.ViewHolder>(GenericDiffItemCallback { a, b ->
    a.shippingOption.type == b.shippingOption.type
}) {

    // Read once when the adapter is built; later changes to the flag have no effect on this
    // adapter.
    val showDeliveryDateConfig = remoteConfig.getBoolean("show_delivery_date")

    var clickListener: ((ShippingOption) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val option = item.shippingOption
        val binding = holder.binding

        // The listener is rebuilt on each bind, so a row that leaves the loading state becomes
        // tappable again.
        holder.itemView.setOnClickListener(
                when (item.isLoading) {
                    true -> null
                    else -> View.OnClickListener {
                        // The position is looked up when the tap happens, because the holder may
                        // have moved; taps are ignored when it is NO_POSITION.
                        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                            clickListener?.invoke(getItem(it).shippingOption)
                        }
                    }
                }
        )

        binding.name.text = translations["shipping.type.${option.type}"]

        // The "default" type never has a description; type x uses the key "shipping.type.info-x".
        val description =
                translations["shipping.type.info-${option.type}"].takeIf { option.type != "default" }

        binding.description.apply {
            visibility = when {
                showDeliveryDateConfig && description != null -> View.VISIBLE
                else -> View.GONE
            }
            text = description
        }

        val price = option.priceCurrent
        // The current price is turned into a Double before it is formatted.
        val shippingPrice = priceFormatter.format(null, price.toDouble())

        binding.price.text = shippingPrice

        val shippingDate = translations.shippingDate(option)

        binding.deliveryDate.let {
            it.visibility = when {
                showDeliveryDateConfig && shippingDate != null -> View.VISIBLE
                else -> View.GONE
            }
        }

        binding.rootView.apply {
            // The date text is set only when a date exists; otherwise the view was already set to
            // GONE above.
            shippingDate?.let {
                binding.deliveryDate.text = buildSpannedString {
                    // The label before the date depends on the type, and the date itself is drawn
                    // in the theme's primary colour.
                    if (option.type == "default") {
                        append(translations["shipping.type.date"])
                    } else {
                        append(translations["shipping.type.guaranteed-date"])
                    }
                    append(" ")
                    color(context.getThemeColor(R.attr.colorPrimary)) {
                        append(shippingDate)
                    }
                }
            }

            // While loading, the row is neither enabled nor clickable.
            val enabled = !item.isLoading
            isEnabled = enabled
            isClickable = enabled

            // Sets the root view's selected state from the item.
            isSelected = item.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ShippingItemBinding.inflate(parent.inflater, parent, false))

    data class Item(val shippingOption: ShippingOption, val selected: Boolean, val isLoading: Boolean)

    class ViewHolder(val binding: ShippingItemBinding) : RecyclerView.ViewHolder(binding.root)
}
