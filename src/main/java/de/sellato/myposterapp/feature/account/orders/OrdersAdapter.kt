/*
 * Shows a list of order overviews, one row per order, built on ListAdapter. Rows are matched by
 * order number, and their stable ids come from that same number. onBindViewHolder fills a row with
 * status colour and icon, order number, date plus article count, price and a thumbnail loaded with
 * Coil. A row click reports the holder's current adapter position through itemClickListener.
 * onCreateViewHolder inflates orders_item and builds OrdersItemBinding by looking up each child
 * view, throwing with the name of the first one it cannot find.
 */
package de.sellato.myposterapp.feature.account.orders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.load
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.feature.account.databinding.OrdersItemBinding
import java.text.DateFormat

/**
 * Two overviews with the same number count as the same item, so a changed status or price updates
 * the existing row instead of replacing it.
 */
class OrdersAdapter(
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    dateFormatUtil: DateFormatUtil,
) : ListAdapter<CustomerOrderOverview, OrdersAdapter.ViewHolder>(GenericDiffItemCallback({ old, new -> old.number == new.number })) {

    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, dateFormatUtil.locale)

    init {
        // RecyclerView refuses to change this once observers are registered, so it is set in init,
        // before the adapter can be attached.
        setHasStableIds(true)
    }

    // The listener receives an adapter position, not an order; while it is null, clicks do
    // nothing.
    var itemClickListener: ((Int) -> Unit)? = null

    class ViewHolder(val binding: OrdersItemBinding) : RecyclerView.ViewHolder(binding.root)

    // The id is derived from the order number, the same key the diff callback uses, so an order
    // keeps its id across list updates.
    override fun getItemId(position: Int) = getItem(position).number.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            itemView.run {
                val item = getItem(position)
                val color = ContextCompat.getColor(context, item.status.getColorRes())

                with(binding) {
                    // The position is read when the click happens rather than captured from the
                    // bind, because rows can move without being rebound; NO_POSITION (a removed
                    // holder or pending update) drops the click.
                    root.setOnClickListener {
                        val currentPosition = holder.bindingAdapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            itemClickListener?.invoke(currentPosition)
                        }
                    }
                    // One resolved colour serves both the side strip and the status icon tint.
                    colorIndicator.setBackgroundColor(color)
                    statusIcon.run {
                        setImageResource(item.status.getIconRes())
                        setTint(color)
                    }
                    statusNameTextView.text =
                        translations["account.orderTracking.${item.status}"]
                    // Translations.format puts the order number in place of the NUMBER
                    // placeholder.
                    numberTextView.text = Translations.format(
                        translations["account.orderOverview.orderNumber"],
                        arrayOf("NUMBER"),
                        arrayOf<Any>(item.number)
                    )
                    // The formatted date and the article count text are joined by the
                    // translations' vertical separator.
                    dateAndNumArticlesTextView.text = translations.verticalSeparator(
                        dateFormat.format(item.date),
                        Translations.format(
                            translations["account.orderOverview.numArticles"],
                            arrayOf("NUMBER"),
                            arrayOf<Any>(item.articleCount)
                        )
                    )
                    price.text = priceFormatter.format(item.currencyString, item.priceCurrent)
                    // The thumbnail is resized to a square of article_thumbnail_size and fades in
                    // once loaded.
                    image.load(item.imageUrl) {
                        val imageSize = itemView.context.getDimen(R.dimen.article_thumbnail_size)

                        transformations(ResizeTransformation(imageSize, imageSize))
                        crossfade(true)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.getInflater().inflate(R.layout.orders_item, parent, false)

        // Binds the item layout by hand, reporting the first missing child view
        var missingId = R.id.colorIndicator
        // missingId is reassigned before each lookup, so when a lookup returns null the exception
        // below names exactly that view.
        val colorIndicator = ViewBindings.findChildViewById<View>(view, R.id.colorIndicator)
        if (colorIndicator != null) {
            missingId = R.id.dateAndNumArticlesTextView
            val dateAndNumArticlesTextView =
                ViewBindings.findChildViewById<TextView>(view, R.id.dateAndNumArticlesTextView)
            if (dateAndNumArticlesTextView != null) {
                missingId = R.id.discloseIcon
                // The disclose icon must exist but is not passed to the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.discloseIcon) != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                    if (image != null) {
                        missingId = R.id.numberTextView
                        val numberTextView = ViewBindings.findChildViewById<TextView>(view, R.id.numberTextView)
                        if (numberTextView != null) {
                            missingId = R.id.price
                            val price = ViewBindings.findChildViewById<TextView>(view, R.id.price)
                            if (price != null) {
                                missingId = R.id.statusIcon
                                val statusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.statusIcon)
                                if (statusIcon != null) {
                                    missingId = R.id.statusNameTextView
                                    val statusNameTextView =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.statusNameTextView)
                                    if (statusNameTextView != null) {
                                        // The root must be a ConstraintLayout; any other root type
                                        // fails this cast with ClassCastException.
                                        return ViewHolder(
                                            OrdersItemBinding(
                                                view as ConstraintLayout,
                                                colorIndicator,
                                                dateAndNumArticlesTextView,
                                                image,
                                                numberTextView,
                                                price,
                                                statusIcon,
                                                statusNameTextView
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the message shows the resource name of that child's
        // id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
