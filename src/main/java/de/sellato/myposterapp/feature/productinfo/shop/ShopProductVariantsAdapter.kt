/*
 * Shows a list of shop product variants, each row with name, current price, an original price that
 * appears only when it differs, and a selected state. Rows are diffed by variant id, and a click
 * reports the variant id and the row's position at click time to the optional clickListener.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.feature.productinfo.databinding.ShopProductVariantItemBinding

/**
 * The lambda given to the diff callback treats two items as the same row when their variant ids
 * match, so ids should be unique within one submitted list.
 */
class ShopProductVariantsAdapter(private val priceFormatter: PriceFormatter) :
    ListAdapter<ShopProductVariantsAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback<Item> { oldItem, newItem -> oldItem.variant.id == newItem.variant.id }
    ) {

    data class Item(val variant: ShopProductVariant, val selected: Boolean)

    class ViewHolder(val binding: ShopProductVariantItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    // Receives the variant id and the adapter position; while it is null, clicks do nothing.
    var clickListener: ((Long, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShopProductVariantItemBinding.inflate(parent.getInflater(), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder as ViewHolder

        val item = getItem(position)
        val variant = item.variant

        with(holder.binding) {
            // The position is read when the click happens, not at bind time, so it stays current
            // after items move without a rebind.
            root.setOnClickListener { clickListener?.invoke(item.variant.id, holder.absoluteAdapterPosition ) }
            name.text = variant.name

            val priceCurrent = variant.priceCurrent
            val priceOriginal = variant.priceOriginal

            this.priceCurrent.text = priceFormatter.format(null, priceCurrent)
            priceOriginal.let {
                this.priceOriginal.text = priceFormatter.format(null, it)
                // For example, current 14.99 and original 19.99 shows both prices, while equal
                // prices hide the original.
                this.priceOriginal.visibility = if (priceCurrent == it) View.GONE else View.VISIBLE
            }

            root.isSelected = item.selected
        }
    }
}
