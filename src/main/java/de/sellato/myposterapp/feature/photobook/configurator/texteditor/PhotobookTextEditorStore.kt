/*
 * Holds the editing state for a photobook's text boxes and turns editor events into new state. The
 * initial state comes either from a saved state or from the given items, with their sizes snapped
 * to the offered display sizes. Each `StateChanged` action flows through one path: filter the
 * text, convert bullet points line by line, build a new style, lay the text out, shrink it if it
 * overflows, cut it to the box's line count and store the result in the selected slot. The
 * previous and next actions only move the selection. `data` must be assigned before the first
 * state is built.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import de.sellato.myposterapp.core.texteditor.TextEditorState
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasText
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.extension.filterSpecialChars
import de.sellato.myposterapp.core.util.extension.modulo
import de.sellato.myposterapp.core.util.photobook.convertInternalToDisplayText
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookTextLayouter
import de.sellato.myposterapp.feature.photobook.configurator.util.borderWidthLevelToCanvasSize
import de.sellato.myposterapp.feature.photobook.configurator.util.textSizeCanvasToDisplay
import de.sellato.myposterapp.feature.photobook.configurator.util.textSizeCanvasToDisplayExact
import de.sellato.myposterapp.feature.photobook.configurator.util.textSizeDisplayToCanvas
import kotlin.math.abs

/**
 * When `savedState` is present it replaces the whole initial state, so `textItems`, `selectedItem`
 * and `displayTextSizes` are then unused for it.
 */
class PhotobookTextEditorStore(
    private val textItems: List<PhotobookConfigurationCanvasText>,
    private val selectedItem: PhotobookConfigurationCanvasText,
    private val displayTextSizes: List<Int>,
    private val textLayouter: PhotobookTextLayouter,
    private val savedState: PhotobookTextEditorState?
) :
    Store<PhotobookTextEditorState, PhotobookTextEditorStore.Action>() {

    /**
     * Read by `getInitialState` and by every `StateChanged` reduction, so it must be assigned
     * before either runs; otherwise `lateinit` throws `UninitializedPropertyAccessException`.
     */
    lateinit var data: PhotobookData

    override fun getInitialState(): PhotobookTextEditorState {
        savedState?.let { return it }

        // This is -1 when the selected id is not among `textItems`; `getOrNull(-1)` then yields
        // null and the cursor starts at 0.
        val selectedTextPos = textItems.indexOfFirst { it.id == selectedItem.id }
        val fittedInitialTextSizes = fitTextItemSizesToAvailableDisplaySizes(
            textItems,
            displayTextSizes
        )
        val initialCursorPosition =
            fittedInitialTextSizes.getOrNull(selectedTextPos)?.getInitialCursorPosition() ?: 0
        return PhotobookTextEditorState(
            fittedInitialTextSizes,
            selectedTextPos,
            data.fonts,
            displayTextSizes,
            data.colors,
            null,
            initialCursorPosition
        )
    }

    /**
     * Only `StateChanged` needs the font and color data and the layouter; the navigation actions
     * work on the state alone.
     */
    override fun reduce(state: PhotobookTextEditorState, action: Action) =
        when (action) {
            is Action.StateChanged ->
                stateChangedReducer(
                    state,
                    action,
                    data,
                    textLayouter
                )
            Action.NextButtonClicked -> nextButtonClickedReducer(state)
            Action.PreviousButtonClicked -> previousButtonClickedListener(state)
        }

    sealed class Action : BaseStore.Action {
        class StateChanged(
            val state: TextEditorState,
            val textSizes: List<Int>,
            val cursorPosition: Int,
            val viewWidth: Int
        ) : Action()

        object PreviousButtonClicked : Action()
        object NextButtonClicked : Action()
    }
}

