/*
 * Shows photowall sizes in a RecyclerView list, one row per size with a translated name, a
 * width-by-height label and a price, with the selected row marked. Rows are built by inflating the
 * item layout and binding its four child views by hand. Each bind wires a click that passes the
 * row's size to itemClickListener, which the caller sets.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.StrikeTextView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.databinding.PhotowallSizeItemBinding

class PhotowallSizeAdapter(
    val priceFormatter: PriceFormatter,
    val translations: Translations
) : ListAdapter<PhotowallSizeAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback(areItemsIdentical = { old, new -> old.size == new.size })
) {
    // Read when a click happens, not at bind time, so a listener set later still applies; while
    // null, clicks do nothing.
    var itemClickListener: ((PhotowallSize) -> Unit)? = null

    class ViewHolder(val binding: PhotowallSizeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflater.inflate(R.layout.photowall_size_item, parent, false)
        // Tracks the id of the child view looked up last, for the error message
        var missingId = R.id.format
        /**
         * Each lookup runs only if the previous one found its view, so the first missing view
         * stops the chain. For example, if name is absent, missingId still holds R.id.name when
         * the throw is reached.
         */
        val format = ViewBindings.findChildViewById<TextView>(view, R.id.format)
        if (format != null) {
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            if (name != null) {
                missingId = R.id.priceCurrent
                val priceCurrent = ViewBindings.findChildViewById<TextView>(view, R.id.priceCurrent)
                if (priceCurrent != null) {
                    missingId = R.id.priceOriginal
                    val priceOriginal = ViewBindings.findChildViewById<StrikeTextView>(view, R.id.priceOriginal)
                    if (priceOriginal != null) {
                        // The layout root is cast to ConstraintLayout, so the item layout's root
                        // must be one.
                        return ViewHolder(
                            PhotowallSizeItemBinding(
                                view as ConstraintLayout,
                                format,
                                name,
                                priceCurrent,
                                priceOriginal
                            )
                        )
                    }
                }
            }
        }
        /**
         * Reached only when one of the four lookups returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        (holder as ViewHolder).binding.apply {

            // The listener is reassigned on every bind so a recycled view reports the size of the
            // item it now shows.
            root.setOnClickListener { itemClickListener?.invoke(item.size) }
            // The translation key is "photowall.size." followed by the size's long name.
            name.text = translations["photowall.size.${item.size.getLongName()}"]
            format.text = translations.formatName(item.width.toFloat(), item.height.toFloat(), false)

            val price = item.price
            if (price == null) {
                priceCurrent.text = translations["common.priceUpdatingShort"]
                priceOriginal.isVisible = false
            } else {
                priceOriginal.text = priceFormatter.format(null, price.original)
                priceCurrent.text = priceFormatter.format(null, price.current)
                // The original price is shown only when the current price is strictly lower. When
                // both are equal, only the current price is visible.
                priceOriginal.isVisible = price.current < price.original
            }

            // Set on every bind so a recycled row never keeps the selection state of an earlier
            // item.
            root.isSelected = item.isSelected
        }
    }

    data class Item(
        val size: PhotowallSize,
        val width: Int,
        val height: Int,
        val price: Price.FinalPrice?,
        val isSelected: Boolean
    )
}
