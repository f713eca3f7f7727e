/*
 * Renders product formats either as flat rows or as titled groups, where each group holds a nested
 * list of its formats driven by a second instance of this adapter. Every nested list shares one
 * view pool, and every group shares one collapsing coordinator, both owned by the outer adapter. A
 * click inside a group is turned into an index across all groups' formats before it reaches
 * clickListener.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.CollapsingBoxGroupCoordinator
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.databinding.TopsellersFormatItemBinding
import de.sellato.myposterapp.feature.productinfo.databinding.TopsellersGroupItemBinding

class FormatTopsellersAdapter(
    private val priceFormatter: PriceFormatter,
    private val translations: Translations,
) : ListAdapter<FormatTopsellersAdapter.Item, FormatTopsellersAdapter.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        when {
            // Two rows count as the same item only when they have the same subtype and name, so a
            // Format never matches a Group.
            oldItem is FormatTopsellersAdapter.Item.Format && newItem is FormatTopsellersAdapter.Item.Format ->
                oldItem.name == newItem.name
            oldItem is FormatTopsellersAdapter.Item.Group && newItem is FormatTopsellersAdapter.Item.Group ->
                oldItem.name == newItem.name
            else -> false
        }
    },
) {
    // Shared by every nested list, so format rows scrolled out of one group can be reused in
    // another.
    private val topsellerFormatsPool = RecyclerView.RecycledViewPool()

    // One instance is assigned to every group view, so all groups are coordinated together; it
    // starts with an empty child set.
    private val collapsingBoxGroupCoordinator = CollapsingBoxGroupCoordinator().apply {
        children = emptySet()
    }

    // Receives the index of the clicked format: the adapter position for flat rows, or the
    // flattened position across all groups for rows inside a group.
    var clickListener: ((clickedIndex: Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Item.Format -> 0
        is Item.Group -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        0 -> TopsellersFormatItemBinding.inflate(parent.getInflater(), parent, false)
            .let { ViewHolder.Format(it) }

        else -> TopsellersGroupItemBinding.inflate(parent.getInflater(), parent, false)
            .let { ViewHolder.Group(it) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Format -> (holder as ViewHolder.Format).binding.apply {
                // Reads the position at click time rather than capturing it, so moved rows report
                // their current index. A click while the position is pending (NO_POSITION) is
                // ignored.
                rootView.setOnClickListener {
                    val clickedPosition = holder.bindingAdapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) clickListener?.invoke(clickedPosition)
                }
                name.text = item.name
                item.price?.let { finalPrice ->
                    if (finalPrice.current < finalPrice.original) {
                        strikePrice.text = priceFormatter.format(null, finalPrice.original.toDouble())
                        strikePrice.isVisible = true
                        holder.itemView.context.getColor(R.color.pink).also { pinkColor ->
                            price.setTextColor(pinkColor)
                        }
                    } else {
                        // Visibility and colour are reset in every branch because a recycled
                        // holder may still carry a previous discounted row's state.
                        strikePrice.isVisible = false
                        price.setTextColor(price.context.getThemeColor(android.R.attr.textColorPrimary))
                    }
                    price.text = priceFormatter.format(null, finalPrice.current.toDouble())
                } ?: run {
                    strikePrice.isVisible = false
                    price.setTextColor(price.context.getThemeColor(android.R.attr.textColorPrimary))
                    // When no price is known, a translated placeholder is shown instead of an
                    // amount.
                    price.text = translations.get("common.priceUpdatingShort")
                }
            }
            is Item.Group -> (holder as ViewHolder.Group).binding.apply {
                rootView.coordinator = collapsingBoxGroupCoordinator
                // A fresh nested adapter is built on each bind and filled with this group's
                // formats. Its click listener, set below, flattens all groups, so with groups of 2
                // and 3 formats the second format of the second group reports index 3.
                val adapter = FormatTopsellersAdapter(priceFormatter, translations).also { adapter ->
                    adapter.submitList(item.items)
                }
                rootView.findViewById<TextView>(R.id.groupHeaderName).text = item.name
                val price = item.price?.let { priceFormatter.format(null, it.current.toDouble()) }
                    ?: translations.get("common.priceUpdatingShort")
                // The translated template's [PRICE] token is replaced by the group's formatted
                // current price or the placeholder.
                rootView.findViewById<TextView>(R.id.groupHeaderPrice).text =
                    translations.get("common.priceStartingFrom").replace("[PRICE]", price)
                rootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                    setRecycledViewPool(topsellerFormatsPool)
                    layoutManager = LinearLayoutManager(holder.itemView.context)
                    this.adapter = adapter
                    // Group holders are reused, so the divider is added only once instead of
                    // stacking a new one on every bind.
                    if (itemDecorationCount == 0) addItemDecoration(MaterialDividerItemDecoration(holder.itemView.context, LinearLayoutManager.VERTICAL))
                    itemAnimator = null
                    isNestedScrollingEnabled = true
                }
                // Map the index within the group to the index across all groups' formats
                adapter.clickListener = { clickedIndex ->
                    val index = currentList.map { (it as Item.Group).items }
                        .flatten()
                        .indexOf(item.items[clickedIndex])
                    clickListener?.invoke(index)
                }
            }
        }
    }

    sealed class Item {
        data class Format(val name: String, val price: Price.FinalPrice?) : Item()
        data class Group(
            val name: String,
            val price: Price.FinalPrice?,
            val items: List<Format>,
        ) : Item()
    }

    // Each subtype wraps the binding for one view type; onBindViewHolder casts to the subtype that
    // matches the item, relying on getItemViewType.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Format(val binding: TopsellersFormatItemBinding) : ViewHolder(binding.rootView)
        class Group(val binding: TopsellersGroupItemBinding) : ViewHolder(binding.rootView)
    }
}
