/*
 * Binds photobook template pages into a RecyclerView, one page or two-page spread per row.
 * onBindViewHolder sizes the page image with a shared ConstraintSet, shows or hides the refinement
 * overlay, then enqueues a Coil request for the preview path built by imagePaths. The shimmer is
 * turned on at bind time and turned off by the request listener.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateDetailItemBinding
import de.sellato.myposterapp.photobook.model.PhotobookOrientation

/**
 * Items count as the same row when their positions match, so a new list with another src at the
 * same position updates that row rather than removing and inserting it.
 */
class PhotobookTemplateDetailAdapter(
    val imagePaths: ImagePaths
) : ListAdapter<PhotobookTemplateDetailAdapter.Item, PhotobookTemplateDetailAdapter.ViewHolder>(
    GenericDiffItemCallback(
        areItemsIdentical = { oldItem: Item, newItem: Item -> oldItem.position == newItem.position }
    )
) {
    // One ConstraintSet serves every bind. clone() overwrites it from the row's layout each time,
    // so no constraints carry over from one row to the next.
    private val constraintSet = ConstraintSet()

    data class Item(
        val orientation: PhotobookOrientation,
        val singlePage: Boolean,
        val src: String,
        val refinementType: RefinementType,
        val position: Int
    )

    class ViewHolder(
        val binding: PhotobookTemplateDetailItemBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PhotobookTemplateDetailItemBinding.inflate(parent.getInflater(), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.itemView.let { itemView ->
            val constraintLayout = itemView as ConstraintLayout
            // A spread puts two pages side by side, so its ratio is twice the single-page ratio.
            // For example, 0.7 becomes 1.4.
            val aspectRatio = if (item.singlePage) {
                item.orientation.aspectRatio
            } else {
                item.orientation.aspectRatio * 2
            }

            constraintSet.apply {
                clone(constraintLayout)
                setDimensionRatio(R.id.pageImage, aspectRatio.toString())
                applyTo(constraintLayout)
            }
        }

        holder.binding.apply {
            // This result sets the overlay's visibility and also whether the image crossfades.
            val willDisplayRefinement = isDisplayed(item.refinementType)

            refinementView.apply {
                drawFullArea = true
                refinementType = item.refinementType
                visibility = if (willDisplayRefinement) View.VISIBLE else View.GONE
            }

            pageImage.apply {
                val data = imagePaths.photobookTemplatePreview(item.orientation, item.refinementType, item.src)

                // The shimmer stays on until a load succeeds or fails.
                shimmerEnabled = true
                val imageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context).apply {
                    data(data)
                    target(pageImage)
                    // ViewSizeResolver waits until pageImage is measured and loads the image at
                    // that size.
                    size(ViewSizeResolver(pageImage))
                    // The placeholder and the error drawable come from the same call on the
                    // adapter position, so a failed load keeps showing the loading image.
                    placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                    error(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                    // Crossfade is off whenever the refinement overlay is visible.
                    crossfade(!willDisplayRefinement)
                    // Both callbacks turn the shimmer off, so it stops however the request ends.
                    listener(
                        onSuccess = { _, _ ->
                            shimmerEnabled = false
                        },
                        onError = { _, _ ->
                            shimmerEnabled = false
                        }
                    )
                }.build()
                imageLoader.enqueue(request)
            }
        }
    }
}
