/*
 * Shows each voucher price as a selectable text item in a RecyclerView and passes taps back to the
 * caller as adapter positions. The diff callback compares only the price, so items that differ
 * only in selection are matched by their price. Binding formats the price as a whole amount in the
 * configured currency, or in the formatter's default currency when none is given. It then replaces
 * the currency symbol with the currency code.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.feature.productinfo.databinding.GiftVoucherPriceItemBinding
import java.util.Currency

class GiftVoucherPriceAdapter(
  private val currency: String?,
  private val priceFormatter: PriceFormatter
) : ListAdapter<GiftVoucherPriceAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback<Item> { a, b -> a.price == b.price }) {
  // The listener gets only the adapter position, so the caller maps it back to a price in its own
  // list.
  var itemClickListener: ((position: Int) -> Unit)? = null
  data class Item(val price: Int, val isSelected: Boolean)

  class ViewHolder(val binding: GiftVoucherPriceItemBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    /**
     * onCreateViewHolder creates only this ViewHolder type, so this cast holds for every bound
     * holder.
     */
    holder as ViewHolder
    val item = getItem(position)!!

    /**
     * Reports the holder's current position at click time, not the position captured at bind time.
     */
    holder.binding.priceText.setOnClickListener {
      val clickedPosition = holder.bindingAdapterPosition
      // Clicks that arrive while the holder has no adapter position are dropped, for example
      // during removal.
      if (clickedPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(clickedPosition)
    }

    val currencyInstance = if (currency != null) {
      Currency.getInstance(currency) ?: priceFormatter.currencyInstance
    } else {
      priceFormatter.currencyInstance
    }
    val formatter = priceFormatter.integerFormatter
    /**
     * The currency is set on the formatter at every bind, so each item is formatted with the
     * currency chosen above.
     */
    formatter.currency = currencyInstance

    // shows the currency code instead of the default currency symbol
    val price = formatter.format(item.price.toFloat())
      .replace(currencyInstance.symbol, currencyInstance.currencyCode + " ")
      .trim()

    /**
     * The selected flag lets the item's layout style the currently chosen price.
     */
    holder.binding.priceText.isSelected = item.isSelected
    holder.binding.priceText.text = price
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(
      R.layout.gift_voucher_price_item,
      parent,
      false
    )

    return ViewHolder(GiftVoucherPriceItemBinding.bind(view))
  }
}
