/*
 * Shows a product category as a RecyclerView list with three kinds of rows: product tiles, a
 * product adviser card and an information bar. Callers submit a list of Item values.
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it, handing the information bar to InformationBarController. Clicks
 * are reported through the two nullable listener properties, which the owner sets. getSpanSize
 * lets a grid give the information bar a full row, while every other row takes one column.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.doOnLayouted
import de.sellato.myposterapp.core.util.extension.getArAvailability
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.feature.productinfo.DetailTransitionHelpers
import de.sellato.myposterapp.feature.productinfo.R

class ProductCategoryAdapter(
    private val translations: Translations,
    internal val imagePaths: ImagePaths,
    internal val picasso: Picasso,
    private val priceFormatter: PriceFormatter,
    private val informationBarController: InformationBarController
) :
    ListAdapter<ProductCategoryAdapter.Item, ProductCategoryAdapter.ViewHolder>(GenericDiffItemCallback<Item>()) {

    /**
     * Receives the holder's current adapter position and the tapped product's context. While it is
     * null, taps on product images do nothing.
     */
    var productItemClickListener: ((Int, ProductContext) -> Unit)? = null

    var productAdviserItemListener: (() -> Unit)? = null

    fun setNameProvider(provider: (position: Int) -> String) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The two private view types must differ from InformationBarController.VIEW_TYPE, because
        // the first matching branch wins. Any unknown type falls back to the information bar
        // layout.
        val layoutId = when (viewType) {
            VIEW_TYPE_PRODUCT -> R.layout.start_product_item
            VIEW_TYPE_PRODUCT_ADVISER -> R.layout.start_product_adviser_item
            InformationBarController.VIEW_TYPE -> InformationBarController.LAYOUT_RES

            else -> InformationBarController.LAYOUT_RES
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = getItem(position)

        when (currentItem) {
            is Item.Product -> bindProductItem(holder, currentItem, position)
            Item.InformationBar -> informationBarController.bind(holder.itemView as ViewGroup)
            Item.ProductAdviser -> bindProductAdviserItem(holder)
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Item.Product -> VIEW_TYPE_PRODUCT
            Item.InformationBar -> InformationBarController.VIEW_TYPE
            Item.ProductAdviser -> VIEW_TYPE_PRODUCT_ADVISER
        }

    private fun bindProductItem(holder: ViewHolder, item: Item.Product, position: Int) {
        val imageView = holder.itemView.findViewById<ShimmerImageView>(R.id.image)
        // This is reset on every bind because holders are recycled. Without it, a reused view
        // would still report the previous product's image as loaded until the new load finishes.
        imageView.setTag(R.id.tag_is_image_loaded, false)

        // The image path is built from imageView.width, so the width is read inside doOnLayouted
        // rather than at bind time.
        imageView.doOnLayouted {
            val imagePath = imagePaths.start(item.context.imageName, imageView.width)

            picasso.load(imagePath).apply {
                placeholder(getPlaceholderResId(position))
                fit()
            }.intoWithShimmer(imageView, {
                imageView.setTag(R.id.tag_is_image_loaded, true)
            })
        }

        imageView.setOnClickListener {
            // adapterPosition is read at click time instead of the bound position, so the reported
            // index follows inserts or removals made after binding.
            productItemClickListener?.invoke(holder.adapterPosition, item.context)
        }

        imageView.transitionName = DetailTransitionHelpers.createImageTransitionName(item.context)
        holder.itemView.findViewById<View>(R.id.backgroundView).transitionName =
            DetailTransitionHelpers.createBackgroundTransitionName(item.context)

        holder.itemView.findViewById<TextView>(R.id.title).text =
            translations["productsScreen.${item.context.id}"]

        // Fills the PRICE placeholder of the translated template with the formatted current price.
        holder.itemView.findViewById<TextView>(R.id.info).text = Translations.format(
            translations["common.priceStartingFrom"],
            arrayOf("PRICE"),
            arrayOf<Any>(priceFormatter.format(item.context.priceCurrent))
        )

        val arBadge = holder.itemView.findViewById<TextView>(R.id.badge)
        arBadge.text = translations["productsScreen.arLabel"]
        // The badge is hidden first so a recycled holder never keeps an earlier product's badge.
        // It becomes visible only when the device check reports AR as available and the product
        // itself supports AR.
        arBadge.visibility = View.GONE

        arBadge.context.getArAvailability { isAvailable ->
            arBadge.visibility =
                if (isAvailable && item.context.isArSupported) View.VISIBLE else View.GONE
        }
    }

    private fun bindProductAdviserItem(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.headline).text =
            translations["assistant.headline"]

        holder.itemView.findViewById<TextView>(R.id.info).text =
            translations["assistant.text"]

        val button = holder.itemView.findViewById<MaterialButton>(R.id.button)
        button.text = translations["assistant.button"]

        val onClickListener = View.OnClickListener {
            productAdviserItemListener?.invoke()
        }

        // The same listener goes on the whole card and on its button, so tapping either one fires
        // productAdviserItemListener.
        holder.itemView.setOnClickListener(onClickListener)
        holder.itemView.findViewById<MaterialButton>(R.id.button).setOnClickListener(onClickListener)
    }

    /**
     * Example with spanCount 3: an information bar spans all 3 columns and fills its row, while
     * products and the adviser card take 1 column each.
     */
    fun getSpanSize(position: Int, spanCount: Int): Int {
        return when (getItemViewType(position)) {
            InformationBarController.VIEW_TYPE -> spanCount
            else -> 1
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Product is a data class, so two items with equal contexts compare equal. The other two cases
     * are singletons.
     */
    sealed class Item {
        data class Product(val context: ProductContext) : Item()

        object InformationBar : Item()

        object ProductAdviser : Item()
    }

    companion object {
        private const val VIEW_TYPE_PRODUCT = 1
        private const val VIEW_TYPE_PRODUCT_ADVISER = 2
    }
}
