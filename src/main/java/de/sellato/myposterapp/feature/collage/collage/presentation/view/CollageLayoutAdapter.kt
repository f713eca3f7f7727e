/*
 * Shows collage layouts in a RecyclerView, each as a thumbnail drawn by CollageRenderer from an
 * empty collage built on that layout. The adapter marks the selected item through its root view's
 * selected state and reports taps as adapter positions through clickListener. Each bind cancels
 * the holder's previous render job. Once the view is attached, a new render starts in the view
 * tree's lifecycle scope, so a bitmap finished for an earlier bind is dropped instead of being
 * shown.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.feature.collage.databinding.CollageLayoutItemBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class CollageLayoutAdapter(
    val renderer: CollageRenderer
) : ListAdapter<CollageLayoutAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.layout.gridName == new.layout.gridName }
) {
    // Receives the position read when the tap happens, which can be RecyclerView.NO_POSITION (-1)
    // while the item is being removed.
    var clickListener: ((Int) -> Unit)? = null

    data class Item(
        val layout: CollageLayout,
        val selected: Boolean
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageLayoutItemBinding.inflate(parent.getInflater(), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position)
        val binding = holder.binding

        // The position is read on click rather than captured from position, so it stays correct
        // after the item moves.
        binding.image.setOnClickListener { clickListener?.invoke(holder.bindingAdapterPosition) }
        binding.root.apply {
            isSelected = item.selected

            // Rendering needs the view's lifecycle, which is only available once attached
            holder.renderJob?.cancel()
            // Runs at once if the view is already attached, otherwise once on the next attach.
            doOnAttach { view ->
                holder.renderJob?.cancel()
                // Without a lifecycle owner no render starts, and renderJob becomes null.
                holder.renderJob = view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    val context = holder.binding.root.context

                    try {
                        // The item's height in pixels is the only target size passed to the
                        // renderer.
                        val pixelHeight = holder.itemView.context.resources.getDimensionPixelSize(
                            R.dimen.collage_layout_item_height
                        )

                        // With no tiles or texts and the aspect ratio taken from the layout
                        // itself, the thumbnail depends only on the layout.
                        val bitmap = renderer.render(
                            Collage(
                                layout = item.layout,
                                formatGroup = CollageFormatGroup(
                                    type = "",
                                    aspectRatio = item.layout.aspectRatio(),
                                    recommendedGridsNames = emptySet()
                                ),
                                tiles = emptyList(),
                                texts = emptyList(),
                                backgroundColor = Color.TRANSPARENT,
                                outerMargin = 0.04F,
                                innerMargin = 0.04F,
                                rotations = 0,
                                marginScale = -1
                            ),
                            // Opaque tiles, so the layout shows; the item's tint colours them
                            // by selected state.
                            context.getColor(R.color.gray),
                            listOf(pixelHeight),
                            0F,
                            null
                        )

                        // Stops here if the holder was rebound during rendering, so the bitmap is
                        // not set.
                        ensureActive()
                        holder.binding.image.setImageBitmap(bitmap)
                    } catch (error: CancellationException) {
                        // Rethrown so that a cancellation is neither logged as a failure nor
                        // clears the image.
                        throw error
                    } catch (error: Throwable) {
                        Timber.e(error, "Collage layout could not be rendered.")

                        // Clearing keeps a failed item from still showing a recycled item's
                        // bitmap.
                        holder.binding.image.setImageDrawable(null)
                    }
                }
            }
        }
    }

    class ViewHolder(
        val binding: CollageLayoutItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Job for the latest render; every rebind cancels it.
         */
        var renderJob: Job? = null
    }
}
