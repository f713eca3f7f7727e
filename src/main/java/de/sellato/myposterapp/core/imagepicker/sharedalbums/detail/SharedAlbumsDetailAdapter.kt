/*
 * Shows shared-album images in a RecyclerView grid and diffs list updates through the DiffUtil
 * callback it is given. Binding a row loads a thumbnail through Coil once the image view has a
 * size, choosing the file by the view's width. Selection state is then applied: it animates when
 * the same image is bound again to the same view, and is set at once when the view is recycled or
 * bound for the first time. The view's tag holds the last bound image id so that case can be told
 * apart. Taps, long presses, long-press releases and remove-button clicks are passed to nullable
 * listener fields.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.databinding.SharedAlbumsDetailItemBinding
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.toggleWithBouncyScale
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

/**
 * The callback decides when two items are the same entry and when their contents changed, so it
 * controls which rows rebind.
 */
class SharedAlbumsDetailAdapter(callback: DiffUtil.ItemCallback<Item>) :
    ListAdapter<SharedAlbumsDetailAdapter.Item, RecyclerView.ViewHolder>(callback) {
    /**
     * Each listener may be null, and an event is then dropped; a null click listener also makes a
     * tap report that it was not handled.
     */
    var itemClickListener: ((SharedAlbumImage) -> Unit)? = null
    var itemLongPressReleasedListener: (() -> Unit)? = null
    var itemLongPressedListener: ((SharedAlbumImage) -> Unit)? = null
    var removeButtonClickListener: ((SharedAlbumImage) -> Unit)? = null

    /**
     * Ids come from the hash of the image id, so two different ids can yield the same value;
     * RecyclerView only uses these when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).image.id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder as ViewHolder
        val item = getItem(position)
        val binding = holder.binding

        // Waits until the view is measured, because its width is zero before layout and the
        // thumbnail choice depends on it.
        binding.image.doOnPreDraw {
            // Pick the smallest provided thumbnail that covers the view width
            val width = binding.image.width
            // For example, width 300 picks "_400", width 600 picks "_600", and 700 falls through
            // to "_base"; an unmeasured width of 0 takes "_240".
            val sizeSuffix = when (width) {
                in 0..240 -> "_240"
                in 241..400 -> "_400"
                in 401..600 -> "_600"
                else -> "_base"
            }
            val imageRequest = ImageRequest.Builder(it.context)
                .data(item.image.url + sizeSuffix + ".jpg")
                .target(binding.image)
                .size(binding.image.width, binding.image.height)
                .scale(Scale.FILL)
                .placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                .crossfade(true)
                .build()

            Coil.imageLoader(it.context).enqueue(imageRequest)
        }

        val itemView = holder.itemView
        // Selected items shrink so the corner button can overlap the edge. For example, width 300
        // and a 48 px button give (300 − 24) / 300 = 0.92, while unselected items stay at scale 1.
        val insetSelectionToggling = {
            val cornerButtonSize = itemView.context.getDimen(R.dimen.grid_item_corner_button_size).toFloat()
            val pivotScale = if (item.isSelected) (itemView.width - cornerButtonSize / 2f) / itemView.width else 1f
            val pivotScaleDuration = 200L
            val delayMultiplier = if (item.isSelected) 0.5f else 0f

            itemView.pivotX = itemView.width / 2f
            itemView.pivotY = itemView.height / 2f

            // The border fades in from transparent when the item becomes selected
            if (item.isSelected) {
                holder.binding.border.isVisible = true
                holder.binding.border.alpha = 0f
            }

            if (itemView.tag == item.image.id) {
                // Runs on the next animation frame, after the border has been made visible at
                // alpha 0, so the fade-in starts from transparent.
                itemView.postOnAnimation {
                    holder.binding.image.animate()
                        .scaleX(pivotScale)
                        .scaleY(pivotScale)
                        .setDuration(pivotScaleDuration)
                        .setInterpolator(getStandardThemeInterpolator(itemView.context))
                        .start()

                    holder.binding.border.animate()
                        .scaleX(pivotScale)
                        .scaleY(pivotScale)
                        .alpha(if (item.isSelected) 1f else 0f)
                        .setDuration(pivotScaleDuration)
                        .setInterpolator(getStandardThemeInterpolator(itemView.context))
                        .apply { doOnEnd { if (!item.isSelected) holder.binding.border.isGone = true } }
                        .start()
                }

                itemView.postDelayedWithLifecycle((pivotScaleDuration * delayMultiplier).toLong()) {
                    holder.binding.removeButton.toggleWithBouncyScale(
                        visible = item.isSelected && item.isDeletable,
                        duration = pivotScaleDuration
                    )
                }
            } else {
                holder.binding.image.scaleX = pivotScale
                holder.binding.image.scaleY = pivotScale
                holder.binding.border.scaleX = pivotScale
                holder.binding.border.scaleY = pivotScale
                // Any running animation on the remove button is cancelled so it cannot override
                // the visibility set below.
                holder.binding.removeButton.animate().cancel()
                holder.binding.removeButton.isGone = !item.isSelected || !item.isDeletable
                holder.binding.border.isGone = !item.isSelected
                holder.binding.border.alpha = if (item.isSelected) 1f else 0f
            }

            itemView.tag = item.image.id
        }

        // The toggling reads the view's width, so it runs now only if layout is valid. Otherwise
        // it waits for the next layout, and the listener removes itself so it fires once.
        if (itemView.isLaidOut && !itemView.isLayoutRequested) {
            insetSelectionToggling()
        } else {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    insetSelectionToggling()
                }
            })
        }

        // The progress overlay is shown only while this image's deletion is ongoing.
        binding.progressBarGroup.isGone = !item.isDeletionOngoing

        // This flag is recreated on each bind and shared by the gesture listener and the touch
        // listener, so it tracks only the current item's gesture.
        var hasBeenCanceledDueToLongPress = false
        val gestureDetector =
            GestureDetector(
                binding.root.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true here makes the touch listener consume ACTION_DOWN, so the
                    // rest of the gesture arrives and taps and long presses can be detected.
                    override fun onDown(e: MotionEvent) = true

                    override fun onLongPress(e: MotionEvent) {
                        hasBeenCanceledDueToLongPress = true
                        itemLongPressedListener?.invoke(item.image)
                        holder.itemView.hapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }

                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        itemClickListener?.invoke(item.image)
                        return itemClickListener != null
                    }
                })

        // A release is checked before the detector sees the event. ACTION_CANCEL counts as a
        // release too, for example when a parent takes over the gesture.
        binding.root.setOnTouchListener { _, event ->
            val isReleased = event.actionMasked == MotionEvent.ACTION_UP ||
                    event.actionMasked == MotionEvent.ACTION_CANCEL
            if (isReleased && hasBeenCanceledDueToLongPress) {
                hasBeenCanceledDueToLongPress = false
                itemLongPressReleasedListener?.invoke()
            }

            // The detector's result becomes the touch listener's result, and this decides whether
            // the event is consumed.
            gestureDetector.onTouchEvent(event)
        }

        binding.removeButton.setOnClickListener {
            removeButtonClickListener?.invoke(item.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Not attached to the parent, because RecyclerView adds item views itself.
        val binding = parent.getInflater().inflate(R.layout.shared_albums_detail_item, parent, false)
            .let { SharedAlbumsDetailItemBinding.bind(it) }
        return ViewHolder(binding)
    }

    /**
     * Selection controls the scale and border, selection together with deletability controls the
     * remove button, and an ongoing deletion shows progress.
     */
    data class Item(
        val image: SharedAlbumImage,
        val isSelected: Boolean,
        val isDeletable: Boolean,
        val isDeletionOngoing: Boolean
    )

    class ViewHolder(val binding: SharedAlbumsDetailItemBinding) : RecyclerView.ViewHolder(binding.root)
}
