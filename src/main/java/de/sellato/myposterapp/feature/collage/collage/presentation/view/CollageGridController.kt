/*
 * Lays out a collage's tiles as image views inside a grid, rotates and scales the surrounding
 * container to fit the space above a bottom sheet, loads each tile's image, and handles taps and
 * drag-and-drop between tiles. The grid size and each tile's pixel rect are computed in
 * updateGrid. Each view is then placed by bindTileView, either directly, by fading in, or by
 * animating scale and translation, and updateTileImage runs once the view has a size, optionally
 * debounced. setRotations turns and scales the container and reports the resulting scale to the
 * texts controller. The touch and drag listeners that updateTileImage installs report through the
 * public listener callbacks and share the lastCollage, dragStartPosition and
 * dragEndedListenerCalled state.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.animation.ValueAnimator
import android.view.DragEvent
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnLayout
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.collage.CollageTile
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.util.layoutSize
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.standardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.animation.BackgroundColorAnimator
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.util.bindView
import de.sellato.myposterapp.core.util.size
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.RotateTransformation
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

class CollageGridController(
    private val container: ViewGroup,
    private val bottomSheet: View,
    private val textsController: CollageTextsController,
    private val imageStorage: ImageStorage,
) {
    val canvas by bindView<FrameLayout>(container,R.id.canvas)
    val gridView by bindView<ViewGroup>(container, R.id.grid)
    /**
     * These two views are looked up in the container's parent, so the container must sit in a
     * ViewGroup that also holds textsContainer and buttonsBar; the cast fails otherwise.
     */
    private val textsContainer by bindView<ViewGroup>(container.parent as ViewGroup, R.id.textsContainer)
    private val buttonsBar by bindView<View>(container.parent as ViewGroup, R.id.buttonsBar)
    private val canvasMargin by container.bindDimen(R.dimen.two)
    /**
     * Height left for the canvas once the bottom sheet's visible part, minus the button bar it
     * overlaps, is taken off. Example: container 1600, sheet 600 translated down by 100 gives 500
     * visible; bar 150 leaves 350, so 1250 is available. A sheet showing less than the bar removes
     * nothing.
     */
    private val availableHeight: Int
        get() {
            val bottomSheetHeight = bottomSheet.height - bottomSheet.translationY.toInt()
            val buttonBarHeight = buttonsBar.height

            return container.height - max(bottomSheetHeight - buttonBarHeight, 0)
        }

    private val animationDuration: Long = 300L

    val backgroundColorAnimator = BackgroundColorAnimator()

    private var gridViewAnimator: ValueAnimator? = null

    var backgroundColor: Int = 0

    /**
     * Receives the tile index from the gesture detector's single tap.
     */
    var tileClickedListener: ((position: Int) -> Unit)? = null
    /**
     * Receives the source index parsed from the drag clip label and the index of the tile it was
     * dropped on.
     */
    var tilesSwappedListener: ((startPosition: Int, endPosition: Int) -> Unit)? = null
    /**
     * Fired from the touch listener once a move passes the touch slop on a tile that has an image.
     */
    var tileDraggedListener: ((view: ImageView) -> Unit)? = null
    /**
     * Guarded by dragEndedListenerCalled so that it fires once per drag, even though several tile
     * views receive the end event.
     */
    var tileDragEndedListener: (() -> Unit)? = null

    /**
     * Point of the first MOVE of the current touch, in the touched view's coordinates; shared by
     * all tiles and cleared only on UP or CANCEL.
     */
    private var dragStartPosition: PointF? = null

    /**
     * Read by the drag listener and by the removal animation; while it is null, every tile refuses
     * drag events.
     */
    var lastCollage: Collage? = null

    /**
     * Pending debounced image loads keyed by the tile's layout rect, not its pixel rect; a newer
     * request for the same key cancels the older job.
     */
    val updateTileImageTimers = mutableMapOf<Rect, Job?>()
    /**
     * Reset whenever a drag threshold is crossed, then set by the first ACTION_DRAG_ENDED so later
     * end events from other tiles are ignored.
     */
    private var dragEndedListenerCalled = false

    /**
     * Places one tile view at its pixel rect and schedules its image load. Without animation the
     * layout params are set at once. A view never measured yet, such as a freshly inflated one,
     * gets the params and fades in from transparent. A view that is already measured animates from
     * its current bounds to the target and commits the params at the end.
     */
    private fun bindTileView(
        view: ShimmerImageView,
        collage: Collage,
        tile: CollageTile,
        rect: Rect,
        index: Int,
        debounce: Boolean,
        animate: Boolean,
    ) {
        // Views inflated in updateGrid are not attached, so they join the grid here, keeping child
        // order equal to tile index.
        if (view.parent == null) gridView.addView(view)

        val layoutParams = view.layoutParams as FrameLayout.LayoutParams

        when {
            !animate -> {
                layoutParams.width = rect.width
                layoutParams.height = rect.height

                layoutParams.setMargins(rect.left, rect.top, layoutParams.rightMargin, layoutParams.bottomMargin)

                view.layoutParams = layoutParams
            }
            view.measuredWidth == 0 -> {
                view.alpha = 0f
                layoutParams.width = rect.width
                layoutParams.height = rect.height

                layoutParams.setMargins(rect.left, rect.top, layoutParams.rightMargin, layoutParams.bottomMargin)

                view.layoutParams = layoutParams
                view.postWithLifecycle {
                    view.animate()
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setListener(null)
                        .start()
                }
            }
            else -> {
                // Example: a view 200 wide moving into a 300-wide rect gets widthScale 1.5.
                val widthScale = rect.width.toFloat() / view.measuredWidth
                val heightScale = rect.height.toFloat() / view.measuredHeight

                view.animate()
                    .run {
                        // Stops a running move before new targets are set, so the view does not
                        // head for two rects at once.
                        cancel()

                        // With the default centre pivot, scaling moves the left edge by
                        // width*(1-scale)/2, so that amount is added back. For width 200 and scale
                        // 1.5 this is -50, and the translation becomes rect.left - leftMargin +
                        // 50, which puts the scaled left edge at rect.left.
                        translationX(rect.left.toFloat() - layoutParams.leftMargin.toFloat() - view.width * ((1f - widthScale) / 2f))
                        translationY(rect.top.toFloat() - layoutParams.topMargin.toFloat() - view.height * ((1f - heightScale) / 2f))
                        scaleX(widthScale)
                        scaleY(heightScale)
                        alpha(1f)
                        interpolator = view.context.standardThemeInterpolator
                        duration = animationDuration

                        // Commits the target to the real layout and clears the transforms, so that
                        // later measurements and margins describe the final position.
                        doOnEnd {
                            layoutParams.width = rect.width
                            layoutParams.height = rect.height

                            layoutParams.setMargins(rect.left, rect.top, layoutParams.rightMargin, layoutParams.bottomMargin)

                            view.requestLayout()

                            view.translationX = 0f
                            view.translationY = 0f
                            view.scaleX = 1f
                            view.scaleY = 1f
                        }

                        start()
                    }
            }
        }

        // The image load needs the view's final size, so while layout is pending it waits for the
        // next layout pass. With debounce, which is the update flag from updateGrid, the load goes
        // through the 100 ms timer.
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.doOnLayout {
                if (debounce) updateTileImageWithDebounce(view, collage, tile, rect, index)
                else updateTileImage(view, collage, tile, rect, index, false)
            }
        } else {
            if (debounce) updateTileImageWithDebounce(view, collage, tile, rect, index)
            else updateTileImage(view, collage, tile, rect, index, false)
        }

        // The drag listener reads these tags: the position is compared with the clip label and
        // passed as the swap target, and the rect sizes the hover bump.
        view.setTag(R.id.tag_view_position, index)
        view.setTag(R.id.tag_rect, rect)
    }

    /**
     * Cancels any pending load for the same tile rect and schedules a new one 100 ms later in the
     * view's lifecycle scope. When the view has no lifecycle owner nothing is launched and null is
     * stored.
     */
    private fun updateTileImageWithDebounce(
        view: ShimmerImageView,
        collage: Collage,
        tile: CollageTile,
        rect: Rect,
        index: Int,
    ) {
        updateTileImageTimers[tile.rect]?.cancel()

        updateTileImageTimers[tile.rect] = view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(100.milliseconds)

            updateTileImage(view, collage, tile, rect, index, true)
        }
    }

    /**
     * Gesture callbacks for the tile at a fixed index; gridView[position] assumes child order
     * still matches tile order.
     */
    inner class TileGestureListener(val position: Int) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Moves the drawable hotspot of the tile to the touch point, which positions a ripple
            // if the tile's background has one.
            gridView[position].drawableHotspotChanged(e.x, e.y)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tileClickedListener?.invoke(position)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
        }
    }

    /**
     * Runs after the container has a layout. It fits the grid to the container, derives margins
     * and each tile's pixel rect, resizes the grid (animated when it already has a size), binds or
     * inflates a view per rect, removes surplus views, and finally applies rotation if it differs.
     */
    fun updateGrid(collage: Collage, update: Boolean, animate: Boolean) {
        container.doOnLayout {
            val layout = collage.layout

            // Fit the grid into the container while keeping the aspect ratio of the layout
            var gridWidth = container.width - canvasMargin * 2
            var gridHeight = container.height - canvasMargin * 2
            val availableWidth = gridWidth.toFloat()
            val availableGridHeight = gridHeight.toFloat()
            // The branches treat aspectRatio() as width over height. Example: an available area of
            // 1000x1500 (0.667) with a layout ratio of 2 takes the else branch and gives a
            // 1000x500 grid; a layout ratio of 0.5 gives 750x1500.
            val aspectRatio = layout.aspectRatio()

            if (aspectRatio < availableWidth / availableGridHeight) {
                gridWidth = (availableGridHeight * aspectRatio).toInt()
            } else {
                gridHeight = (availableWidth / aspectRatio).toInt()
            }

            // Margins are fractions of the longer grid side; with maxSize 1000 and outerMargin
            // 0.02 the outer margin is 20 px.
            val maxSize = max(gridWidth, gridHeight).toFloat()

            val outerMarginSize = (collage.outerMargin * maxSize).toInt()
            val innerMarginSize = (collage.innerMargin * maxSize).toInt()

            // Transformations
            val transformX = gridWidth.toFloat() / layout.width
            val transformY = gridHeight.toFloat() / layout.height

            // widthRatio and heightRatio stretch layout coordinates so that tiles start at the
            // outer margin, end at grid size minus the outer margin, and leave innerMargin between
            // neighbours. Example: gridWidth 1000, layout width 10 (transformX 100), outer 20,
            // inner 10: additionalMargin -30 and widthRatio 0.97. A tile spanning 0..5 maps to
            // 20..495, and a tile spanning 5..10 maps to 505..980.
            val additionalMargin = (innerMarginSize - outerMarginSize * 2).toFloat()

            val widthRatio = (additionalMargin / transformX + layout.width) / layout.width
            val heightRatio = (additionalMargin / transformY + layout.height) / layout.height

            val currentGridWidth = gridView.width
            val currentGridHeight = gridView.height

            // Grid size is animated only when the grid already has a size. Otherwise the grid gets
            // its size directly below.
            if (animate && currentGridWidth > 0 && currentGridHeight > 0) {
                val widthDiff = gridWidth - currentGridWidth
                val heightDiff = gridHeight - currentGridHeight

                // Canvas size including its margins, passed through rotate for the collage
                // rotations, then fitted into the space left above the sheet to get the
                // container's target scale.
                val rotatedSize = Size(
                    canvasMargin * 2 + gridWidth,
                    canvasMargin * 2 + gridHeight
                ).rotate(collage.rotations)

                val availableSize = Size(container.width, availableHeight)

                val targetScale = ResizeHelpers.calculateScale(
                    rotatedSize,
                    ResizeHelpers.resizeToConstraint(rotatedSize, availableSize, true)
                )

                val currentScale = container.scaleX
                val scaleDiff = targetScale - currentScale

                // Cancelling the previous animator keeps two animators from writing grid params
                // and container scale at the same time.
                gridViewAnimator?.cancel()
                gridViewAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        duration = animationDuration
                        interpolator = gridView.context.standardThemeInterpolator
                        addUpdateListener { valueAnimator ->
                            val fraction = valueAnimator.animatedFraction

                            gridView.updateLayoutParams {
                                width = (currentGridWidth + widthDiff * fraction).toInt()
                                height = (currentGridHeight + heightDiff * fraction).toInt()
                            }

                            // Each frame interpolates the container scale. textsContainer is
                            // scaled by the ratio of that scale to the value from
                            // calculateGridScale, and the texts controller is given the new scale.
                            val containerScale = currentScale + scaleDiff * valueAnimator.animatedFraction

                            container.scaleX = containerScale
                            container.scaleY = containerScale

                            val scale = calculateGridScale(
                                0,
                                container.layoutSize,
                                canvas.layoutSize,
                                canvasMargin,
                                collage.rotations
                            )

                            val keyboardAdjustedScale = containerScale / scale

                            textsContainer.scaleX = keyboardAdjustedScale
                            textsContainer.scaleY = keyboardAdjustedScale

                            textsController.updateContainerSize(collage.rotations, scale)
                        }
                        start()
                    }
            } else {
                // Without animation only the grid is resized; the container's scale is left for
                // setRotations.
                gridView.updateLayoutParams {
                    width = gridWidth
                    height = gridHeight
                }

                val currentScale = calculateGridScale(
                    0,
                    container.layoutSize,
                    canvas.layoutSize,
                    canvasMargin,
                    collage.rotations
                )

                textsController.updateContainerSize(collage.rotations, currentScale)
            }

            // Set margin for inner frame
            for (i in layout.rects.indices) {
                // An existing child at this index is reused; otherwise a new view is inflated
                // unattached, and bindTileView adds it.
                val view: ShimmerImageView = if (i >= gridView.childCount) {
                    LayoutInflater.from(gridView.context)
                        .inflate(R.layout.collage_grid_item, gridView, false) as ShimmerImageView
                } else {
                    gridView[i] as ShimmerImageView
                }

                val rect = layout.rects[i]

                // An IllegalArgumentException while building or binding this tile is logged with
                // the derived values, and the loop moves on to the next rect.
                try {
                    val tile = collage.tiles[i]

                    // Each edge is rounded on its own, so tiles sharing a layout edge keep exactly
                    // innerMarginSize between them.
                    val rectLeft = (rect.left * widthRatio * transformX + outerMarginSize).roundToInt()
                    val rectTop = (rect.top * heightRatio * transformY + outerMarginSize).roundToInt()
                    val rectRight = (rect.right * widthRatio * transformX + outerMarginSize - innerMarginSize).roundToInt()
                    val rectBottom = (rect.bottom * heightRatio * transformY + outerMarginSize - innerMarginSize).roundToInt()

                    val tileRect = Rect(rectLeft, rectTop, rectRight, rectBottom)

                    bindTileView(
                        view,
                        collage,
                        tile,
                        tileRect,
                        i,
                        update,
                        animate
                    )
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "Collage tile view could not be bound: widthRatio=$widthRatio, heightRatio=$heightRatio, scaleX=$transformX, scaleY=$transformY, outerMarginSize=$outerMarginSize, innerMarginSize=$innerMarginSize")
                }
            }

            // remove remaining views and animate deletion
            if (layout.rects.size < gridView.childCount) {
                // Surplus children are handled from the last one backwards so that removing them
                // does not shift the indices still to be visited.
                for (i in gridView.childCount - 1 downTo layout.rects.size) {
                    if (animate) {
                        val view = gridView[i]

                        view.animate()
                            .run {
                                cancel()
                                alpha(0f)
                                duration = animationDuration
                                doOnEnd {
                                    // After the fade, the view is removed only if lastCollage
                                    // still has this layout. Otherwise the layout changed during
                                    // the fade, and the view is made opaque again because it may
                                    // be reused as a tile.
                                    if (collage.layout == lastCollage?.layout) {
                                        gridView.removeViewInLayout(view)
                                    } else {
                                        view.alpha = 1f
                                    }
                                }
                                start()
                            }
                    } else {
                        gridView.removeViewAt(i)
                    }
                }
            }

            // Rotation is applied only when the container differs from the collage's quarter
            // turns, and only after the grid's next layout, so setRotations reads the new grid
            // size.
            if (container.rotation != collage.rotations * 90f) {
                gridView.doOnLayout {
                    setRotations(collage, animate, false)
                }
            }
        }
    }

    /**
     * Swaps grid width and height for odd quarter turns, adds the canvas margins, scales that size
     * to fit the width and availableHeight, and rotates the container, with or without animation.
     * It then updates the texts controller and, if reload is set, reloads every tile image.
     */
    fun setRotations(collage: Collage, animate: Boolean, reload: Boolean) {
        // Get the rotated grid size
        var gridWidth = gridView.width
        var gridHeight = gridView.height

        if (collage.rotations % 2 != 0) {
            gridWidth = gridView.height
            gridHeight = gridView.width
        }

        // Calculate grid scale
        val rotatedSize = Size(
            gridWidth + canvasMargin * 2,
            gridHeight + canvasMargin * 2
        )

        val availableSize = Size(
            container.width,
            availableHeight
        )

        val scale = ResizeHelpers.calculateScale(
            rotatedSize,
            ResizeHelpers.resizeToConstraint(rotatedSize, availableSize, true)
        )

        // Update layout
        val rotation = collage.rotations * 90f

        // Don't animate rotating from 270 to 0 but go past 360
        val calculatedRotation = if (container.rotation == 270f && rotation == 0f) 360f else rotation

        // The texts fade out for 100 ms while the container turns and fade back in after their
        // size has been updated at the end.
        if (animate) {
            textsContainer.animate()
                .cancel()

            textsContainer.animate()
                .alpha(0f)
                .setDuration(100)
                .start()

            container.animate()
                .run {
                    cancel()
                    rotation(calculatedRotation)
                    scaleX(scale)
                    scaleY(scale)
                    duration = animationDuration
                    interpolator = container.context.standardThemeInterpolator
                    // Clears any update listener left on the container's ViewPropertyAnimator from
                    // earlier use.
                    setUpdateListener(null)
                    doOnEnd {
                        // Resets 360 to 0 so that the rotation check in updateGrid and the
                        // 270-to-0 check above see a normal value next time.
                        if (container.rotation == 360f) {
                            container.rotation = 0f
                        }

                        val currentScale = calculateGridScale(
                            0,
                            container.layoutSize,
                            canvas.layoutSize,
                            canvasMargin,
                            collage.rotations
                        )

                        // When the container is shifted upwards, textsContainer is scaled by the
                        // ratio of the container scale to the grid scale; both branches update the
                        // texts controller.
                        if (container.translationY < 0f) {
                            val keyboardAdjustedScale = scale / currentScale

                            textsContainer.scaleX = keyboardAdjustedScale
                            textsContainer.scaleY = keyboardAdjustedScale

                            textsController.updateContainerSize(collage.rotations, currentScale)
                        } else {
                            textsController.updateContainerSize(collage.rotations, currentScale)
                        }

                        textsContainer.animate()
                            .cancel()

                        textsContainer.animate()
                            .alpha(1f)
                            .setDuration(100)
                            .start()
                    }
                    start()
                }
        } else {
            container.rotation = calculatedRotation
            container.scaleX = scale
            container.scaleY = scale

            val currentScale = calculateGridScale(
                0,
                container.layoutSize,
                canvas.layoutSize,
                canvasMargin,
                collage.rotations
            )

            textsController.updateContainerSize(collage.rotations, currentScale)
        }

        // reload for each tile
        if (reload) {
            // Passes a null rect so each load uses the view's current size, and debounce false so
            // there is no delay.
            repeat(gridView.childCount) { i ->
                updateTileImage(
                    gridView.getChildAt(i) as ShimmerImageView,
                    collage,
                    collage.tiles[i],
                    null,
                    i,
                    false
                )
            }
        }
    }

    /**
     * Loads the tile's image, or a placeholder if it has none, into the view at the tile's size,
     * then installs the touch and drag listeners for this index. The size comes from rect or, if
     * rect is null, from the view itself. A zero size or an ongoing layout pass defers the whole
     * call to a later post.
     */
    fun updateTileImage(
        view: ShimmerImageView,
        collage: Collage,
        tile: CollageTile,
        rect: Rect?,
        index: Int,
        debounce: Boolean,
    ) {
        val tileImage = tile.image

        val tileWidth: Int
        val tileHeight: Int

        if (rect == null) {
            tileWidth = view.width
            tileHeight = view.height
        } else {
            tileWidth = rect.width
            tileHeight = rect.height
        }

        // Retry once the view has a size and is not in a layout pass
        if (tileWidth == 0 || tileHeight == 0 || view.isInLayout) {
            view.postWithLifecycle {
                updateTileImage(view, collage, tile, rect, index, debounce)
            }
            return
        }

        val rotatedWidth: Int
        val rotatedHeight: Int

        // For odd quarter turns the image is rendered with swapped dimensions and counter-rotated
        // by resultRotations = -collage.rotations, so it appears upright inside the rotated
        // container.
        if (collage.rotations % 2 == 0) {
            rotatedWidth = tileWidth
            rotatedHeight = tileHeight
        } else {
            rotatedWidth = tileHeight
            rotatedHeight = tileWidth
        }

        if (tileImage != null) {
            val tileImageUrl = imageStorage.getImageUrl(tileImage)

            view.shimmerEnabled = true

            val request = ImageRequest.Builder(view.context)
                .data(tileImageUrl)
                .target(view)
                .apply {
                    // The request size is derived from the source image size, the crop, and the
                    // rotated target size.
                    size(tileImage.size, tile.cropCoordinates, rotatedWidth, rotatedHeight)
                }
                .transformations(CropTransformation(
                    cropCoordinates = tile.cropCoordinates,
                    cropAspectRatio = rotatedWidth.toDouble() / rotatedHeight.toDouble(),
                    rotations = tile.rotations,
                    width = rotatedWidth,
                    height = rotatedHeight,
                    resultRotations = -collage.rotations,
                ))
                .crossfade(true)
                .apply {
                    // The medium-resolution placeholder is set only while the view shows no
                    // drawable yet.
                    if (view.drawable == null) {
                        placeholder(R.drawable.product_image_placeholder_mediumres)
                    }
                }
                .listener(
                    onSuccess = { _, _ -> view.shimmerEnabled = false },
                    onError = { _, _ -> },
                    onCancel = {}
                )
                .build()

            Coil.imageLoader(view.context)
                .enqueue(request)

            // Keeps the rect tag current when this is called with a rect directly rather than
            // through bindTileView.
            if (rect != null) view.setTag(R.id.tag_rect, rect)
        } else {
            view.shimmerEnabled = true

            val placeholderResId = R.drawable.product_image_placeholder

            val request = ImageRequest.Builder(view.context)
                .data(placeholderResId)
                .target(view)
                .size(tileWidth, tileHeight)
                .scale(Scale.FILL)
                .transformations(RotateTransformation((4 - collage.rotations)))
                .placeholder(R.drawable.product_image_placeholder_mediumres)
                .listener(
                    onSuccess = { _, _ -> view.shimmerEnabled = false },
                    onError = { _, _ -> },
                    onCancel = {}
                )
                .build()

            Coil.imageLoader(view.context).enqueue(request)
        }

        // A new detector and new listeners are installed on every load, replacing the old ones, so
        // the index they capture is the tile's current one.
        val dragListener = GestureDetector(view.context, TileGestureListener(index))

        val touchSlop = ViewConfiguration.get(container.context).scaledTouchSlop

        // Feeds the gesture detector for taps and handles the pressed state. Only tiles with an
        // image can start a drag. The first MOVE records the start, and a later MOVE farther than
        // the touch slop triggers haptics and tileDraggedListener.
        view.setOnTouchListener { _, event ->
            dragListener.onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    dragStartPosition = null
                }
                MotionEvent.ACTION_MOVE -> {
                    if (tileImage != null) {
                        val dragStart = dragStartPosition

                        if (dragStart == null) {
                            dragStartPosition = PointF(event.x.toDouble(), event.y.toDouble())
                        } else if (dragStart.distance(event.x.toDouble(), event.y.toDouble()) > touchSlop) {
                            view.hapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                            tileDraggedListener?.invoke(view)

                            dragEndedListenerCalled = false
                        }
                    }
                }
            }

            // Returning true consumes every event, so taps reach the app only through the
            // detector's callbacks.
            true
        }

        // Returning false for ACTION_DRAG_STARTED means this view gets no further events of that
        // drag; for ACTION_DROP the return value is reported as the drop result.
        view.setOnDragListener { dragView, dragEvent ->
            val collageLayout = lastCollage?.layout ?: return@setOnDragListener false

            val dragHovered: Boolean
            val tag = dragView.getTag(R.id.tag_view_position) as Int

            when (dragEvent.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    dragHovered = (dragEvent.clipDescription.label != tag.toString() && dragEvent.clipDescription.getMimeType(0) == "image/*")
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    dragHovered = false

                    val rect = dragView.getTag(R.id.tag_rect) as Rect

                    // Smaller tiles relative to the layout get a larger bump. Example: an average
                    // side of 300 against a layout average of 1000 gives 0.3, so the scale is
                    // 0.03/0.3 + 1 = 1.1.
                    val scale = 0.03f / (((rect.width + rect.height) / 2f)
                        / ((collageLayout.width + collageLayout.height) / 2f)) + 1

                    dragView.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator(5f))
                        .setListener(null)
                        .start()

                    dragView.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    dragHovered = false

                    dragView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator(5f))
                        .setListener(null)
                        .start()

                    dragView.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                DragEvent.ACTION_DROP -> {
                    dragHovered = true
                    // Perform action with the content
                    dragView.hapticFeedback(HapticFeedbackPattern.ACCEPT)

                    // The clip label must be an integer string; the swap goes from that index to
                    // this tile's index.
                    tilesSwappedListener?.invoke(dragEvent.clipDescription.label.toString().toInt(), tag)
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    dragHovered = false

                    dragView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator(5f))
                        .setListener(null)
                        .start()

                    // Several tile views receive ACTION_DRAG_ENDED for one drag, so only the first
                    // one notifies the listener.
                    if (!dragEndedListenerCalled) {
                        dragEndedListenerCalled = true

                        tileDragEndedListener?.invoke()
                    }
                }
                else -> {
                    dragHovered = false
                }
            }

            dragHovered
        }
    }
}
