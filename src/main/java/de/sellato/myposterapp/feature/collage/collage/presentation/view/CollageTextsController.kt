/*
 * Keeps a container of text item views in step with a CollageState. `render` reuses, inflates or
 * removes one view per text, applies content, style, focus and transform, and wires the touch
 * handlers. Dragging a text moves it by the finger's raw delta. The shared handle button rotates
 * and scales the selected text about its center, and the edit and remove buttons follow the text's
 * rotated corners. The drag fields are shared by every view's listener and the handle's, so they
 * hold only the gesture in progress. Final positions are reported back normalized to the container
 * size.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.graphics.Color
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Vector2
import de.sellato.myposterapp.core.common.util.functions.vectorBetween
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.model.domain.collage.CollageText
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.util.bindView
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Every listener below receives the index of the text in `model.collage.texts`. The drag-ended
 * listener also gets the normalized center, the scale and the rotation.
 */
class CollageTextsController(rootView: ViewGroup, private val typefaceLoader: TypefaceLoader) {
    var deleteClickedListener: ((Int) -> Unit)? = null
    var editClickedListener: ((Int) -> Unit)? = null
    var textClickedListener: ((Int) -> Unit)? = null
    var textDragStartedListener: ((Int) -> Unit)? = null
    var textDragEndedListener: ((Int, PointF, Float, Float) -> Unit)? = null

    private val gridContainer by bindView<View>(rootView, R.id.gridContainer)
    private val container by bindView<ViewGroup>(rootView, R.id.textsContainer)
    // Each button sits with its word in a container, which is what moves beside the text, shows
    // and takes the touches, so the word goes along with its button.
    private val handleButton by bindView<View>(container, R.id.handleButtonContainer)
    private val removeButton by bindView<View>(container, R.id.removeButtonContainer)
    private val editButton by bindView<View>(container, R.id.editButtonContainer)
    private val grid by bindView<View>(rootView, R.id.grid)
    /**
     * Indexed like the model's texts. Views are reused across renders and trimmed from the end
     * when texts go away.
     */
    val views = mutableListOf<View>()
    /**
     * Holds the layout listener last added to each view, so a re-render can remove it before
     * adding a fresh one instead of stacking them.
     */
    private val layoutListeners = mutableMapOf<View, View.OnLayoutChangeListener>()
    /**
     * Turns true only once a finger on a text has moved past the touch slop. While it is true,
     * taps are not fed to the gesture detector.
     */
    private var dragging = false
    private var dragStartPoint = PointF()
    private var viewStartPoint = PointF()
    private var viewCenter = PointF()
    private var handleStartPoint = PointF()
    private var handleStartVector = Vector2()
    private var startRotation = 0f
    private var startScale = 1f
    /**
     * Remembered so the grid's layout callback in init can reapply the last rotation count.
     */
    private var lastRotations = 0
    /**
     * Read by the posted block in `updateViewPosition`, so that block sees the model from the
     * latest render, which is stored at the end of `render`.
     */
    private var lastModel: CollageState? = null

    init {
        // The grid has no size until it is laid out, so the container size is recomputed once it
        // is.
        grid.doOnLayouted {
            updateContainerSize(lastRotations, null)
        }
    }

    /**
     * Inverts what `updateViewPosition` sets. The center is translation plus half the size,
     * divided by the container size. Example: container 1000x500, view 200x100 at translation
     * (300, 200) gives a center of (400, 250), reported as (0.4, 0.5).
     */
    private fun invokeTextDraggedListener(position: Int) {
        val view = views.getOrNull(position) ?: return
        textDragEndedListener?.invoke(
            position,
            PointF(
                (view.translationX + view.width / 2.0) / container.width,
                (view.translationY + view.height / 2.0) / container.height
            ),
            view.scaleX,
            view.rotation
        )
    }