private fun stateChangedReducer(
    state: PhotobookTextEditorState,
    actionStateChanged: PhotobookTextEditorStore.Action.StateChanged,
    data: PhotobookData,
    layouter: PhotobookTextLayouter
): PhotobookTextEditorState {
    // The filtered incoming text is compared with the stored text in display form, and that
    // comparison decides below whether the text itself changed.
    val filteredText = actionStateChanged.state.text.filterSpecialChars()
    val stateTextItem = state.getSelectedTextItem()
    val originalText = stateTextItem.text.convertInternalToDisplayText()
    val canvasTextSize = actionStateChanged.state.textSize.let { textSize ->
        textSizeDisplayToCanvas(textSize.coerceAtMost(actionStateChanged.textSizes.maxOrNull() ?: 0))
    }
    var cursorOffset = 0
    var lineStart = 0

    // If only style or bullets changed, the stored `textOriginal` is reused, so the per-line
    // conversion works on the previous unclipped text rather than on the editor's text.
    val textOriginalWithBulletPointChar = if (filteredText != originalText) {
        filteredText
    } else {
        stateTextItem.textOriginal
    }
    val textOriginalAndBulletPointChar = textOriginalWithBulletPointChar.lines().joinToString("\n") { currentLine ->
        val affectedBulletPointChar =
            state.userSelectedBulletPointCharacter ?: stateTextItem.bulletPointCharacter
        val targetBulletPointChar = actionStateChanged.state.bulletPointCharacter
        val hasTargetLineAffectedBulletPoint = affectedBulletPointChar != null && PhotobookCanvasText.hasBulletPoint(
            currentLine,
            affectedBulletPointChar
        )

        val newConvertedLine = when {
            targetBulletPointChar == null && affectedBulletPointChar != null -> {
                PhotobookCanvasText.removeBulletPoint(currentLine, affectedBulletPointChar)
            }
            targetBulletPointChar != null -> {
                when {
                    hasTargetLineAffectedBulletPoint -> {
                        if (targetBulletPointChar == affectedBulletPointChar) {
                            // A line that already has the same bullet but no space after it, for
                            // example `•x`, is rebuilt through remove and add. A line like `• x`,
                            // or the lone bullet `•`, is left as is.
                            if (currentLine.getOrNull(1) != ' ' && currentLine.length > 1) {
                                PhotobookCanvasText.addBulletPoint(
                                    PhotobookCanvasText.removeBulletPoint(currentLine, affectedBulletPointChar),
                                    targetBulletPointChar
                                )
                            } else {
                                currentLine
                            }
                        } else {
                            // The bullet is removed by the line's first character, because the
                            // line starts with the old bullet that is being swapped.
                            PhotobookCanvasText.addBulletPoint(
                                PhotobookCanvasText.removeBulletPoint(currentLine, currentLine.first()),
                                targetBulletPointChar
                            )
                        }
                    }
                    // A bullet character typed somewhere inside the line is removed, together with
                    // one space that follows it, and put back as the line's bullet. The cursor is
                    // moved one position more than the length change alone would give.
                    currentLine.contains(targetBulletPointChar) -> {
                        cursorOffset += 1
                        val nextChar = currentLine.getOrNull(currentLine.indexOf(targetBulletPointChar) + 1)
                        val strippedTextLine = if (nextChar == ' ') {
                            currentLine.replaceFirst("$targetBulletPointChar ", "")
                        } else {
                            currentLine.replaceFirst("$targetBulletPointChar", "")
                        }
                        PhotobookCanvasText.addBulletPoint(strippedTextLine, targetBulletPointChar)
                    }
                    currentLine.isNotEmpty() -> {
                        PhotobookCanvasText.addBulletPoint(currentLine, targetBulletPointChar)
                    }
                    else -> {
                        currentLine
                    }
                }
            }
            else -> {
                currentLine
            }
        }
        // Length changes from the cursor's line and the lines before it add up.
        if (lineStart <= actionStateChanged.cursorPosition) {
            cursorOffset += newConvertedLine.length - currentLine.length
        }
        // `lineStart` advances by the length of the unconverted line plus its newline, because the
        // cursor position refers to the text before conversion. For lines `ab` and `cd` with the
        // cursor at 4, both starts (0 and 3) are at or before 4, so both lines' length changes
        // count.
        lineStart += currentLine.length + 1
        newConvertedLine
    }

    val borderWidth = borderWidthLevelToCanvasSize(actionStateChanged.state.borderWidth ?: 0)
    val defaultBorderColor = run {
        // A border without a chosen color gets the first dark color offered. A chosen color, or a
        // zero width, keeps the editor's value, which may be null.
        if (borderWidth > 0 && actionStateChanged.state.borderColor == null) {
            actionStateChanged.state.borderColors.firstOrNull { ColorHelpers.isDark(it) }
        } else {
            actionStateChanged.state.borderColor
        }
    }
    val generatedTextStyle = stateTextItem.style.copy(
        font = data.fonts.firstOrNull {
            it.fontFamily == actionStateChanged.state.font?.fontFamily
        } ?: stateTextItem.style.font,
        textSize = canvasTextSize,
        textColor = ColorHelpers.intToHex(actionStateChanged.state.textColor),
        fontStyle = actionStateChanged.state.fontStyle,
        textAlignment = actionStateChanged.state.textAlignment,
        borderColor = defaultBorderColor?.let {
            ColorHelpers.intToHexOrNull(it)
        } ?: "",
        backgroundColor = actionStateChanged.state.backgroundColor?.let {
            ColorHelpers.intToHexOrNull(it)
        } ?: "",
        borderWidth = borderWidth
    )
    val generatedTextItem = stateTextItem.copy(
        textOriginal = textOriginalAndBulletPointChar,
        isEdited = true,
        style = generatedTextStyle
    )

    var layoutedText = layouter.layoutText(generatedTextItem, actionStateChanged.viewWidth)

    // Shrinking runs only when the text changed, so a style change alone never lowers the size.
    val correctedGeneratedTextItem = if (filteredText != originalText) {
        // The first entry is taken as the smallest size, so state.textSizes must be ascending. Each
        // pass steps down to the largest entry below the current display size.
        val minTextSize =
            textSizeDisplayToCanvas(state.textSizes.first().toInt())
        var correctedTextItem = generatedTextItem

        // Shrink the text size step by step until the text fits or the minimum size is reached
        while (layoutedText.unclippedLineCount > layoutedText.lines.size &&
            correctedTextItem.style.textSize > minTextSize
        ) {
            val nextSize =
                state.textSizes.filter { it < textSizeCanvasToDisplay(correctedTextItem.style.textSize) }.maxOrNull()
                    ?: break
            correctedTextItem = correctedTextItem.copy(
                style = correctedTextItem.style.copy(
                    textSize = textSizeDisplayToCanvas(nextSize.toInt())
                )
            )
            layoutedText = layouter.layoutText(
                correctedTextItem, actionStateChanged.viewWidth
            )
        }
        correctedTextItem
    } else {
        generatedTextItem
    }

    // This is the number of whole lines that fit the box. With height 100, old size 10, new size
    // 10 and multiplier 1.2, it is (100 - 5) / 12 = 7.9, so 7 lines. The margin uses the old size
    // and the line height uses the new one.
    val oldMaxLines =
        ((stateTextItem.height - stateTextItem.style.textSize * 0.5) / (correctedGeneratedTextItem.style.textSize * correctedGeneratedTextItem.style.lineHeightMultiplier)).toInt()
    // Only a growth of exactly one character is rejected. Longer pastes or replacements that
    // overflow are kept and cut to `oldMaxLines` below.
    val isAddedCharRejected =
        layoutedText.unclippedLineCount > layoutedText.lines.size && filteredText.length == originalText.length + 1
    val finalText =
        if (isAddedCharRejected) {
            // A single added character would overflow the text box, so the previous text is kept
            stateTextItem.text
        } else {
            // Laid-out lines beyond what the box holds are dropped, so text past the last fitting
            // line is lost from `text` but stays in `textOriginal`.
            PhotobookCanvasText.joinLines(
                layoutedText.lines.take(layoutedText.lines.size.coerceAtMost(oldMaxLines))
            )
        }
    val finalDisplayText = finalText.convertInternalToDisplayText()
    // The shifted cursor is clamped into the final display text, because cutting lines or
    // rejecting a character can make the text shorter than the cursor.
    val cursorPosition = (actionStateChanged.cursorPosition + cursorOffset).coerceIn(
        0, finalDisplayText.length.coerceAtLeast(0)
    )
    val availableFonts = if (state.fonts.isEmpty()) data.fonts else state.fonts
    val textItems = state.textItems.toMutableList().also {
        // Only the selected slot is replaced. A rejected character restores both the old `text`
        // and the old `textOriginal`, while the new style is still applied.
        it[state.selectedPosition] = correctedGeneratedTextItem.copy(
            text = finalText,
            textOriginal = if (isAddedCharRejected) stateTextItem.textOriginal else correctedGeneratedTextItem.textOriginal
        )
    }

    // The bullet stored here becomes the affected bullet on the next change, which is how a bullet
    // switch is detected.
    return state.copy(
        textItems = textItems,
        fonts = availableFonts,
        textSizes = actionStateChanged.textSizes,
        userSelectedBulletPointCharacter = actionStateChanged.state.bulletPointCharacter,
        cursorPosition = cursorPosition
    )
}

