/*
 * Renders each CanvasTextEditorState into the editor fragment's views. consume first picks a
 * display text size in sp from the selected text's canvas size. It then derives a scale in pixels
 * per canvas unit and uses that scale for the paddings and the edit text's data. The edit text is
 * refilled only when needed, with a view tag set during the update and the cursor then placed. The
 * navigation row, the position label and the embedded TextEditorFragment receive the current
 * values last.
 */
package de.sellato.myposterapp.canvas.texteditor

import android.content.res.Resources
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import de.sellato.myposterapp.canvas.util.convertInternalToEditText
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.canvasSizeToExternalSize
import de.sellato.myposterapp.canvas.util.canvasTextSizeToExternalTextSize
import de.sellato.myposterapp.canvas.util.createAllCanvasTextExternalSizes
import de.sellato.myposterapp.core.common.config.CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.formatPosition
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.texteditor.TextEditorFragment
import kotlin.math.pow
import kotlin.math.roundToInt

class CanvasTextEditorStateConsumer(private val fragment: CanvasTextEditorFragment) :
    StateConsumer<CanvasTextEditorState>() {
    private val textViewMargin by fragment.bindDimen(R.dimen.two)
    /**
     * Used only for the on-screen size curve; the editor controls use state.textSizes instead.
     */
    private val externalTextSizes = createAllCanvasTextExternalSizes()

    override fun consume(state: CanvasTextEditorState, oldState: CanvasTextEditorState?) {
        val selectedText = state.selectedTextItem
        val selectedTextSize = selectedText.style.textSize

        // The sp size and the scale derived from it drive both the paddings and the edit text's
        // data below.
        val textSize = calculateTextSize(state, selectedTextSize)
        val scale = calculateTextScale(state, textSize)
        setPaddings(state, scale)
        val background = state.selectedTextItem.style
        // With no background color and a text color whose luminance is 0.8 or higher, a light gray
        // backdrop keeps the text readable. Otherwise the root background is cleared.
        if (background.backgroundColor == null && ColorUtils.calculateLuminance(background.textColor) >= 0.8) {
            fragment.binding.root.setBackgroundColor(fragment.requireContext().getColor(R.color.gray_light))
        } else {
            fragment.binding.root.background = null
        }
        // The view is refilled only when the selected item differs by data-class equality or when
        // the view's text no longer matches the model. Otherwise, typing that already matches the
        // state would reset the view.
        if (selectedText != oldState?.selectedTextItem ||
            selectedText.text != fragment.binding.canvasTextView.text.toString()
        ) {
            fragment.binding.canvasTextView.apply {
                // Prevent updating the state
                setTag(R.id.tag_disable_text_editor_updates, true)

                data = CanvasEditText.Data(
                    textItem = selectedText,
                    displayTextSizeSp = textSize,
                    scale = scale.toFloat(),
                    refinementType = state.canvas.refinementType
                )
                // The stored cursor is clamped to the new text length so that setSelection never
                // goes past the end.
                val maxPosition = text?.length ?: 0
                setSelection(state.cursorPosition.coerceAtMost(maxPosition))
                setTag(R.id.tag_disable_text_editor_updates, null)
                // Move the cursor to the end when another text item is selected
                if (oldState?.selectedTextItem == null || selectedText.id != oldState.selectedTextItem!!.id) {
                    setSelection(fragment.binding.canvasTextView.text?.length ?: 0)
                }
            }
        }
        // The navigation row is hidden when the canvas holds a single text.
        fragment.binding.navigationContainer.isVisible = state.canvas.texts.size > 1
        fragment.binding.positionTextView.apply {
            text = formatPosition(context, state.selectedPosition, state.canvas.texts.size)
        }
        // A user-chosen bullet character overrides the item's own, and a missing font style falls
        // back to REGULAR. Text size and border width are mapped from canvas units to the external
        // option scales; the border uses the reference size from the fragment arguments.
        fragment.editorFragment.setData(
            TextEditorFragment.Data(
                selectedText.id.toString(),
                convertInternalToEditText(selectedText.text),
                fontFamily = state.selectedTextItem.style.font,
                fonts = state.fonts,
                borderColors = state.colors,
                textSizes = state.textSizes,
                textColors = state.colors,
                backgroundColors = state.colors,
                textAlignment = selectedText.style.alignment,
                bulletPointCharacter = state.userSelectedBulletPointCharacter ?: selectedText.bulletPointCharacter,
                fontStyle = selectedText.style.fontStyle ?: FontStyle.REGULAR,
                textSize = canvasTextSizeToExternalTextSize(
                    size = selectedTextSize,
                    externalTextSizes = state.textSizes,
                    parentCanvasSize = state.pageSize.height,
                    parentSize = state.canvas.height
                ),
                textColor = selectedText.style.textColor,
                borderWidth = canvasSizeToExternalSize(
                    selectedText.style.borderWidth,
                    CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL,
                    fragment.argsData.canvasReferenceSize
                ),
                borderColor = selectedText.style.borderColor,
                backgroundColor = selectedText.style.backgroundColor
            )
        )
    }

    /**
     * Maps the canvas size onto the external size list. The part above the smallest entry is then
     * damped with a 0.75 power, so large sizes grow more slowly on screen.
     */
    private fun calculateTextSize(state: CanvasTextEditorState, textSize: Double): Float {
        val externalTextSize = canvasTextSizeToExternalTextSize(
            size = textSize,
            externalTextSizes = externalTextSizes,
            parentCanvasSize = state.pageSize.height,
            parentSize = state.canvas.height
        )

        val minTextSize = externalTextSizes.first().toFloat()
        // Example: with a minimum of 10 and an external size of 26, (26 − 10)^0.75 = 8, so the
        // result is 12.5 + 8 = 20.5 sp.
        val textSizeExponent = (externalTextSize.toFloat() - minTextSize).toDouble().pow(0.75).toFloat()

        return minTextSize * 1.25f + textSizeExponent
    }

    /**
     * Converts the sp size to pixels with the system display metrics, then divides by the canvas
     * text size. For example, 20.5 sp at a scaled density of 2 gives 41 px; with a canvas size of
     * 82, the scale is 0.5.
     */
    private fun calculateTextScale(state: CanvasTextEditorState, textSize: Float): Double =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize,
            Resources.getSystem().displayMetrics
        ) / state.selectedTextItem.style.textSize

    private fun setPaddings(state: CanvasTextEditorState, scale: Double) {
        val margin = textViewMargin.toInt()
        // The fixed margin plus the border width converted to pixels, rounded. For example, a
        // margin of 4, a border of 6 and a scale of 0.5 give 7 px on every side.
        val horizontalPadding = (margin + state.selectedTextItem.style.borderWidth * scale).roundToInt()
        val verticalPadding = (margin + state.selectedTextItem.style.borderWidth * scale).roundToInt()
        fragment.binding.editTextScrollView.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }
}