    /**
     * Places the handle on the bottom-right corner. It sits half the diagonal, times the scale,
     * away from the center, at the view's rotation plus atan2(h, w). Example: a 300x400 view has a
     * 500 diagonal and cos 0.6, sin 0.8, so at rotation 0 and scale 1 the handle lands 150 right
     * and 200 down, exactly the corner.
     */
    private fun positionButtonsForView(view: View) {
        val center = PointF(
            view.translationX + view.width / 2.0,
            view.translationY + view.height / 2.0
        )
        val scale = view.scaleX
        val rotation = view.rotation
        val viewVector =
            hypot(view.width.toFloat(), view.height.toFloat())
        val gestureBoxBottomRightAngle =
            atan2(view.height.toFloat(), view.width.toFloat())
        val handlePosition = PointF(
            center.x + (viewVector / 2 * scale) * cos(
                Math.toRadians(rotation.toDouble()).toFloat() + gestureBoxBottomRightAngle
            ),
            center.y + (viewVector / 2 * scale) * sin(
                Math.toRadians(rotation.toDouble()).toFloat() + gestureBoxBottomRightAngle
            )
        )
        handleButton.translationX = handlePosition.x.toFloat()
        handleButton.translationY = handlePosition.y.toFloat()
        // A zero pivot rotates the handle around its own top-left, which is the point just placed
        // on the corner.
        handleButton.pivotX = 0f
        handleButton.pivotY = 0f
        handleButton.rotation = view.rotation

        positionEditButtonForView(view)
        positionRemoveButtonForView(view)
    }

    /**
     * Starts left of the unrotated bottom-left corner, by the button width divided by the scale.
     * The vector is then rotated and scaled, so the gap ends up one button width. Example: scale 2
     * and width 40 give 20 before scaling and 40 after.
     */
    private fun positionEditButtonForView(view: View) {
        val center = PointF(
            view.translationX + view.width / 2.0,
            view.translationY + view.height / 2.0
        )
        val scale = view.scaleX
        val rotation = view.rotation
        val buttonPoint = PointF(
            center.x - view.width / 2f - editButton.width / scale,
            center.y + view.height / 2f
        )
        val vector = vectorBetween(center, buttonPoint)
            .rotate(rotation)
            .times(scale)
        val newButtonPoint = PointF(center.x + vector.x, center.y + vector.y)
        editButton.translationX = newButtonPoint.x.toFloat()
        editButton.translationY = newButtonPoint.y.toFloat()
        editButton.pivotX = 0f
        editButton.pivotY = 0f
        editButton.rotation = view.rotation
    }

    /**
     * Same scheme as the edit button, but above the top-right corner, offset by the button height
     * divided by the scale.
     */
    private fun positionRemoveButtonForView(view: View) {
        val center = PointF(
            view.translationX + view.width / 2.0,
            view.translationY + view.height / 2.0
        )
        val scale = view.scaleX
        val rotation = view.rotation
        val buttonPoint = PointF(
            center.x + view.width / 2f,
            center.y - view.height / 2f - removeButton.height / scale
        )
        val vector = vectorBetween(center, buttonPoint).rotate(rotation).times(scale)
        val newButtonPoint = PointF(center.x + vector.x, center.y + vector.y)
        removeButton.translationX = newButtonPoint.x.toFloat()
        removeButton.translationY = newButtonPoint.y.toFloat()
        removeButton.pivotX = 0f
        removeButton.pivotY = 0f
        removeButton.rotation = view.rotation
    }

