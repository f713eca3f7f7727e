/*
 * Shows canvas background choices, each either a solid color or an image, with one ShapeImageView
 * per row. Rows are diffed and given stable ids by background id, so one id must not appear twice
 * in a list. For an image row, the width comes from a fixed dimen height times the row's aspect
 * ratio. A thumbnail path is then built from the source, an optional orientation prefix and a
 * width suffix chosen by ImagePaths, and the image is loaded with Coil. Clicks pass the bound
 * background to itemClickListener.
 */
package de.sellato.myposterapp.core.canvas

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.inflate
import kotlin.math.roundToInt

class CanvasBackgroundsAdapter(
    private val imagePaths: ImagePaths
) : ListAdapter<CanvasBackgroundsAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback { old, new -> old.background.id == new.background.id }) {
    init {
        // Stable ids come from getItemId, so each background id in a submitted list has to be
        // unique.
        setHasStableIds(true)
    }

    // The owner sets this. It gets the clicked row's background and does nothing while it is null.
    var itemClickListener: ((CanvasBackgroundItem) -> Unit)? = null

    override fun getItemId(position: Int): Long {
        return getItem(position).background.id.toLong()
    }

    // Image rows get type 1 and color rows get type 2. onCreateViewHolder gives type 1 the image
    // layout and every other type the color layout.
    override fun getItemViewType(position: Int): Int {
        val background = getItem(position).background
        return when (background) {
            is CanvasBackgroundItem.Image -> 1
            is CanvasBackgroundItem.Color -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val (background, orientationPrefix, aspectRatio, isSelected) = getItem(position)

        // This cast requires the root view of both item layouts to be a ShapeImageView.
        val backgroundView = holder.itemView as ShapeImageView
        when (background) {
            is CanvasBackgroundItem.Color -> {
                backgroundView.fillColor = background.color
                // Clears any image left behind when a recycled image row is reused for a color.
                backgroundView.setImageDrawable(null)
            }

            is CanvasBackgroundItem.Image -> {
                val height = backgroundView.context.bindDimen(R.dimen.canvas_design_item_height).value.toInt()
                // For example, a height of 100 px and an aspectRatio of 1.5 round to a width of
                // 150.
                val width = (height * aspectRatio).roundToInt()

                backgroundView.fillColor = Color.WHITE

                // The width is set on every bind because a recycled view keeps the previous row's
                // width, and assigning layoutParams again requests a new layout.
                val layoutParams = backgroundView.layoutParams ?: throw NullPointerException(
                    "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
                )
                layoutParams.width = width
                backgroundView.layoutParams = layoutParams

                val imagePath = StringBuilder().apply {
                    // The !! relies on the fragment's update having already dropped Image items
                    // whose background is null.
                    append(background.background!!.src)
                    append("_designer-toolbar")
                    orientationPrefix?.let { append("_${orientationPrefix}") }
                    // The suffix is picked from the thumbnail width table using the rounded width
                    // computed above.
                    append(
                        ImagePaths.getWidthSuffix(
                            ImagePaths.CANVAS_BACKGROUND_THUMBNAIL_WIDTHS,
                            width
                        )
                    )
                    append(".jpg")
                }.toString()

                val imageLoader = Coil.imageLoader(backgroundView.context)
                val request = ImageRequest.Builder(backgroundView.context)
                    .data(imagePath)
                    .target(backgroundView)
                    .size(width, height)
                    .crossfade(true)
                    .build()
                imageLoader.enqueue(request)
            }
        }

        backgroundView.isSelected = isSelected
        // The lambda reads itemClickListener at click time, so a listener assigned later still
        // receives clicks.
        backgroundView.setOnClickListener { itemClickListener?.invoke(background) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (viewType == 1) {
            R.layout.canvas_background_image_item
        } else {
            R.layout.canvas_background_color_item
        }
        return ViewHolder(parent.inflate(layoutId, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    data class Item(
        val background: CanvasBackgroundItem,
        val orientationPrefix: String?,
        val aspectRatio: Double,
        val isSelected: Boolean
    )
}