private fun previousButtonClickedListener(state: PhotobookTextEditorState): PhotobookTextEditorState {
    // With `modulo`, the position moves by one over the item count. The cursor goes to the end of
    // the newly selected item's display text.
    val previousPosition = (state.selectedPosition - 1).modulo(state.textItems.size)
    return state.copy(
        selectedPosition = previousPosition,
        cursorPosition = state.textItems[previousPosition].getInitialCursorPosition()
    )
}

private fun nextButtonClickedReducer(state: PhotobookTextEditorState): PhotobookTextEditorState {
    val nextPosition = (state.selectedPosition + 1).modulo(state.textItems.size)
    return state.copy(
        selectedPosition = nextPosition,
        cursorPosition = state.textItems[nextPosition].getInitialCursorPosition()
    )
}

/**
 * The cursor is placed at the end of the item's text in display form, so its length, not the
 * internal text's length, is the position.
 */
private fun PhotobookConfigurationCanvasText.getInitialCursorPosition(): Int {
    val text = text.convertInternalToDisplayText()
    return text.length
}

private fun fitTextItemSizesToAvailableDisplaySizes(
    textItems: List<PhotobookConfigurationCanvasText>,
    displayTextSizes: List<Int>
) =
    textItems.map { textItem ->
        textItem.copy(
            style = textItem.style.copy(
                textSize = fitCanvasTextSizeToAvailableDisplaySize(
                    textItem.style.textSize,
                    displayTextSizes
                )
            )
        )
    }

private fun fitCanvasTextSizeToAvailableDisplaySize(
    canvasTextSize: Double,
    displayTextSizes: List<Int>
): Double {
    val exactDisplayTextSize = canvasTextSize.textSizeCanvasToDisplayExact()
    // The nearest offered display size wins, and on a tie the earlier entry wins. An exact size of
    // 13.0 with sizes [10, 12, 14] has distance 1 to both 12 and 14, so 12 is chosen.
    val closestDisplayTextSize = displayTextSizes.minByOrNull {
        abs(it - exactDisplayTextSize)
    } ?: displayTextSizes.first()
    return textSizeDisplayToCanvas(closestDisplayTextSize)
}
