/*
 * Keeps the text editor screen in sync with each new state. consume resizes the canvas text view
 * through a ConstraintSet so that the selected text item, with its border, fits the space left by
 * the app bar and the editor fragment. Once the view is laid out, it loads a cropped slice of the
 * canvas background behind the text. It refreshes the EditText only when the item or its shown
 * text changed, and it pushes the formatting choices to the editor fragment. Background loads
 * share one Disposable, so each new request cancels the previous one.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.google.common.math.MathPreconditions
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.texteditor.TextEditorFragment
import de.sellato.myposterapp.core.ui.view.util.formatPosition
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class CanvasTextEditorStateConsumer(private val activity: CanvasTextEditorActivity, private val imagePaths: ImagePaths) : StateConsumer<CanvasTextEditorState>() {
    private val textViewMargin = activity.bindDimen(R.dimen.two)
    private val constraintSet = ConstraintSet()
    /**
     * Holds the background load still in flight, so the next updateBackground can cancel it first;
     * otherwise a stale load that finishes late could overwrite the newer background.
     */
    private var backgroundImageDisposable: Disposable? = null

    private fun updateBackground(newState: CanvasTextEditorState) {
        activity.binding.canvasTextView.apply {
            val canvas = activity.args.canvas
            val textItem = newState.selectedTextItem
            // Returns early when the item has its own background color or the view is not yet
            // measured; a zero width or height would make the size and aspect ratio math below
            // divide by zero.
            if (textItem.style.backgroundColor != null || width == 0 || height == 0) {
                return
            }

            if (canvas.background.src.isNotEmpty()) {
                // Maps the item's canvas rectangle linearly into background coordinates. For
                // example, background x1=0.1 and x2=0.9, canvas width 1000 and item x=250 give x1
                // = 0.1 + 0.25 * 0.8 = 0.3.
                val x1 = canvas.background.x1 + textItem.x / canvas.width.toDouble() * (canvas.background.x2 - canvas.background.x1)
                val y1 = canvas.background.y1 + textItem.y / canvas.height.toDouble() * (canvas.background.y2 - canvas.background.y1)
                val x2 = canvas.background.x1 + (textItem.x + textItem.width) / canvas.width.toDouble() * (canvas.background.x2 - canvas.background.x1)
                val y2 = canvas.background.y1 + (textItem.y + textItem.height) / canvas.height.toDouble() * (canvas.background.y2 - canvas.background.y1)

                val coordinates = CropCoordinates(x1, y1, x2, y2)
                val actualPageSize = ImagePaths.MAX_PHOTOBOOK_PAGE_BACKGROUND_SIZE
                // Full background size needed for the cropped part to fill the view
                val widthMaxSize = (width * (1.0 / (x2 - x1))).roundToInt()
                val heightMaxSize = (height * (1.0 / (y2 - y1))).roundToInt()
                val imageWidth: Int
                val imageHeight: Int
                // Optimize image by reducing it to the maximum needed size in the view
                if (width / height.toFloat() < actualPageSize.aspectRatio) {
                    // The view is narrower than the page, so height limits the size. For example,
                    // a view height of 200 and a crop height span of 0.25 give heightMaxSize 800;
                    // it is capped at the page height and the width follows the page aspect ratio.
                    imageHeight = min(heightMaxSize, actualPageSize.height)
                    imageWidth = (imageHeight * actualPageSize.aspectRatio).roundToInt()
                } else {
                    imageWidth = min(widthMaxSize, actualPageSize.width)
                    imageHeight = (imageWidth / actualPageSize.aspectRatio).roundToInt()
                }

                // Cancels any earlier load before enqueuing, so only the newest request can set
                // the background.
                backgroundImageDisposable?.dispose()
                val imageLoader = Coil.imageLoader(activity)
                val request = ImageRequest.Builder(activity)
                        .data(imagePaths.canvasImage(canvas.background.src, imageWidth, ImagePaths.CANVAS_PAGE_BACKGROUND_WIDTHS))
                        .size(imageWidth, imageHeight)
                        .transformations(CropTransformation(coordinates, width.toDouble() / height, 0, width, height))
                        .target(
                                onSuccess = { result ->
                                    background = result
                                }
                        )
                        .build()
                backgroundImageDisposable = imageLoader.enqueue(request)
            } else {
                // With no background image, only the canvas style color is applied; if that color
                // is null, the view keeps whatever background it already had.
                canvas.background.style.backgroundColor?.let { setBackgroundColor(it) }
            }
        }
    }

    override fun consume(newState: CanvasTextEditorState, oldState: CanvasTextEditorState?) {
        val selectedItem = newState.selectedTextItem

        // The available area is the layout minus the margins on both sides and, vertically, minus
        // the app bar and the editor fragment's root view.
        val maxTextViewWidth = activity.binding.constraintLayout.width - 2 * textViewMargin.value.toInt()
        val maxTextViewHeight =
                activity.binding.constraintLayout.height -
                        activity.binding.appBarLayout.height -
                        activity.editorFragment.requireViewRoot().height -
                        2 * textViewMargin.value.toInt()
        val newTextWidth = selectedItem.width + 2 * selectedItem.style.borderWidth
        val newTextHeight = selectedItem.height + 2 * selectedItem.style.borderWidth
        val maxScaleX = maxTextViewWidth / newTextWidth.toDouble()
        val maxScaleY = maxTextViewHeight / newTextHeight.toDouble()
        // Picks the axis that limits scaling. For example, an available area of 1000x800 (ratio
        // 1.25) and an item of 200x400 (ratio 0.5) give 0.5 < 1.25, so height limits and the
        // factor is maxScaleY = 800/400 = 2.0.
        val maxScaleFactor = if (newTextWidth / newTextHeight.toDouble() < maxTextViewWidth / maxTextViewHeight.toDouble()) {
            maxScaleY
        } else {
            maxScaleX
        }
        activity.binding.constraintLayout.let {
            constraintSet.clone(it)
            // The margin adds the border scaled by the same factor the view will get, so the drawn
            // border still fits. For example, a margin of 8, borderWidth 5 and factor 2 give 18 on
            // each side.
            constraintSet.setDimensionRatio(R.id.canvasTextView, "${selectedItem.aspectRatio}")
            (textViewMargin.value.toInt() + maxScaleFactor * selectedItem.style.borderWidth).roundToInt().let { margin ->
                constraintSet.setMargin(R.id.canvasTextView, ConstraintSet.START, margin)
                constraintSet.setMargin(R.id.canvasTextView, ConstraintSet.TOP, margin)
                constraintSet.setMargin(R.id.canvasTextView, ConstraintSet.END, margin)
                constraintSet.setMargin(R.id.canvasTextView, ConstraintSet.BOTTOM, margin)
            }
            constraintSet.applyTo(it)
        }


        activity.binding.canvasTextView.apply {
            // doOnLayout runs after the constraint change has taken effect, so updateBackground
            // sees the view's final width and height.
            doOnLayout {
                updateBackground(newState)
            }

            // Update EditText only if the TextItem has been changed or its shown text differs
            if (selectedItem != oldState?.selectedTextItem || selectedItem.text != text.toString()) {
                // The tag is set only around this programmatic update and cleared right after,
                // marking these text and selection changes as coming from state.
                setTag(R.id.tag_disable_text_editor_updates, true)
                setTextItem(selectedItem)
                val length = text?.length ?: 0
                // The stored cursor is clamped to the new text length, because
                // EditText.setSelection throws on an index past the end.
                setSelection(min(newState.cursorPosition, length))
                setTag(R.id.tag_disable_text_editor_updates, null)
                // When a different item is selected, including on the first state where oldState
                // is null, the cursor moves to the end of the converted text and replaces the
                // stored position.
                if (oldState?.selectedTextItem?.id != selectedItem.id) {
                    activity.binding.canvasTextView.setSelection(MathPreconditions.convertInternalToEditText(selectedItem.text).length)
                }
            }
        }


        // The navigation controls and position label only matter when the canvas has more than one
        // text.
        activity.binding.navigationContainer.visibility = if (newState.canvas.texts.size > 1) View.VISIBLE else View.GONE
        activity.binding.positionTextView.text = formatPosition(activity, newState.selectedPosition, newState.canvas.texts.size)
        updateEditorFragment(newState)
    }

    /**
     * Rebuilds the fragment data from the state on every consume, converting canvas units into the
     * values the editor offers: the text size in points and the nearest predefined border width.
     */
    private fun updateEditorFragment(state: CanvasTextEditorState) {
        activity.editorFragment.setData(
                TextEditorFragment.Data(
                        id = state.selectedTextItem.id.toString(),
                        text = MathPreconditions.convertInternalToEditText(state.selectedTextItem.text),

                        font = state.selectedTextItem.style.font,
                        availableFonts = state.fonts,
                        possibleColors = state.colors,
                        possibleTextSizes = state.textSizes,

                        possibleTextColors = state.colors,
                        possibleBorderColors = state.colors,


                        alignment = state.selectedTextItem.style.alignment,
                        bulletPointCharacter = state.userSelectedBulletPointCharacter
                                ?: state.selectedTextItem.bulletPointCharacter,
                        fontStyle = state.selectedTextItem.style.fontStyle
                                ?: FontStyle.REGULAR,

                        // 2.8346457 points per millimeter
                        selectedTextSize = (state.selectedTextItem.style.textSize * state.pageSizeF.height / state.canvas.height * 2.8346457f)
                                .roundToInt(),
                        selectedTextColor = ColorHelpers.hexToInt(state.selectedTextItem.style.textColorString),

                        selectedBorderWidth = CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL.minByOrNull { (_, internalWidth) ->
                                    val internalBorderWidth = state.selectedTextItem.style.borderWidth / state.canvasReferenceSize
                                    // Divides the border width by the reference size and picks the
                                    // predefined external width whose internal value is closest.
                                    // For example, borderWidth 6 and reference size 1000 give
                                    // 0.006. The first entry is used only when minByOrNull returns
                                    // null, meaning the list is empty.
                                    abs(internalBorderWidth - internalWidth)
                                }?.first
                                ?: CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL.first().first,

                        selectedBorderColor = state.selectedTextItem.style.borderColorString?.let {
                            // A border color string that hexToInt rejects becomes null, so no
                            // border color is selected instead of the screen failing.
                            try {
                                ColorHelpers.hexToInt(it)
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                        },

                        backgroundColor = state.selectedTextItem.style.backgroundColor
                )
        )
    }
}
