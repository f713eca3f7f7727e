/*
 * Shows photowall product categories as cards in a RecyclerView. Each Item pairs a ProductContext
 * with an element count, and onBindViewHolder fills a card with an image, transition names, a
 * translated title, a set-size subtitle and a starting price. The diff callback treats two rows as
 * the same item when their photowall types match. Image clicks are passed to productClickListener,
 * which callers assign after construction.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.doOnLayouted
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.feature.productinfo.DetailTransitionHelpers
import de.sellato.myposterapp.feature.productinfo.R

class PhotowallCategoryAdapter(
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    val imagePaths: ImagePaths,
    val picasso: Picasso
) : ListAdapter<PhotowallCategoryAdapter.Item, PhotowallCategoryAdapter.ViewHolder>(
    // items are the same when they share the photowall type
    GenericDiffItemCallback<Item> { oldItem, newItem ->
        oldItem.context.photowallType == newItem.context.photowallType
    }
) {
    // Stays null until assigned, and image clicks do nothing while it is null.
    var productClickListener: ((position: Int, productContext: ProductContext) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        parent.inflate(R.layout.photowall_product_category_item, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.itemView) {
            val image = findViewById<ShimmerImageView>(R.id.image)

            image.setOnClickListener {
                // Reads adapterPosition when the click happens, not the bind-time position, so the
                // value follows later moves of the row.
                productClickListener?.invoke(holder.adapterPosition, item.context)
            }
            // The placeholder is chosen by position, and the loaded flag is reset to false, so a
            // recycled view does not keep the previous row's state.
            image.setImageResource(getPlaceholderResId(position))
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setTag(R.id.tag_is_image_loaded, false)
            // Loading waits for layout because the request path needs image.width, which is known
            // only after layout, and fit() then scales the image to the view bounds.
            image.doOnLayouted {
                picasso.load(imagePaths.start(item.context.imageName, image.width)).apply {
                    placeholder(getPlaceholderResId(position))
                    fit()
                    intoWithShimmer(image, {
                        // The flag becomes true only when intoWithShimmer runs this callback.
                        image.setTag(R.id.tag_is_image_loaded, true)
                    })
                }
            }
            // The image and background transition names are built from this item's context by
            // DetailTransitionHelpers.
            image.transitionName = DetailTransitionHelpers.createImageTransitionName(item.context)

            findViewById<View>(R.id.backgroundView).transitionName =
                DetailTransitionHelpers.createBackgroundTransitionName(item.context)

            // The key follows the photowall type: for type 3 it is "material.type.photowall-3".
            findViewById<TextView>(R.id.title).text =
                translations.get(
                    "material.type.photowall-${item.context.photowallType}"
                )
            // Replaces the NUMBER placeholder in the translated text with elementsCount.
            findViewById<TextView>(R.id.subtitle).text = Translations.format(
                translations.get("photowall.set.text"),
                arrayOf("NUMBER"),
                arrayOf<Any>(item.elementsCount)
            )
            // Replaces the PRICE placeholder with priceCurrent after priceFormatter formats it.
            findViewById<TextView>(R.id.info).text = Translations.format(
                translations.get("common.priceStartingFrom"),
                arrayOf("PRICE"),
                arrayOf<Any>(priceFormatter.format(item.context.priceCurrent))
            )
        }
    }

    data class Item(
        val context: ProductContext,
        val elementsCount: Int
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
