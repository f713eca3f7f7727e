/*
 * Turns one text editor change into a new CanvasTextEditorState for the selected canvas text. The
 * edited text is filtered and each line is rewritten for the bullet option, while the cursor shift
 * is tracked. Border, colour, font and size settings are mapped into a new style. The item is then
 * laid out with the store's textLayouter and clipped to the lines that fit its height. The bullet
 * character chosen here is stored in the state and becomes the "old" bullet for the next update.
 */
package de.sellato.myposterapp.canvas.texteditor

import de.sellato.myposterapp.canvas.util.convertInternalToEditText

import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.core.common.config.CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL
import de.sellato.myposterapp.canvas.util.externalTextSizeToCanvasTextSize
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.filterSpecialChars
import de.sellato.myposterapp.texteditor.TextEditorState

import com.google.android.material.color.MaterialColors

class TextEditorStateUpdate(
    private val textEditorState: TextEditorState,
    private val textSizes: List<Int>,
    private val cursorPosition: Int,
    private val store: CanvasTextEditorStore
) : (CanvasTextEditorState) -> CanvasTextEditorState {

    override fun invoke(state: CanvasTextEditorState): CanvasTextEditorState {
        val argsData = store.argsData
        val canvasReferenceSize = argsData.canvasReferenceSize
        val fonts = argsData.fonts
        val newText = textEditorState.text.filterSpecialChars()
        val canvasTextItemToEdit = state.selectedTextItem
        val oldText = convertInternalToEditText(canvasTextItemToEdit.text)
        // Takes the largest of the passed sizes (0 if empty), capped at the editor's textSize, and
        // converts it against the state's previous textSizes; the new list is stored only at the
        // end.
        val newTextSize = externalTextSizeToCanvasTextSize(
                (textSizes.maxOrNull() ?: 0).coerceAtMost(textEditorState.textSize),
                externalTextSizes = state.textSizes,
                parentCanvasSize = state.pageSize.height,
                parentSize = state.canvas.height
            )
        // If only style changed, the stored textOriginal is kept instead of the clipped edit form.
        val newTextOriginal = if (newText != oldText) newText else canvasTextItemToEdit.textOriginal
        var cursorOffset = 0
        var lineStart = 0
        val lines = newTextOriginal.lines()
        // A bullet chosen in an earlier update wins over the one stored on the item.
        val oldBulletPointCharacter = state.userSelectedBulletPointCharacter ?: canvasTextItemToEdit.bulletPointCharacter
        // Each line is rewritten for the bullet option, and cursorOffset sums how much the cursor's
        // line and the lines before it grew or shrank so the cursor can follow.
        val newTextWithOptionalBulletPoints = lines.joinToString("\n") {
            val isFullBulletPoint = oldBulletPointCharacter != null && it.startsWith(oldBulletPointCharacter)
            val newBulletPointCharacter = textEditorState.bulletPointCharacter
            val newLineWithOptionalBulletPoint = when {
                //Remove bullet point if option was removed in text editor
                newBulletPointCharacter == null && oldBulletPointCharacter != null -> {
                    CanvasText.removeBulletPoint(it, oldBulletPointCharacter)
                }

                newBulletPointCharacter != null -> {
                    //is any bullet point
                    when {
                        isFullBulletPoint -> {
                            // The bullet character changed, so the line's first character is
                            // removed and the new bullet added.
                            if (newBulletPointCharacter != oldBulletPointCharacter) {
                                CanvasText.addBulletPoint(
                                    text = CanvasText.removeBulletPoint(it, it.first()),
                                    bulletPoint = newBulletPointCharacter
                                )
                            } else if (it.getOrNull(1)?.equals(' ') != true && it.length > 1) {
                                CanvasText.addBulletPoint(
                                    text = CanvasText.removeBulletPoint(it, oldBulletPointCharacter!!),
                                    bulletPoint = newBulletPointCharacter
                                )
                            } else {
                                it
                            }
                        }
                        //Is not hyphen
                        it.contains(newBulletPointCharacter) -> {
                            //It got a new bullet point, so the index shifts
                            cursorOffset++
                            val itemWithoutHyphen = if (it.getOrNull(it.indexOf(newBulletPointCharacter) + 1)
                                    ?.equals(' ') != true
                            ) {
                                it.replaceFirst(newBulletPointCharacter.toString(), "")
                            } else {
                                it.replaceFirst("$newBulletPointCharacter ", "")
                            }
                            CanvasText.addBulletPoint(
                                text = itemWithoutHyphen,
                                bulletPoint = newBulletPointCharacter
                            )
                        }
                        // Non-empty lines without the character get a bullet; empty lines stay
                        // empty.
                        it.isNotEmpty() -> {
                            CanvasText.addBulletPoint(
                                text = it,
                                bulletPoint = newBulletPointCharacter
                            )
                        }
                        else -> {
                            it
                        }
                    }
                }
                else -> {
                    it
                }
            }

            // Only lines starting at or before the cursor count. With lines "ab" and "cd",
            // lineStart is 0 then 3, so a cursor at 2 follows only the first line's change.
            if (lineStart <= cursorPosition) {
                cursorOffset += newLineWithOptionalBulletPoint.length - it.length
            }
            // The +1 covers the newline that lines() removed and joinToString puts back.
            lineStart += it.length + 1

            newLineWithOptionalBulletPoint
        }

        val borderWidth = textEditorState.borderWidth
        // Matches on the integer part of the first value; a null or unknown width gives multiplier
        // 0.0. A multiplier of 0.01 with reference size 400 gives 4.0.
        val borderWidthMultiplier = CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL
            .firstOrNull { borderWidth?.toInt() == it.first.toInt() }?.second ?: 0.0
        val borderWidthDp = (borderWidthMultiplier * canvasReferenceSize)
        // A visible border with no chosen colour takes the first colour MaterialColors judges not
        // light, or null if none is.
        val newBorderColor = if (borderWidthDp > 0.0 && textEditorState.borderColor == null) {
            textEditorState.borderColors.firstOrNull { !MaterialColors.isColorLight(it) }
        } else {
            textEditorState.borderColor
        }
        val newStyle = canvasTextItemToEdit.style.copy(
            font = fonts.firstOrNull { it.fontFamily == textEditorState.font?.fontFamily }
                ?: canvasTextItemToEdit.style.font,
            textSize = newTextSize,
            textColorString = ColorHelpers.intToHex(textEditorState.textColor),
            alignment = textEditorState.textAlignment,
            fontStyle = textEditorState.fontStyle,
            borderWidth = borderWidthDp,
            borderColorString = newBorderColor?.let {
                // A StringIndexOutOfBoundsException yields null, which orEmpty turns into an empty
                // string.
                try {
                    ColorHelpers.intToHex(it)
                } catch (exception: StringIndexOutOfBoundsException) {
                    null
                }
            }.orEmpty(),
            backgroundColorString = textEditorState.backgroundColor?.let {
                try {
                    ColorHelpers.intToHex(it)
                } catch (exception: StringIndexOutOfBoundsException) {
                    null
                }
            }.orEmpty()
        )
        val editedTextItem = canvasTextItemToEdit.copy(
            textOriginal = newTextWithOptionalBulletPoints,
            isUserText = true,
            style = newStyle
        )
        val layoutedText = store.textLayouter.layoutText(editedTextItem)
        // Lines that fit the item's height at the new size. Height 100, old size 20, new size 20
        // and multiplier 1.0 give (100 - 10) / 20 = 4.5, so 4.
        val maximumNumberOfLines = ((canvasTextItemToEdit.height - 0.5 * canvasTextItemToEdit.style.textSize) / (editedTextItem.style.textSize * editedTextItem.style.lineHeightMultiplier)).toInt()
        // More unclipped lines than kept lines, after an edit of exactly one added character.
        val hasNewLine = layoutedText.unclippedLineCount > layoutedText.lines.size && newText.length == oldText.length + 1
        val canvasText = layoutedText.lines.let { lines ->
            if (hasNewLine) {
                // In that case the item keeps its previous text, and below its previous
                // textOriginal too.
                canvasTextItemToEdit.text
            } else {
                CanvasText.joinLines(
                    lines.take(lines.size.coerceAtMost(maximumNumberOfLines))
                )
            }
        }
        // Only the entry at selectedPosition is replaced; the other texts stay as they are.
        val newTexts = state.canvas.texts.toMutableList().apply {
            val newTextItem = editedTextItem.copy(
                text = canvasText,
                textOriginal = if (hasNewLine) canvasTextItemToEdit.textOriginal else newTextWithOptionalBulletPoints
            )
            this[state.selectedPosition] = newTextItem
        }
        // The cursor moves by the tracked offset and is clamped to the rewritten text's length.
        // Fonts fall back to the args when the state has none.
        return state.copy(
            canvas = state.canvas.copy(
                texts = newTexts
            ),
            textChangeTimestamp = System.currentTimeMillis(),
            userSelectedBulletPointCharacter = textEditorState.bulletPointCharacter,
            fonts = state.fonts.ifEmpty { argsData.fonts },
            cursorPosition = (cursorPosition + cursorOffset).coerceIn(0, newTextWithOptionalBulletPoints.length),
            textSizes = textSizes
        )
    }
}
