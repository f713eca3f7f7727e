/*
 * Draws a photowall by placing one PhotowallElementView per configuration element at its canvas
 * rectangle, scaled uniformly to fit the space it is given. Setting data rebinds the child views,
 * attaches click, drag and drop handling, and requests a new layout. onMeasure picks the largest
 * size that keeps the wall's aspect ratio and stores canvasToViewScale. onLayout then uses that
 * scale to turn canvas coordinates into child bounds, so it depends on a measure pass having run
 * first.
 */
package de.sellato.myposterapp.feature.photowall

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent.ACTION_DRAG_ENTERED
import android.view.DragEvent.ACTION_DRAG_EXITED
import android.view.DragEvent.ACTION_DRAG_STARTED
import android.view.DragEvent.ACTION_DROP
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.ancestors
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.common.util.functions.rotate
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.getLayoutSize
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.recycleChildViews
import de.sellato.myposterapp.core.util.DragHelper
import kotlin.math.roundToInt

class PhotowallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * An element whose id is in belowAverageImageFitElementIds gets isImageFitBelowAverage set on
     * its view.
     */
    data class Data(val photowall: PhotowallConfiguration, val belowAverageImageFitElementIds: Set<Long>)

    /**
     * Rebuilt from the current children on every access, skipping any child that is not a
     * PhotowallElementView.
     */
    private val elementViews get() = children.iterator().asSequence().filterIsInstance<PhotowallElementView>().toList()

    var data: Data? = null
        set(value) {
            // A null value, or one equal to the current data by data-class equality, is ignored,
            // so setting null never clears the views.
            if (value == null || value == field) return
            field = value

            // The loop below reads elements by child index and casts every child, so it relies on
            // this call leaving one PhotowallElementView per element.
            recycleChildViews(
                children.toList(),
                value.photowall.elements.size,
                0
            ) {
                PhotowallElementView(context)
            }

            children.forEachIndexed { index, view ->
                val element = value.photowall.elements[index]
                val child = view as PhotowallElementView

                child.setOnClickListener {
                    elementClickedListener?.invoke(element)
                }

                child.data = PhotowallElementView.Data(
                    element = element,
                    photowallRotations = value.photowall.rotations,
                    isImageFitBelowAverage = value.belowAverageImageFitElementIds.contains(element.id),
                )

                // The flag is read only while data is being set, so changing isDraggingEnabled
                // later takes effect at the next new data.
                if (isDraggingEnabled) {
                    if (element.photo != null) {
                        // field was already set to value above, so these are the new wall's
                        // rotations.
                        val rotations = data?.photowall?.rotations ?: 0

                        element.photo?.let { photo ->
                            val setUpDragHelper = {
                                DragHelper(
                                    view = child,
                                    contentLabel = photo.image.id,
                                    sourceLabel = element.id.toString(),
                                    mimeType = "image",
                                    dragShadowAspectRatio = child.getLayoutSize().rotate(rotations).aspectRatio,
                                    dragShadowBitmapProvider = { child.photoBitmap?.rotate(rotations) }
                                ).setup()
                            }

                            // The drag shadow's aspect ratio comes from the child's laid-out size,
                            // so setup waits until the child has a layout.
                            child.doOnLayout {
                                setUpDragHelper()
                            }
                        }
                    }

                    // Every element accepts drops, whether or not it holds a photo.
                    child.setOnDragListener { v, dragEvent ->
                        when (dragEvent.action) {
                            ACTION_DRAG_ENTERED, ACTION_DRAG_EXITED -> {
                                v.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                                true
                            }
                            ACTION_DROP -> {
                                val clipData = dragEvent.clipData
                                // The image URL is the text of the second clip item. With one
                                // item, no URL is read and no listener is called, but the drop
                                // still returns true and plays the accept feedback.
                                val imageUrl = if (clipData.itemCount > 1) clipData.getItemAt(1).text.toString() else null

                                if (imageUrl != null) {
                                    imageDroppedListener?.invoke(element, imageUrl)
                                }

                                v.hapticFeedback(HapticFeedbackPattern.ACCEPT)
                                true
                            }
                            // Returning true for DRAG_STARTED keeps this view receiving the later
                            // events of the drag.
                            ACTION_DRAG_STARTED -> true
                            else -> false
                        }
                    }
                }
            }

            // A new layout makes onMeasure recompute canvasToViewScale for the new wall.
            requestLayout()
        }

    /**
     * Written by onMeasure and read by onLayout and canvasToView.
     */
    var canvasToViewScale: Float = 1f

    var isDraggingEnabled: Boolean = false

    var imageDroppedListener: ((element: PhotowallConfigurationElement, imageUrl: String) -> Unit)? = null

    var elementClickedListener: ((element: PhotowallConfigurationElement) -> Unit)? = null

    /**
     * Only children that exist at the time of setting receive the value.
     */
    var areImageUpdatesDisabled: Boolean = false
        set(value) {
            field = value

            elementViews.forEach {
                it.areImageUpdatesDisabled = value
            }
        }

    init {
        clipChildren = false
    }

    /**
     * Also true when there are no element views.
     */
    fun isReady() = elementViews.none { it.isImageLoading }

    /**
     * Example: with scale 0.25, a canvas value of 1002 gives 250.5, which rounds to 251.
     */
    fun canvasToView(value: Int) = (value * canvasToViewScale).roundToInt()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        elementViews.forEach {
            val element = it.data?.element ?: return@forEach

            val elementLeft = canvasToView(element.x)
            val elementTop = canvasToView(element.y)
            // Right and bottom scale the canvas end coordinate, not the scaled width, so two
            // elements that touch on the canvas share the same pixel edge after rounding.
            val elementRight = canvasToView(element.x + element.width)
            val elementBottom = canvasToView(element.y + element.height)

            it.layout(elementLeft, elementTop, elementRight, elementBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without data, the plain ViewGroup measurement is used.
        val data = data ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val photowall = data.photowall

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthLimit = when (widthMode) {
            // In AT_MOST mode the view's own start and end margins are taken off the limit. In
            // EXACTLY mode the given size is used as is, and in other modes the width is
            // unlimited.
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - marginStart - marginEnd
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> Int.MAX_VALUE
        }
        val heightLimit = when (heightMode) {
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(heightMeasureSpec) - ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - ((layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> Int.MAX_VALUE
        }

        // When the available size exceeds the enclosing RecyclerView's, the item holding this view
        // is rebound after the current layout pass.
        ancestors.firstNotNullOfOrNull {
            // Finds the nearest ancestor that is a direct child of a RecyclerView, which is the
            // item view holding this wall.
            if (it is ViewGroup && it.parent is RecyclerView) {
                Pair(it.parent as RecyclerView, it)
            } else {
                null
            }
        }?.let { (recyclerView, parent) ->
            if (widthMode != MeasureSpec.UNSPECIFIED && widthLimit > recyclerView.width ||
                heightMode != MeasureSpec.UNSPECIFIED && heightLimit > recyclerView.height
            ) {
                // Posted so the item change is sent after the current layout pass. NO_POSITION
                // means the item is no longer bound, so nothing is notified.
                recyclerView.postWithLifecycle {
                    val adapterPosition = recyclerView.getChildAdapterPosition(parent)
                    if (adapterPosition == RecyclerView.NO_POSITION) return@postWithLifecycle

                    recyclerView.adapter?.notifyItemRangeChanged(
                        adapterPosition,
                        1,
                        null
                    )
                }
            }
        }

        var width: Int
        var height: Int

        val aspectRatio = photowall.aspectRatio

        // The tighter side sets the size. With aspect ratio 1.5 and limits 1000x500 (ratio 2),
        // height is 500 and width is 750. With limits 600x800 (ratio 0.75), width is 600 and
        // height is 400.
        if (aspectRatio < widthLimit.toFloat() / heightLimit) {
            height = heightLimit
            width = (aspectRatio * height).roundToInt()
        } else {
            width = widthLimit
            height = (width / aspectRatio).roundToInt()
        }

        // Example: a 750 px wide view of a canvas 3000 units wide gives a scale of 0.25.
        canvasToViewScale = (width.toDouble() / photowall.width).toFloat()

        elementViews.forEach {
            val element = it.data?.element ?: return@forEach

            val viewWidth = canvasToView(element.width)
            val viewHeight = canvasToView(element.height)

            // Each child is sized exactly to its scaled canvas rectangle.
            it.measure(
                MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
            )
        }

        // Padding is added after the scale is fixed, and resolveSizeAndState then fits the result
        // to the parent's spec.
        width += paddingStart + paddingEnd
        width = View.resolveSizeAndState(width, widthMeasureSpec, 0)

        height += paddingTop + paddingBottom
        height = View.resolveSizeAndState(height, heightMeasureSpec, 0)

        setMeasuredDimension(width, height)
    }

    /**
     * Applies only to the element views that exist now.
     */
    fun setPreviewModeEnabled(isEnabled: Boolean) {
        elementViews.forEach {
            it.isPreviewModeEnabled = isEnabled
        }
    }

    /**
     * Applies only to the element views that exist now.
     */
    fun setMeasurementsModeEnabled(isEnabled: Boolean) {
        elementViews.forEach {
            it.isMeasurementsModeEnabled = isEnabled
        }
    }
}
