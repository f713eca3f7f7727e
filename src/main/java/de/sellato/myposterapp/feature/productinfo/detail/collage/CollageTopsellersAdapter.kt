/*
 * Shows collage layouts as preview tiles in a RecyclerView list. Each bind cancels the holder's
 * earlier render, clears its image, and then renders a bitmap of the layout through
 * CollageRenderer in the view tree's lifecycle scope. That render starts at once if the item is
 * attached, or on its first attach otherwise. Items are diffed by gridName, and a tap on the image
 * passes the bound layout to onClickListener. The ViewHolder's renderJob is the state that lets a
 * rebind stop a stale render.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collage

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.databinding.CollageTopsellersItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The diff lambda treats two layouts as the same item when their gridName values match.
 */
class CollageTopsellersAdapter(private val translations: Translations, private val renderer: CollageRenderer) :
    ListAdapter<CollageLayout, RecyclerView.ViewHolder>(
        GenericDiffItemCallback { old, new ->
            old.gridName == new.gridName
        }
    ) {
    // This is read at tap time, so a listener set after binding still applies. While it is null,
    // taps do nothing.
    var onClickListener: ((CollageLayout) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageTopsellersItemBinding.inflate(parent.getInflater(), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder as ViewHolder
        val layout = getItem(position)
        // A recycled holder may still be rendering its previous layout. Cancelling that job and
        // clearing the image keeps an old preview from appearing on this item.
        holder.renderJob?.cancel()
        holder.binding.image.setImageDrawable(null)

        // The lambda captures this bind's layout, and the next bind replaces it.
        holder.binding.image.setOnClickListener {
            onClickListener?.invoke(layout)
        }
        // Render the layout preview once the item view is attached and has a lifecycle owner
        holder.binding.root.run {
            // The colour is read once at bind time and captured by whichever render runs.
            val collageBackgroundColor = context.getThemeColor(R.attr.colorSurfaceDarkest)
            if (isAttachedToWindow) {
                // If the view tree has no lifecycle owner, renderJob becomes null and the tile
                // stays blank.
                holder.renderJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    runCatching {
                        // The preview collage has no images. Apart from the layout and its aspect
                        // ratio, the arguments are the same for every tile.
                        val collage = Collage(
                            layout,
                            CollageFormatGroup("", layout.aspectRatio(), emptySet()),
                            emptyList(),
                            emptyList(),
                            0,
                            0.04f,
                            0.04f,
                            0,
                            -1
                        )
                        // The renderer gets a single target size, the sushi_item_size dimension in
                        // pixels.
                        val size = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.sushi_item_size)
                        val dimensions = listOf(size)
                        val image = renderer.render(
                            collage,
                            collageBackgroundColor,
                            dimensions,
                            0f,
                            null
                        )
                        holder.binding.image.setImageBitmap(image)
                    }.onFailure {
                        holder.binding.image.setImageDrawable(null)
                    }
                }
            } else {
                // Until the item is attached, no lifecycle owner can be found, so rendering waits
                // for the attach.
                addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // The listener removes itself so that it renders only on the first
                            // attach after this bind.
                            removeOnAttachStateChangeListener(this)
                            // A job started meanwhile is cancelled so that only this render sets
                            // the image.
                            holder.renderJob?.cancel()
                            holder.renderJob = v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                runCatching {
                                    val collage = Collage(
                                        layout,
                                        CollageFormatGroup("", layout.aspectRatio(), emptySet()),
                                        emptyList(),
                                        emptyList(),
                                        0,
                                        0.04f,
                                        0.04f,
                                        0,
                                        -1
                                    )
                                    val size =
                                        holder.itemView.context.resources.getDimensionPixelSize(R.dimen.sushi_item_size)
                                    val dimensions = listOf(size)
                                    val image = renderer.render(
                                        collage,
                                        collageBackgroundColor,
                                        dimensions,
                                        0f,
                                        null
                                    )
                                    holder.binding.image.setImageBitmap(image)
                                }.onFailure {
                                    holder.binding.image.setImageDrawable(null)
                                }
                            }
                        }

                        // Detaching does not stop a running render.
                        override fun onViewDetachedFromWindow(v: View) = Unit
                    }
                )
            }
        }

        // For a layout with four rects, "[Number]" in the translated text becomes "4".
        val text = translations.get("configurator.collage.addImages")
            .replace("[Number]", layout.rects.size.toString())
        holder.binding.info.text = text
    }

    class ViewHolder(val binding: CollageTopsellersItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This holds the current preview render for this holder, or null if none was started.
         */
        var renderJob: Job? = null
    }
}
