/*
 * Loads gift voucher design images into the rows of a SushiSelectorAdapter by overriding its image
 * loading step. For each row it finds the image view, centres the image inside it with
 * half-dimension padding on every side, and hands the view to Coil.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable

class GiftVoucherDesignAdapter : SushiSelectorAdapter() {
    override fun loadImage(holder: SushiSelectorAdapter.ViewHolder, item: SushiSelectorAdapter.Item) {
        val imageView = holder.itemView.findViewById<ShapeImageView>(R.id.image)
        imageView.apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(
                context.getDimen(R.dimen.half),
                context.getDimen(R.dimen.half),
                context.getDimen(R.dimen.half),
                context.getDimen(R.dimen.half)
            )
            // The request runs asynchronously. ViewSizeResolver sizes the image to the view's
            // measured size, the placeholder shows until loading finishes, and the result then
            // crossfades in.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(item.imageUrl)
                    .target(this)
                    .size(ViewSizeResolver(this))
                    .placeholder(imagePlaceholderDrawable)
                    .crossfade(true)
                    .build()
            )
        }
    }
}
