/*
 * Shows calendar format variants in a RecyclerView list, each with an icon, a translated name, a
 * "starting from" price and a selected state. The list is submitted as Item values, and the diff
 * callback matches rows by formatType. On bind, each row is filled from its Item. A click on a row
 * reports that row's format type through itemClickListener, which the owner sets.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.view.util.SelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarFormatSelectionVariantItemBinding

class CalendarFormatSelectionAdapter(private val priceFormatter: PriceFormatter, private val translations: Translations) : ListAdapter<CalendarFormatSelectionAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback<CalendarFormatSelectionAdapter.Item> { oldItem, newItem -> oldItem.formatType == newItem.formatType }) {
    // Set by the owner; while it is null, clicks are ignored.
    var itemClickListener: ((String) -> Unit)? = null

    class ViewHolder(val binding: CalendarFormatSelectionVariantItemBinding) : RecyclerView.ViewHolder(binding.root)

    class Item(val price: Double, val formatType: String, val isSelected: Boolean) {

        /**
         * Price is compared with compareTo rather than ==, so NaN equals NaN while 0.0 and -0.0
         * differ. hashCode follows the same rule, which keeps the two consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Item) {
                return false
            }
            if (formatType != other.formatType) {
                return false
            }
            if (price.compareTo(other.price) != 0) {
                return false
            }
            return isSelected == other.isSelected
        }

        override fun hashCode(): Int {
            var result = formatType.hashCode()
            result = result * 31 + price.hashCode()
            result = result * 31 + (if (isSelected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Item(formatType=$formatType, price=$price, isSelected=$isSelected)"
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid because onCreateViewHolder only ever creates this ViewHolder type.
        val viewHolder = holder as ViewHolder
        val item = getItem(position)
        // The listener is set again on every bind because it captures the item bound at this
        // moment, and holders are recycled.
        viewHolder.itemView.setOnClickListener {
            itemClickListener?.invoke(item.formatType)
        }
        val calendarFormatSelectionVariantItemBinding = viewHolder.binding
        val resources = calendarFormatSelectionVariantItemBinding.root.context.resources
        // The icon drawable is looked up by name, derived from the format type
        val identifier = resources.getIdentifier("calendar_format_" + item.formatType.replace("-", "_"), "drawable", "de.sellato.myposterapp")
        val imageView = calendarFormatSelectionVariantItemBinding.formatIcon
        // A result of 0 means no drawable has that name, so the image is cleared and a recycled
        // row cannot keep an old icon.
        if (identifier == 0) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(identifier)
        }
        calendarFormatSelectionVariantItemBinding.name.text = translations.get("calendar.size." + item.formatType)
        // The "[PRICE]" placeholder in the translated text is replaced by the formatted price.
        calendarFormatSelectionVariantItemBinding.price.text = translations.get("common.priceStartingFrom").replace("[" + "PRICE" + ']', priceFormatter.format(item.price, null).toString())
        val isSelected = item.isSelected
        val name = calendarFormatSelectionVariantItemBinding.name
        name.setSelectedTextStyle(isSelected)
        val price = calendarFormatSelectionVariantItemBinding.price
        // The price always stays bold, while the name's style depends only on whether the row is
        // selected.
        price.setSelectedTextStyle(isSelected, SelectedTextStyle.ALWAYS_BOLD)
        // Setting the root's selected flag lets selector backgrounds reflect the chosen row.
        calendarFormatSelectionVariantItemBinding.root.isSelected = isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is not attached to the parent here, because RecyclerView attaches it itself.
        val calendarFormatSelectionVariantItemBindingInflate = CalendarFormatSelectionVariantItemBinding.inflate(parent.inflater, parent, false)
        return ViewHolder(calendarFormatSelectionVariantItemBindingInflate)
    }
}
