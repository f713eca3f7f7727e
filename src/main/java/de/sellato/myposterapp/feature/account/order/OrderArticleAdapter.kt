/*
 * Renders each ordered article as a RecyclerView row with its name, quantity, delivery status,
 * formatted price, a Coil-loaded thumbnail and reorder controls. Each row is driven by an Item
 * that pairs the article with the order's currency, status and reorder state, and every visible
 * label is looked up in Translations by key. Rows are diffed and given stable ids by article
 * number, so two articles with the same number count as the same row. Reorder clicks report the
 * row's current position, while the success button's listener takes no argument.
 */
package de.sellato.myposterapp.feature.account.order

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderArticle
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderStatus
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.feature.account.databinding.OrderArticleItemBinding

class OrderArticleAdapter(
    private val priceFormatter: PriceFormatter,
    private val translations: Translations,
) : ListAdapter<OrderArticleAdapter.Item, OrderArticleAdapter.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        oldItem.article.number == newItem.article.number
    }
) {
    init {
        // Stable ids come from getItemId, so they follow the same article-number identity that the
        // diff callback uses.
        setHasStableIds(true)
    }

    class ViewHolder(val binding: OrderArticleItemBinding) : RecyclerView.ViewHolder(binding.root)

    var reorderButtonClickListener: ((Int) -> Unit)? = null
    var reorderSuccessButtonClickListener: (() -> Unit)? = null

    override fun getItemId(position: Int): Long {
        val item = getItem(position)

        // The number's hashCode widened to Long: equal numbers always give equal ids.
        return item.article.number.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = OrderArticleItemBinding.inflate(parent.inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val article = item.article
        val articleStatus = item.articleStatus

        holder.binding.apply {
            name.text = article.name
            // Fills the [QUANTITY] placeholder in the translated template, so a quantity of 3 puts
            // "3" where the placeholder stood.
            quantity.text = translations
                .get("account.orderDetail.quantity")
                .replace("[QUANTITY]", article.quantity.toString())
            // The tracking key is built from the status's string form, so each status value needs
            // its own matching "account.orderTracking." entry.
            status.text = "${translations.get("account.delivery.title")}: ${translations.get("account.orderTracking.$articleStatus")}"
            price.text = priceFormatter.format(item.currencyString, article.price)

            // Non-reorderable articles drop the button and its space (GONE), while reorderable
            // ones keep the space but hide the button (INVISIBLE) once a reorder is requested or
            // has succeeded.
            when (article.reorderable) {
                true -> reorderButton.visibility = if (item.reorderStatus != OrderArticleReorderStatus.NONE) INVISIBLE else VISIBLE
                else -> reorderButton.visibility = GONE
            }
            reorderButton.text = translations.get("account.orderDetail.reorderButton")
            reorderButton.setOnClickListener {
                // Read at click time rather than captured at bind, because the row may have moved
                // since then; NO_POSITION during removal or layout skips the callback.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) reorderButtonClickListener?.invoke(currentPosition)
            }
            // The button stays visible but disabled while this item's reorder request is ongoing.
            reorderButton.isEnabled = !item.isReorderRequestOngoing

            // The progress text and bar appear only in REQUESTED and the success button only in
            // SUCCESS, so at most one of these groups shows at a time.
            reorderProgressText.visibility = if (item.reorderStatus == OrderArticleReorderStatus.REQUESTED) VISIBLE else GONE
            reorderProgressText.text = translations.get("account.orderDetail.reorderProgress")
            reorderProgressBar.visibility = if (item.reorderStatus == OrderArticleReorderStatus.REQUESTED) VISIBLE else GONE

            reorderSuccessButton.visibility = if (item.reorderStatus == OrderArticleReorderStatus.SUCCESS) VISIBLE else GONE
            reorderSuccessButtonText.text = translations.get("account.orderDetail.reorderSuccess")
            reorderSuccessButton.setOnClickListener { reorderSuccessButtonClickListener?.invoke() }

            // Each bind enqueues a new request that targets the image view, resizes the thumbnail
            // to a square of the article_thumbnail_size dimension and crossfades it in.
            val imageLoader = Coil.imageLoader(image.context)
            val size = image.context.getDimen(R.dimen.article_thumbnail_size)
            val request = ImageRequest.Builder(image.context)
                .data(article.imageUrl)
                .target(image)
                .transformations(ResizeTransformation(size, size))
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
        }
    }

    // Per-row display state that the adapter only reads, so a change takes effect by submitting a
    // new list.
    data class Item(
        val article: CustomerOrderArticle,
        val currencyString: String,
        val articleStatus: CustomerOrderStatus,
        val reorderStatus: OrderArticleReorderStatus,
        val isReorderRequestOngoing: Boolean,
    )
}