    fun render(model: CollageState) {
        // With no width yet, no position could be computed, so render is retried on a later frame.
        if (container.width == 0) {
            container.postWithLifecycle { render(model) }
            return
        }

        for (i in model.collage.texts.indices) {
            val view = if (i < views.size) {
                views[i]
            } else {
                LayoutInflater.from(container.context)
                    .inflate(R.layout.collage_text_item, container, false)
                    .also {
                        // Views are inserted at childCount - 3, which keeps the three button
                        // containers as the last children. They are therefore drawn above every
                        // text.
                        views.add(
                            container.childCount - 3,
                            it
                        ) // index of first button in container
                    }
            }
            val text = model.collage.texts[i]

            if (view.parent == null) {
                container.addView(view, container.childCount - 3)
            }

            // At most one text is selected. Only the text at editTextPosition in keyboard mode
            // takes focus and input.
            val selected = i == model.selectedTextPosition
            val keyboardVisible =
                i == model.editTextPosition && model.textEditorMode == TextEditorMode.KEYBOARD

            val editText = getEditText(view)

            updateViewPosition(text, i)

            // Read before being overwritten, so a newly selected text can be detected and its
            // cursor moved to the end.
            val wasSelected = view.isSelected
            // Set selection state
            view.isSelected = selected

            // Set text (if it changed)
            if (text.content != editText.text.toString()) {
                // The tag is set only around this programmatic setText and cleared right after.
                // Anything reading it during the change sees it set.
                editText.setTag(R.id.tag_disable_text_editor_updates, true)
                editText.setText(text.content)
                editText.setTag(R.id.tag_disable_text_editor_updates, null)
            }

            // Fix cursor position
            editText.setSelection(if (!wasSelected && selected) editText.text?.length ?: 0 else editText.selectionStart)
            // Update editing state
            editText.isFocusableInTouchMode = keyboardVisible
            // Focus, touch and cursor are enabled only for the text being typed into. Touches on
            // the other texts go to the item view's own listener.
            editText.isTouchable = keyboardVisible
            editText.isCursorVisible = keyboardVisible
            // Focus changes only when the state differs, so repeated renders don't request or
            // clear focus again.
            if (keyboardVisible && !editText.isFocused) {
                editText.requestFocus()
            } else if (!keyboardVisible && editText.isFocused) {
                editText.clearFocus()
            }

            // Style text
            editText.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // Loaded inside the view's lifecycle scope. If the view has no lifecycle owner
                // yet, the typeface is not applied in this render.
                editText.typeface = typefaceLoader.getTypeface(text.font.filename, null)
            }
            // The color holds RGB in its low 24 bits, and opacity 0..1 becomes the alpha. Example:
            // 0xFF8000 at opacity 0.5 gives alpha 127, red 255, green 128, blue 0.
            editText.setTextColor(
                Color.argb(
                    (text.opacity * 255).toInt(), // Alpha
                    text.color shr 16 and 0xFF, // Red
                    text.color shr 8 and 0xFF, // Green
                    text.color and 0xFF // Blue
                )
            )
            editText.gravity = when (text.alignment) {
                TextAlignment.Left -> Gravity.START
                TextAlignment.Center -> Gravity.CENTER_HORIZONTAL
                TextAlignment.Right -> Gravity.END
            }
            editText.setLineSpacing(0f, text.verticalSpacing)
            editText.letterSpacing = text.horizontalSpacing
            // While one text is edited, every other text is dimmed.
            editText.alpha = if (model.isEditTextMode && model.editTextPosition != i) 0.35f else 1f

            if (selected) {
                // Posted so the buttons are placed after the view's size and transform from
                // `updateViewPosition` are in effect.
                editText.postWithLifecycle {
                    positionButtonsForView(view)
                }
                // Rebound on every render so the clicks report the index of the currently selected
                // text.
                removeButton.setOnClickListener {
                    deleteClickedListener?.invoke(i)
                }
                editButton.setOnClickListener {
                    editClickedListener?.invoke(i)
                }
            }

            // A new detector is made each render for this index. Taps are reported only when no
            // drag is in progress.
            val gestureDetector = GestureDetector(view.context, TextClickedListener(i))
            view.setOnTouchListener { _, event ->
                if (!dragging) gestureDetector.onTouchEvent(event)

                // Raw screen coordinates are used because the view itself moves under the finger.
                // Its local coordinates would shift with every translation.
                val point = PointF(event.rawX.toDouble(), event.rawY.toDouble())
                val configuration = ViewConfiguration.get(container.context)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        dragStartPoint = point
                        viewStartPoint =
                            PointF(view.translationX.toDouble(), view.translationY.toDouble())
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Once the slop is crossed, dragging stays true until up or cancel, even
                        // if the finger comes back near the start point.
                        if (dragging || dragStartPoint.distance(point) > configuration.scaledTouchSlop) {
                            if (!dragging) {
                                dragging = true
                                textDragStartedListener?.invoke(i)
                            }
                            // New translation is the start translation plus the finger's total
                            // delta. Example: start 100, finger moved from 500 to 530 gives 130.
                            view.translationX =
                                (viewStartPoint.x + point.x - dragStartPoint.x).toFloat()
                            view.translationY =
                                (viewStartPoint.y + point.y - dragStartPoint.y).toFloat()
                            positionButtonsForView(view)
                        }
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        if (dragging) {
                            invokeTextDraggedListener(i)
                        }
                        dragging = false
                    }
                }
                // Every event is consumed so this view keeps receiving the rest of the gesture.
                true
            }
            // The old listener captured an older text and index, so it is removed before the new
            // one is added.
            layoutListeners[view]?.let { view.removeOnLayoutChangeListener(it) }
            val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateViewPosition(text, i) // Rotate views if needed
            }
            layoutListeners[view] = layoutListener
            view.addOnLayoutChangeListener(layoutListener)

            // Rotate and scale work only outside move and edit modes. Otherwise the text's touch
            // listener set above is cleared, so texts can't be tapped or dragged.
            if (!model.moveModeActive && !model.isEditTextMode) {
                if (selected) {
                    handleButton.setOnTouchListener { handle, event ->
                        val point = PointF(event.rawX.toDouble(), event.rawY.toDouble())
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                // Captures the center, the finger, the handle and the start vector
                                // from center to handle. Every move is measured against these, not
                                // against the previous move.
                                viewCenter = PointF(
                                    view.translationX + view.width / 2.0,
                                    view.translationY + view.height / 2.0
                                )
                                dragStartPoint = PointF(event.rawX.toDouble(), event.rawY.toDouble())
                                handleStartPoint = PointF(
                                    handle.translationX.toDouble(),
                                    handle.translationY.toDouble()
                                )
                                handleStartVector = vectorBetween(viewCenter, handleStartPoint)
                                startRotation = view.rotation
                                startScale = view.scaleX
                            }
                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL -> {
                                // Reports on release even when the finger never moved.
                                invokeTextDraggedListener(i)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // The handle follows the finger by its total delta, like the text
                                // drag above.
                                val handlePoint = PointF(
                                    handleStartPoint.x + point.x - dragStartPoint.x,
                                    handleStartPoint.y + point.y - dragStartPoint.y
                                )

                                handle.translationX = handlePoint.x.toFloat()
                                handle.translationY = handlePoint.y.toFloat()

                                val vector = vectorBetween(viewCenter, handlePoint)
                                // Rotation is the start rotation plus the angle turned by the
                                // center-to-handle vector. Scale is the start scale times the
                                // length ratio. Example: length 100 growing to 150 at start scale
                                // 1 gives 1.5.
                                val angle = startRotation + handleStartVector.angle(vector)
                                var rotation = angle.toFloat()
                                val scale =
                                    (vector.length / handleStartVector.length * startScale).toFloat()

                                // Snap to multiples of 45 degrees when within 7 degrees of one
                                val snapSteps = angle / 45.0
                                // Example: 50 degrees is 1.11 steps, 5 degrees from 45, so it
                                // snaps to 45. 53 degrees is 8 away, so it stays 53.
                                if (abs(snapSteps.roundToInt() - snapSteps) * 45.0 <= 7.0) {
                                    rotation = snapSteps.roundToInt() * 45f
                                }

                                view.rotation = rotation
                                view.scaleX = scale
                                view.scaleY = scale

                                handle.pivotX = 0f
                                handle.pivotY = 0f
                                handle.rotation = rotation

                                // The handle is not repositioned here because it already tracks
                                // the finger. Only the other two buttons follow the new transform.
                                positionEditButtonForView(view)
                                positionRemoveButtonForView(view)
                            }
                        }

                        true
                    }
                }
            } else {
                view.setOnTouchListener(null)
            }
        }

        // Views are removed from the highest index down, so each removeAt index is still valid.
        // Their layout listeners are detached as well.
        if (model.collage.texts.size < views.size) {
            val viewsToRemove =
                (views.size - 1 downTo model.collage.texts.size).map { views.removeAt(it) }
            viewsToRemove.forEach {
                container.removeView(it)
                layoutListeners.remove(it)?.let { listener -> it.removeOnLayoutChangeListener(listener) }
            }
        }

        // Despite the name, this visibility applies to all three buttons.
        val showRemoveButton =
            model.selectedTextPosition >= 0 && model.editTextPosition == -1
        listOf(handleButton, removeButton, editButton).forEach {
            it.visibility = if (showRemoveButton) View.VISIBLE else View.GONE
        }

        container.alpha = if (model.moveModeActive) .35f else 1f

        lastModel = model
    }

    /**
     * For an even count of quarter turns the container matches the grid. For an odd count, width
     * and height swap and are multiplied by the given scale, or by the grid container's current
     * scale when none is given. Example: a grid of 800x600 at scale 0.75 with one rotation gives
     * 450x600.
     */
    fun updateContainerSize(rotations: Int, scale: Float?) {
        lastRotations = rotations
        val layoutParams = container.layoutParams as ViewGroup.LayoutParams
        if (rotations % 2 == 0) {
            layoutParams.width = grid.width
            layoutParams.height = grid.height
        } else {
            layoutParams.width = (grid.height * (scale ?: gridContainer.scaleX)).roundToInt()
            layoutParams.height = (grid.width * (scale ?: gridContainer.scaleY)).roundToInt()
        }
        container.layoutParams = layoutParams

        // Layout is requested on a later frame, after the new layout params are set.
        container.postWithLifecycle { container.requestLayout() }
    }

    /**
     * Posted so the view's measured size is known when pivot and translation are derived. The
     * centered pivot makes rotation and scale happen about the text's middle.
     */
    private fun updateViewPosition(text: CollageText, i: Int) {
        val view = views[i]

        view.postWithLifecycle {
            val pivotX = view.width / 2f
            val pivotY = view.height / 2f
            view.pivotX = pivotX
            view.pivotY = pivotY

            if (i == lastModel?.editTextPosition) {
                // The text being edited is shown unrotated and unscaled, centered horizontally,
                // with its top at 5% of the container height. Example: container 1000 wide and
                // view 200 wide give translationX 400.
                view.translationX = container.width * 0.5f - pivotX
                view.translationY = container.height * 0.05f
                view.rotation = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            } else {
                // Translation is the top-left corner, so the model's normalized center is scaled
                // to the container and half the view size is subtracted.
                view.translationX = (text.position.x * container.width - pivotX).toFloat()
                view.translationY = (text.position.y * container.height - pivotY).toFloat()
                view.rotation = text.rotation
                view.scaleX = text.scale
                view.scaleY = text.scale
            }
        }
    }

    private inner class TextClickedListener(val position: Int) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            textClickedListener?.invoke(position)
            return true
        }
    }

    companion object {
        /**
         * Casts without checking, so the view must be an inflated text item containing
         * `R.id.editText`.
         */
        fun getEditText(view: View): CustomEditText = (view as ViewGroup).findViewById(R.id.editText)
    }
}
