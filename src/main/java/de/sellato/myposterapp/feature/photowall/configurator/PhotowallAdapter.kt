/*
 * Binds one photowall configuration into a RecyclerView row and moves the row's photowall view and
 * its two dimension labels toward a layout that depends on size, rotation and measurement mode.
 * Each bind first pushes data, listeners and measurement mode into the PhotowallView and writes
 * the label texts. Inside doOnLayouted it then computes target size, shift, rotation, label
 * margins and label alpha from the container's dimensions. A single ValueAnimator per row, kept in
 * a root view tag, moves every property from its current on-screen value to its target and is
 * cancelled by the next bind. A string key kept in another tag decides whether that move is
 * animated or applied with zero duration, and onViewRecycled clears it.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.paddedHeight
import de.sellato.myposterapp.core.ui.util.standardThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.feature.photowall.PhotowallView
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallItemBinding
import kotlin.math.roundToInt

/**
 * The diff treats two items as the same entry when their photowall frame types match. Every holder
 * is the ViewHolder declared below, and onBindViewHolder and onViewRecycled cast to it without
 * checking.
 */
class PhotowallAdapter(
    val translations: Translations,
) : ListAdapter<PhotowallAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback<Item>(
    areItemsIdentical = { old, new ->
        old.photowall.frameType == new.photowall.frameType
    },
)) {
    // Copied into the PhotowallView at bind time, so assigning a new listener here does not reach
    // rows already bound until they are bound again.
    var elementClickedListener: ((PhotowallConfigurationElement) -> Unit)? = null
    // Gets the target element and a String from the PhotowallView when an image is dropped. Like
    // elementClickedListener, it reaches a row only when that row is bound.
    var imageDroppedListener: ((PhotowallConfigurationElement, String) -> Unit)? = null

    // Binding runs in two stages. View data and label texts are set right away, or on attach.
    // Geometry waits for doOnLayouted because it reads the measured sizes of the container, the
    // photowall view and the height label. Each animated value is captured as a start value plus a
    // difference, so the update listener needs only animatedFraction to place every property.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast. onCreateViewHolder only produces ViewHolder, so any other holder type
        // would throw ClassCastException here.
        holder as ViewHolder

        val item = getItem(position)

        // Key from the previous bind of this row. It is null for a new row or one just recycled,
        // so it does not equal the new key and the change is not animated.
        val oldTag = holder.itemView.getTag(R.id.tag_id) as? String

        val photowall = item.photowall
        // The key combines photowall type, size and frame type but leaves out rotations and
        // measurement mode, so a change in only those two keeps the key equal and is animated.
        val newTag = photowall.run {
            type + size + frameType?.type
        }
        // Stored before any deferred work, so a later bind compares against this bind even if this
        // bind's layout callback has not run yet.
        holder.itemView.setTag(R.id.tag_id, newTag)

        // Only rebinding the same photowall type, size and frame is animated
        val animationEnabled = oldTag == newTag

        holder.binding.run {
            // The geometry needs a view attached to a window. A detached row takes the else
            // branch, which runs the same steps from doOnAttach.
            if (root.isAttachedToWindow) {
                photowallView.run {
                    isDraggingEnabled = true
                    data = PhotowallView.Data(
                        photowall = photowall,
                        belowAverageImageFitElementIds = item.belowAverageImageFitElementIds,
                    )
                    // Set on every bind so the view's own measurement state matches the item even
                    // when the row is reused for a different item.
                    setMeasurementsModeEnabled(item.isMeasurementsModeEnabled)
                    elementClickedListener = this@PhotowallAdapter.elementClickedListener
                    imageDroppedListener = this@PhotowallAdapter.imageDroppedListener
                }

                // An odd number of quarter turns puts the photowall sideways. The horizontal label
                // then shows its height and the vertical label its width; with rotations = 1, the
                // height value appears in widthScale.
                if (photowall.rotations % 2 == 0) {
                    widthScale.text = translations.length(photowall.width, withUnit = true)
                    heightScale.text = translations.length(photowall.height, withUnit = true)
                } else {
                    widthScale.text = translations.length(photowall.height, withUnit = true)
                    heightScale.text = translations.length(photowall.width, withUnit = true)
                }

                root.doOnLayouted {
                    // The set comes from the tag_constraint_set tag or is created new. Either way
                    // it is cloned from the root on every animation frame, so its earlier contents
                    // do not carry over.
                    val constraintSet = root.getTag(R.id.tag_constraint_set) as? ConstraintSet
                        ?: ConstraintSet()

                    // Inside this run block, bare width, height, padding and paddedHeight refer to
                    // photowallViewContainer, not to the root or the photowall view.
                    photowallViewContainer.run {
                        val photowallView = holder.binding.photowallView
                        // Image updates stay off from here until this row's animator reaches its
                        // end callback.
                        photowallView.areImageUpdatesDisabled = true

                        val widthScale = holder.binding.widthScale
                        val heightScale = holder.binding.heightScale

                        // Held as 1 or 0 so it can multiply margins below. A label that is not
                        // visible starts its margin animation from 0 instead of its stored margin.
                        val widthScaleVisible = if (widthScale.visibility == View.VISIBLE) 1 else 0
                        // Room kept free for the labels in measurement mode: the height label's
                        // measured width plus the dimen two. The same amount is used on both axes.
                        val space = heightScale.width + root.context.getDimen(R.dimen.two)

                        // Held as 1 or 0 so terms in the arithmetic below can be switched off by
                        // multiplication instead of branching.
                        val measurementsModeEnabled = if (item.isMeasurementsModeEnabled) 1 else 0

                        // In measurement mode the box the photowall may fill shrinks by space on
                        // each axis. Otherwise the box is the container's padded size.
                        val containerSize = if (measurementsModeEnabled == 1) {
                            Size(
                                width = width - (paddingStart + paddingEnd) - space,
                                height = paddedHeight - space,
                            )
                        } else {
                            Size(
                                width = width - (paddingStart + paddingEnd),
                                height = paddedHeight,
                            )
                        }

                        // The fit uses the photowall's unrotated width and height. resizedSize
                        // becomes the view's layout size, and the quarter turns are applied
                        // afterwards through the rotation property, not by swapping layout
                        // dimensions.
                        val resizedSize = ResizeHelpers.resizeToConstraint(
                            size = Size(photowall.width, photowall.height),
                            constraint = containerSize,
                            maximize = true,
                        )
                        // rotatedSize stands for the footprint of the turned view wherever
                        // margins, shift and label placement are computed.
                        val rotatedSize = resizedSize.rotate(photowall.rotations)

                        // Start values are read from the view as it is now, which may be partway
                        // through an earlier animation, so the new one continues from there
                        // without a jump.
                        val oldViewWidth = photowallView.width
                        val oldViewHeight = photowallView.height
                        val widthDiff = resizedSize.width - oldViewWidth
                        val heightDiff = resizedSize.height - oldViewHeight
                        // Gap left on each side of the centred, rotated photowall inside the
                        // container, using integer division.
                        val targetWidthMargin = (width - rotatedSize.width) / 2
                        val targetHeightMargin = (height - rotatedSize.height) / 2
                        // Shifts are kept as positive amounts and negated when applied, so a
                        // positive value moves the view left, or up for the Y axis.
                        val oldTranslationX = -photowallView.translationX

                        // Shift that makes room for a label when the photowall nearly fills this
                        // axis. Example with container width 1000, no padding, space 100 and the
                        // mode on: containerSize.width is 900. A rotated width of 900 gives a gap
                        // of 50 and a shift of (100 - 50) - 0 = 50. A rotated width of 600 gives
                        // (100 - 200) - 300 = -400, which clamps to 0. With the mode off the first
                        // term is 0, so the shift is 0 whenever the photowall fits the box.
                        val translationX = ((space - targetWidthMargin) * measurementsModeEnabled -
                            (containerSize.width - rotatedSize.width))
                            .coerceAtLeast(0)
                        // Distance still to move from the current shift; it is scaled by the
                        // fraction on each frame.
                        val translationXDiff = translationX - oldTranslationX

                        val oldTranslationY = -photowallView.translationY
                        val translationY = ((space - targetHeightMargin) * measurementsModeEnabled -
                            (containerSize.height - rotatedSize.height))
                            .coerceAtLeast(0)
                        val translationYDiff = translationY - oldTranslationY

                        val targetPhotowallWidth = if (measurementsModeEnabled == 1) {
                            rotatedSize.width
                        } else {
                            1
                        }

                        val targetPhotowallHeight = if (measurementsModeEnabled == 1) {
                            rotatedSize.height
                        } else {
                            1
                        }

                        val oldRotation = photowallView.rotation
                        // Degrees still to rotate to reach the configured rotation
                        val rotationDiff = if (oldRotation == photowall.rotations * 90f) {
                            0f
                        } else {
                            // Current rotation counted in quarter turns. It can be fractional if
                            // an earlier animation was cancelled midway.
                            val current = oldRotation / 90f
                            // A target behind the current count is moved into the next cycle of
                            // four, so the view keeps turning forward. Example: oldRotation 270
                            // with rotations 0 gives current 3, target (0 + 1) * 4 + 0 = 4 and a
                            // difference of (4 - 3) * 90 = 90 degrees. The animation ends at 360,
                            // which the end callback resets to 0.
                            val target = if (photowall.rotations < current) {
                                (((current.toInt() / 4) + 1) * 4 + photowall.rotations)
                            } else {
                                photowall.rotations
                            }
                            (target - (current % 4)) * 90f
                        }

                        // Label margin targets. Start and end are the gaps on either side of the
                        // photowall's span, offset by the shift in opposite directions so the
                        // label follows the shifted photowall. Example: container 1000 wide,
                        // rotated width 900, shift 50 gives start 0 and end 100. The bottom and
                        // end targets below are the gap beside the rotated photowall minus space.
                        val widthScaleTargetMarginStart = (width - targetPhotowallWidth) / 2 - translationX
                        val widthScaleTargetMarginEnd = (width - targetPhotowallWidth) / 2 + translationX
                        val widthScaleTargetMarginBottom = (height - rotatedSize.height) / 2 - space
                        val heightScaleTargetMarginTop = (height - targetPhotowallHeight) / 2 - translationY
                        val heightScaleTargetMarginBottom = (height - targetPhotowallHeight) / 2 + translationY
                        val heightScaleTargetMarginEnd = (width - rotatedSize.width) / 2 - space

                        // Current label margins. The height label's values are also gated on the
                        // width label's visibility, because this method shows and hides both
                        // labels together.
                        val initialWidthScaleMarginStart = ((widthScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.marginStart ?: 0) * widthScaleVisible
                        val initialWidthScaleMarginEnd = ((widthScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) * widthScaleVisible
                        val initialWidthScaleMarginBottom = ((widthScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * widthScaleVisible
                        val initialHeightScaleMarginTop = ((heightScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * widthScaleVisible
                        val initialHeightScaleMarginEnd = ((heightScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) * widthScaleVisible
                        val initialHeightScaleMarginBottom = ((heightScale.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * widthScaleVisible

                        // Each difference is target minus start value, and the target becomes 0
                        // when the mode is off.
                        val widthScaleMarginStartDiff = widthScaleTargetMarginStart * measurementsModeEnabled -
                            initialWidthScaleMarginStart
                        val widthScaleMarginEndDiff = widthScaleTargetMarginEnd * measurementsModeEnabled -
                            initialWidthScaleMarginEnd
                        // These targets turn negative when the photowall leaves less than space
                        // free, so they are clamped to 0 first.
                        val widthScaleMarginBottomDiff = widthScaleTargetMarginBottom
                            .coerceAtLeast(0) * measurementsModeEnabled - initialWidthScaleMarginBottom
                        val heightScaleMarginTopDiff = heightScaleTargetMarginTop * measurementsModeEnabled -
                            initialHeightScaleMarginTop
                        val heightScaleMarginBottomDiff = heightScaleTargetMarginBottom * measurementsModeEnabled -
                            initialHeightScaleMarginBottom
                        val heightScaleMarginEndDiff = heightScaleTargetMarginEnd
                            .coerceAtLeast(0) * measurementsModeEnabled - initialHeightScaleMarginEnd

                        // Labels fade from their present state: a visible label starts at alpha 1,
                        // a hidden one at 0, and the end alpha follows the measurement mode.
                        val startAlpha = if (widthScale.visibility == View.VISIBLE) 1f else 0f
                        val endAlpha = if (measurementsModeEnabled == 1) 1f else 0f
                        val alphaDiff = endAlpha - startAlpha

                        val startValue = if (measurementsModeEnabled == 1) 0f else 1f
                        val endValue = 1f - startValue

                        // One animator per row, stored on the root by the previous bind.
                        val currentAnimator = root.getTag(R.id.tag_animator) as? ValueAnimator

                        // Cancelling an Android Animator also calls its listener's onAnimationEnd.
                        // The previous bind's end logic therefore runs now: it resets rotation,
                        // may hide the labels and turns image updates back on.
                        currentAnimator?.cancel()
                        // Needed again after the cancel, because the cancelled animator's end
                        // callback has just turned image updates back on.
                        photowallView.areImageUpdatesDisabled = true

                        // Done after the cancel so an earlier end callback that hid the labels
                        // cannot undo it. When the mode is off the labels stay visible until this
                        // animator ends, so the fade can be seen.
                        if (measurementsModeEnabled == 1) {
                            widthScale.visibility = View.VISIBLE
                            heightScale.visibility = View.VISIBLE
                        }

                        // Every property below moves as its start value plus its difference times
                        // animatedFraction.
                        val animator = ValueAnimator.ofFloat(startValue, endValue).apply {
                            // A zero duration applies the new geometry without a visible
                            // transition. This happens for a new or recycled row or when the key
                            // changed.
                            duration = if (animationEnabled) 300L else 0L
                            interpolator = photowallView.context.standardThemeInterpolator
                            addUpdateListener {
                                val layoutParams =
                                    (photowallView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                        // Layout size moves from the old measured size toward
                                        // resizedSize. Reassigning the params makes the view
                                        // request a new layout.
                                        width = (oldViewWidth + widthDiff * animatedFraction).roundToInt()
                                        height = (oldViewHeight + heightDiff * animatedFraction).roundToInt()
                                    }
                                photowallView.layoutParams = layoutParams

                                // Pivot at the centre of the current layout size, so the view
                                // turns about its middle while it resizes.
                                photowallView.pivotX = photowallView.layoutParams.width / 2f
                                photowallView.pivotY = photowallView.layoutParams.height / 2f

                                photowallView.translationX =
                                    -(oldTranslationX + translationXDiff * animatedFraction)
                                photowallView.translationY =
                                    -(oldTranslationY + translationYDiff * animatedFraction)

                                // Rotation may pass 360 during the animation. The end callback
                                // brings it back to rotations * 90.
                                photowallView.rotation = oldRotation + rotationDiff * animatedFraction

                                // clone copies the layout's current constraints into the set on
                                // each frame, so applyTo changes only the margins and alpha
                                // written below.
                                constraintSet.clone(root)
                                // Margins are animated only when the mode is on. When it is off,
                                // only the alpha fade is applied and the labels keep their
                                // margins.
                                if (item.isMeasurementsModeEnabled) {
                                    constraintSet.setMargin(
                                        R.id.widthScale,
                                        ConstraintSet.START,
                                        (initialWidthScaleMarginStart + widthScaleMarginStartDiff *
                                            animatedFraction).roundToInt(),
                                    )

                                    constraintSet.setMargin(
                                        R.id.widthScale,
                                        ConstraintSet.END,
                                        (initialWidthScaleMarginEnd + widthScaleMarginEndDiff *
                                            animatedFraction).roundToInt(),
                                    )

                                    constraintSet.setMargin(
                                        R.id.widthScale,
                                        ConstraintSet.BOTTOM,
                                        (initialWidthScaleMarginBottom + widthScaleMarginBottomDiff *
                                            animatedFraction).roundToInt(),
                                    )

                                    constraintSet.setMargin(
                                        R.id.heightScale,
                                        ConstraintSet.TOP,
                                        (initialHeightScaleMarginTop + heightScaleMarginTopDiff *
                                            animatedFraction).roundToInt(),
                                    )

                                    constraintSet.setMargin(
                                        R.id.heightScale,
                                        ConstraintSet.BOTTOM,
                                        (initialHeightScaleMarginBottom + heightScaleMarginBottomDiff *
                                            animatedFraction).roundToInt(),
                                    )

                                    constraintSet.setMargin(
                                        R.id.heightScale,
                                        ConstraintSet.END,
                                        (initialHeightScaleMarginEnd + heightScaleMarginEndDiff *
                                            animatedFraction).roundToInt(),
                                    )
                                }

                                // Both labels share one alpha, written into the set so applyTo
                                // sets it together with the margins.
                                val alpha = startAlpha + alphaDiff * animatedFraction
                                constraintSet.getConstraint(R.id.widthScale).propertySet.alpha = alpha
                                constraintSet.getConstraint(R.id.heightScale).propertySet.alpha = alpha

                                constraintSet.applyTo(root)
                            }
                            // Only onAnimationEnd does work. Because it also runs on cancel, its
                            // effects happen whether this animation completes or the next bind
                            // replaces it.
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {
                                }

                                // Labels are hidden only after the fade, so switching the mode off
                                // fades them out before they leave the layout.
                                override fun onAnimationEnd(animation: Animator) {
                                    if (!item.isMeasurementsModeEnabled) {
                                        widthScale.visibility = View.GONE
                                        heightScale.visibility = View.GONE
                                    }

                                    // Resets any value past a full turn, such as 360, to rotations
                                    // * 90 so turns do not pile up across binds.
                                    photowallView.rotation = photowall.rotations * 90f
                                    photowallView.areImageUpdatesDisabled = false
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                }
                            })
                            start()
                        }

                        // Saved so the next bind of this row can cancel it.
                        root.setTag(R.id.tag_animator, animator)
                    }
                }
            } else {
                // Runs the same steps as the attached branch once the row reaches a window. It
                // uses the item, photowall and animationEnabled captured from the bind that
                // scheduled it.
                root.doOnAttach {
                    holder.binding.photowallView.run {
                        isDraggingEnabled = true
                        data = PhotowallView.Data(
                            photowall = photowall,
                            belowAverageImageFitElementIds = item.belowAverageImageFitElementIds,
                        )
                        setMeasurementsModeEnabled(item.isMeasurementsModeEnabled)
                        elementClickedListener = this@PhotowallAdapter.elementClickedListener
                        imageDroppedListener = this@PhotowallAdapter.imageDroppedListener
                    }

                    if (photowall.rotations % 2 == 0) {
                        holder.binding.widthScale.text = translations.length(photowall.width, withUnit = true)
                        holder.binding.heightScale.text = translations.length(photowall.height, withUnit = true)
                    } else {
                        holder.binding.widthScale.text = translations.length(photowall.height, withUnit = true)
                        holder.binding.heightScale.text = translations.length(photowall.width, withUnit = true)
                    }

                    root.doOnLayouted {
                        val constraintSet = root.getTag(R.id.tag_constraint_set) as? ConstraintSet
                            ?: ConstraintSet()

                        photowallViewContainer.run {
                            val photowallView = holder.binding.photowallView
                            // As in the attached branch, image updates stay off until the
                            // animator's end callback.
                            photowallView.areImageUpdatesDisabled = true

                            val widthScale = holder.binding.widthScale
                            val heightScale = holder.binding.heightScale

                            val widthScaleVisible = if (widthScale.visibility == View.VISIBLE) 1 else 0
                            val space = heightScale.width + root.context.getDimen(R.dimen.two)

                            val measurementsModeEnabled = if (item.isMeasurementsModeEnabled) 1 else 0

                            val containerSize = if (measurementsModeEnabled == 1) {
                                Size(
                                    width = width - (paddingStart + paddingEnd) - space,
                                    height = paddedHeight - space,
                                )
                            } else {
                                Size(
                                    width = width - (paddingStart + paddingEnd),
                                    height = paddedHeight,
                                )
                            }

                            val resizedSize = ResizeHelpers.resizeToConstraint(
                                size = Size(photowall.width, photowall.height),
                                constraint = containerSize,
                                maximize = true,
                            )
                            val rotatedSize = resizedSize.rotate(photowall.rotations)

                            val oldViewWidth = photowallView.width
                            val oldViewHeight = photowallView.height
                            val widthDiff = resizedSize.width - oldViewWidth
                            val heightDiff = resizedSize.height - oldViewHeight
                            val targetWidthMargin = (width - rotatedSize.width) / 2
                            val targetHeightMargin = (height - rotatedSize.height) / 2
                            val oldTranslationX = -photowallView.translationX

                            val translationX = ((space - targetWidthMargin) * measurementsModeEnabled -
                                (containerSize.width - rotatedSize.width))
                                .coerceAtLeast(0)
                            val translationXDiff = translationX - oldTranslationX

                            val oldTranslationY = -photowallView.translationY
                            val translationY = ((space - targetHeightMargin) * measurementsModeEnabled -
                                (containerSize.height - rotatedSize.height))
                                .coerceAtLeast(0)
                            val translationYDiff = translationY - oldTranslationY

                            val targetPhotowallWidth = if (measurementsModeEnabled == 1) {
                                rotatedSize.width
                            } else {
                                1
                            }

                            val targetPhotowallHeight = if (measurementsModeEnabled == 1) {
                                rotatedSize.height
                            } else {
                                1
                            }

                            val oldRotation = photowallView.rotation
                            // Degrees still to rotate to reach the configured rotation
                            val rotationDiff = if (oldRotation == photowall.rotations * 90f) {
                                0f
                            } else {
                                val current = oldRotation / 90f
                                // The same forward-only rule as above: a smaller target is moved
                                // into the next cycle of four quarter turns.
                                val target = if (photowall.rotations < current) {
                                    (((current.toInt() / 4) + 1) * 4 + photowall.rotations)
                                } else {
                                    photowall.rotations
                                }
                                (target - (current % 4)) * 90f
                            }

                            val widthScaleTargetMarginStart = (width - targetPhotowallWidth) / 2 - translationX
                            val widthScaleTargetMarginEnd = (width - targetPhotowallWidth) / 2 + translationX
                            val widthScaleTargetMarginBottom = (height - rotatedSize.height) / 2 - space
                            val heightScaleTargetMarginTop = (height - targetPhotowallHeight) / 2 - translationY
                            val heightScaleTargetMarginBottom = (height - targetPhotowallHeight) / 2 + translationY
                            val heightScaleTargetMarginEnd = (width - rotatedSize.width) / 2 - space

                            val initialWidthScaleMarginStart = ((widthScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.marginStart ?: 0) * widthScaleVisible
                            val initialWidthScaleMarginEnd = ((widthScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) * widthScaleVisible
                            val initialWidthScaleMarginBottom = ((widthScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * widthScaleVisible
                            val initialHeightScaleMarginTop = ((heightScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * widthScaleVisible
                            val initialHeightScaleMarginEnd = ((heightScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) * widthScaleVisible
                            val initialHeightScaleMarginBottom = ((heightScale.layoutParams as?
                                ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * widthScaleVisible

                            val widthScaleMarginStartDiff = widthScaleTargetMarginStart * measurementsModeEnabled -
                                initialWidthScaleMarginStart
                            val widthScaleMarginEndDiff = widthScaleTargetMarginEnd * measurementsModeEnabled -
                                initialWidthScaleMarginEnd
                            val widthScaleMarginBottomDiff = widthScaleTargetMarginBottom
                                .coerceAtLeast(0) * measurementsModeEnabled - initialWidthScaleMarginBottom
                            val heightScaleMarginTopDiff = heightScaleTargetMarginTop * measurementsModeEnabled -
                                initialHeightScaleMarginTop
                            val heightScaleMarginBottomDiff = heightScaleTargetMarginBottom *
                                measurementsModeEnabled - initialHeightScaleMarginBottom
                            val heightScaleMarginEndDiff = heightScaleTargetMarginEnd
                                .coerceAtLeast(0) * measurementsModeEnabled - initialHeightScaleMarginEnd

                            val startAlpha = if (widthScale.visibility == View.VISIBLE) 1f else 0f
                            val endAlpha = if (measurementsModeEnabled == 1) 1f else 0f
                            val alphaDiff = endAlpha - startAlpha

                            val startValue = if (measurementsModeEnabled == 1) 0f else 1f
                            val endValue = 1f - startValue

                            val currentAnimator = root.getTag(R.id.tag_animator) as? ValueAnimator

                            currentAnimator?.cancel()
                            // Turned off again because the end callback of the cancelled animator
                            // has just turned image updates back on.
                            photowallView.areImageUpdatesDisabled = true

                            // Labels become visible only after the cancel, for the same reason as
                            // in the attached branch.
                            if (measurementsModeEnabled == 1) {
                                widthScale.visibility = View.VISIBLE
                                heightScale.visibility = View.VISIBLE
                            }

                            val animator = ValueAnimator.ofFloat(startValue, endValue).apply {
                                // Zero unless the row key matched the previous bind, as in the
                                // attached branch.
                                duration = if (animationEnabled) 300L else 0L
                                interpolator = photowallView.context.standardThemeInterpolator
                                addUpdateListener {
                                    val layoutParams =
                                        (photowallView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                            width = (oldViewWidth + widthDiff * animatedFraction).roundToInt()
                                            height = (oldViewHeight + heightDiff * animatedFraction).roundToInt()
                                        }
                                    photowallView.layoutParams = layoutParams

                                    photowallView.pivotX = photowallView.layoutParams.width / 2f
                                    photowallView.pivotY = photowallView.layoutParams.height / 2f

                                    photowallView.translationX =
                                        -(oldTranslationX + translationXDiff * animatedFraction)
                                    photowallView.translationY =
                                        -(oldTranslationY + translationYDiff * animatedFraction)

                                    photowallView.rotation = oldRotation + rotationDiff * animatedFraction

                                    constraintSet.clone(root)
                                    if (item.isMeasurementsModeEnabled) {
                                        constraintSet.setMargin(
                                            R.id.widthScale,
                                            ConstraintSet.START,
                                            (initialWidthScaleMarginStart + widthScaleMarginStartDiff *
                                                animatedFraction).roundToInt(),
                                        )

                                        constraintSet.setMargin(
                                            R.id.widthScale,
                                            ConstraintSet.END,
                                            (initialWidthScaleMarginEnd + widthScaleMarginEndDiff *
                                                animatedFraction).roundToInt(),
                                        )

                                        constraintSet.setMargin(
                                            R.id.widthScale,
                                            ConstraintSet.BOTTOM,
                                            (initialWidthScaleMarginBottom + widthScaleMarginBottomDiff *
                                                animatedFraction).roundToInt(),
                                        )

                                        constraintSet.setMargin(
                                            R.id.heightScale,
                                            ConstraintSet.TOP,
                                            (initialHeightScaleMarginTop + heightScaleMarginTopDiff *
                                                animatedFraction).roundToInt(),
                                        )

                                        constraintSet.setMargin(
                                            R.id.heightScale,
                                            ConstraintSet.BOTTOM,
                                            (initialHeightScaleMarginBottom + heightScaleMarginBottomDiff *
                                                animatedFraction).roundToInt(),
                                        )

                                        constraintSet.setMargin(
                                            R.id.heightScale,
                                            ConstraintSet.END,
                                            (initialHeightScaleMarginEnd + heightScaleMarginEndDiff *
                                                animatedFraction).roundToInt(),
                                        )
                                    }

                                    val alpha = startAlpha + alphaDiff * animatedFraction
                                    constraintSet.getConstraint(R.id.widthScale).propertySet.alpha = alpha
                                    constraintSet.getConstraint(R.id.heightScale).propertySet.alpha = alpha

                                    constraintSet.applyTo(root)
                                }
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    // Runs on completion and on cancel. It hides the labels for an
                                    // item with the mode off and resets the rotation.
                                    override fun onAnimationEnd(animation: Animator) {
                                        if (!item.isMeasurementsModeEnabled) {
                                            widthScale.visibility = View.GONE
                                            heightScale.visibility = View.GONE
                                        }

                                        photowallView.rotation = photowall.rotations * 90f
                                        photowallView.areImageUpdatesDisabled = false
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }

                                    override fun onAnimationStart(animation: Animator) {
                                    }
                                })
                                start()
                            }

                            // Stored so the next bind of this row can cancel it.
                            root.setTag(R.id.tag_animator, animator)
                        }
                    }
                }
            }
        }
    }

    // Each holder wraps a newly inflated PhotowallItemBinding that is not yet attached to the
    // parent; RecyclerView adds it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(PhotowallItemBinding.inflate(parent.inflater, parent, false))

    // Clearing the key makes this holder's next bind compare against null, so the content shown
    // after recycling appears without animation.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        holder.itemView.setTag(R.id.tag_id, null)
    }

    // Input for one row: the photowall to draw, whether the measurement layout and labels are
    // shown, and the ids handed to PhotowallView as belowAverageImageFitElementIds.
    data class Item(
        val photowall: PhotowallConfiguration,
        val isMeasurementsModeEnabled: Boolean,
        val belowAverageImageFitElementIds: Set<Long>,
    )

    // Exposes the binding so onBindViewHolder can reach the photowall view, its container and both
    // labels.
    class ViewHolder(val binding: PhotowallItemBinding) : RecyclerView.ViewHolder(binding.root)
}
