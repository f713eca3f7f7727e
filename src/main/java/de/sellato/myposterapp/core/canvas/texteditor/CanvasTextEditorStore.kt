/*
 * Turns text-editor events into new canvas states for editing the texts of one canvas. The initial
 * state is built from activity arguments read from the SavedStateHandle, with each text's size
 * snapped to the nearest offered size. A StateChanged action normalizes bullet characters line by
 * line and maps the chosen font, colors and border into the selected text's style. It then lays
 * the text out, shrinks the size until the text fits, trims the lines to the box height and moves
 * the cursor. The previous and next actions cycle the selected text and put the cursor at the end
 * of its text.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import com.google.common.math.MathPreconditions
import de.sellato.myposterapp.core.common.config.CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL
import de.sellato.myposterapp.core.common.util.functions.filterSpecialChars
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText.Companion.addBulletPoint
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText.Companion.removeBulletPoint
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.texteditor.TextEditorState
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Holds no mutable state of its own, so every result of reduce is derived only from the incoming
 * state, the action and the fixed args.
 */
class CanvasTextEditorStore(private val textLayouter: CanvasTextLayouter, handle: SavedStateHandle) :
    Store<CanvasTextEditorState, CanvasTextEditorStore.Action>(handle) {
    /**
     * The `!!` makes construction throw when the handle has no entry under the args class name, so
     * the arguments must be stored under that key first.
     */
    private val args =
        handle.get<CanvasTextEditorActivityArgs>(CanvasTextEditorActivityArgs::class.java.name)!!

    /**
     * This is a getter, so each read rebuilds the state from args and stamps a new forceRebind
     * time.
     */
    override val initialState: CanvasTextEditorState
        get() {
            val textItems = args.canvas.texts
            // When the selected item's id is not among the canvas texts, selection falls back to
            // the first text at index 0.
            val initialPosition = textItems.indexOfFirstOrElse(0) { it.id == args.selectedTextItem.id }
            val textSizes = args.selectedTextItem.getTextSizes(args.canvas, args.pageSize)

            // snap every text size to the nearest available display size
            val newTexts = textItems.map {
                // Converts the canvas-unit size to the display scale that textSizes uses, via page
                // height over canvas height times the constant; the same conversion appears in the
                // shrink loop below.
                val textSize =
                    it.style.textSize * args.pageSize.height / args.canvas.height * 2.8346457f
                // minByOrNull keeps the first entry on a tie, so with sizes [10, 12] a computed 11
                // snaps to 10 before being converted back to canvas units.
                val fixedTextSize = (textSizes.minByOrNull { textSize2 -> abs(textSize2 - textSize) }
                        ?: textSizes.first()).textSizeDisplayToCanvas(
                    args.pageSize.height,
                    args.canvas.height
                )

                it.copy(style = it.style.copy(textSize = fixedTextSize))
            }
            // Places the cursor at the end of the selected text as measured in edit-text form; it
            // is 0 when the index has no text.
            val cursorPosition =
                newTexts.getOrNull(initialPosition)?.text?.let { MathPreconditions.convertInternalToEditText(it).length } ?: 0

            return CanvasTextEditorState(
                canvas = args.canvas.copy(texts = newTexts),
                canvasReferenceSize = args.canvasReferenceSize,
                pageSizeF = args.pageSize,
                selectedPosition = initialPosition,
                fonts = args.fonts,
                textSizes = textSizes,
                textColors = args.colors,
                userSelectedBulletPointCharacter = null,
                cursorPosition = cursorPosition,
                forceRebind = System.currentTimeMillis()
            )
        }


    /**
     * Returns a new state for each action and never mutates the one passed in; the text list is
     * copied before the selected slot is replaced.
     */
    override fun reduce(state: CanvasTextEditorState, action: Action): CanvasTextEditorState {
        val position = state.selectedPosition
        val canvas = state.canvas
        return when (action) {
            is Action.StateChanged -> {
                val fontFamiliesWhileTyping = args.fonts
                val newTextState = action.state
                val newTextFiltered = newTextState.text.filterSpecialChars()
                val oldTextItem = state.selectedTextItem
                val oldTextUnfiltered = MathPreconditions.convertInternalToEditText(oldTextItem.text)
                // An empty size list gives a cap of 0, so the requested size is clamped to 0.
                val maxTextSize = action.textSizes.maxOrNull() ?: 0

                // cap the text size at the largest available size
                val possibleTextSize = min(newTextState.textSize, maxTextSize)

                val textSize = possibleTextSize.textSizeDisplayToCanvas(
                    state.pageSizeF.height,
                    canvas.height
                )
                // Compares the filtered input with the old text in edit form, so a call that only
                // changes style keeps textOriginal, which can hold more than the visible text.
                val isTextChanged = newTextFiltered != oldTextUnfiltered
                val originalText =
                    if (isTextChanged) newTextFiltered else oldTextItem.textOriginal

                // added or removed bullet points?
                val selectionShift = intArrayOf(0)
                // A bullet picked earlier in the session takes priority over the one stored on the
                // text item.
                val bulletPointCharacter =
                    state.userSelectedBulletPointCharacter ?: oldTextItem.bulletPointCharacter
                // Splits on any line ending and rejoins with "\n", rewriting each line by one of
                // three cases: removing the bullet, setting or repairing the bullet, or leaving
                // the line unchanged.
                val finalText = originalText.lines().joinToString("\n") { line ->
                    val startsWithBullet = bulletPointCharacter?.let { line.startsWith(it) } == true

                    // selectionShift is a one-element array so the lambda can add to it; each line
                    // adds its length change, plus 1 when a bullet found inside the line was moved
                    // to its start.
                    val result = when {
                        // The user turned bullets off, so each line loses the previously active
                        // bullet.
                        newTextState.bulletPointCharacter == null && bulletPointCharacter != null -> {
                            // remove current bullet character
                            line.removeBulletPoint(bulletPointCharacter)
                        }
                        newTextState.bulletPointCharacter != null -> {
                            // set new one and ensure consistency of bullet point characters
                            val bullet = newTextState.bulletPointCharacter
                            // A line that already starts with the active bullet is kept only when
                            // the new bullet is the same and is followed by a space or stands
                            // alone; otherwise the first character is swapped for the new bullet.
                            if (startsWithBullet) {
                                if (bullet == bulletPointCharacter)
                                // line already starts with the correct bullet character, keep it
                                    if (line.getOrNull(1) == ' ' || line.length <= 1) {
                                        line
                                    } else {
                                        // the bullet character is not followed by a space, add it again properly
                                        line.removeBulletPoint(bulletPointCharacter)
                                            .addBulletPoint(bullet)
                                    }
                                else {
                                    // fix different bullet character on a line that already has a bullet point
                                    line.removeBulletPoint(line.first())
                                        .addBulletPoint(bullet)
                                }
                            } else {
                                // fix different bullet character on a line
                                if (line.contains(bullet) == true) {
                                    // bullet character in line, move it to the line start
                                    if (line.getOrNull(line.indexOf(bullet) + 1) == ' ') {
                                        // Removes the bullet together with its following space
                                        // when there is one, so moving "ab• c" to the front does
                                        // not leave "ab c" with a stray gap.
                                        line.replaceFirst("$bullet ", "")
                                    } else {
                                        line.replaceFirst(bullet.toString(), "")
                                    }.addBulletPoint(bullet).also {
                                        selectionShift[0] += 1
                                    }
                                } else if (line.isNotEmpty()) {
                                    // Empty lines stay empty, so blank lines between paragraphs
                                    // get no bullet.
                                    line.addBulletPoint(bullet)
                                } else {
                                    line
                                }
                            }
                        }
                        else -> {
                            line
                        }
                    }

                    // shift cursor position by how many characters were prepended in total
                    selectionShift[0] = selectionShift[0] + result.length - line.length
                    result
                }


                // Looks up the integer width in the external-to-internal table and scales the
                // match by canvasReferenceSize; a null or unlisted width gives 0.0.
                val borderWidth = newTextState.borderWidth.let { width ->
                    CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL.firstOrNull {
                        it.first == width?.toInt()
                    }?.second ?: 0.0
                }.times(state.canvasReferenceSize)

                // An explicit border color wins; with a positive width and no choice, the first
                // offered color with luminance below 0.5 is used; otherwise there is none.
                val borderColor =
                    newTextState.borderColor?.toInt()
                        ?: if (borderWidth > 0) newTextState.borderColors.firstOrNull { color ->
                            color.toInt().run { ColorUtils.calculateLuminance(this) < 0.5 }
                        }?.toInt() else null

                // Builds the candidate item from the normalized text and the mapped style; it is
                // laid out before its displayed text is decided.
                var newItem = oldTextItem.copy(
                    textOriginal = finalText,
                    style = oldTextItem.style.copy(
                        font = fontFamiliesWhileTyping
                            .firstOrNull {
                                // Matches the requested family only among args.fonts and keeps the
                                // old font when nothing matches.
                                it.fontFamily ==
                                        newTextState.font?.fontFamily
                            }
                            ?: oldTextItem.style.font,
                        textSize = textSize,
                        backgroundColor = newTextState.backgroundColor?.let {
                            // Drops the first two hex digits of the color; a value below 0x10
                            // yields a one-digit string, and the failed substring turns into an
                            // empty color.
                            try {
                                Integer.toHexString(it.toInt()).substring(2).let { "#$it" }
                            } catch (e: StringIndexOutOfBoundsException) {
                                null
                            }
                        }.orEmpty(),
                        textColor = Integer.toHexString(newTextState.textColor).substring(2)
                            .let { "#$it" },
                        fontStyle = newTextState.fontStyle,
                        textAlignment = newTextState.textAlignment,
                        borderColor = borderColor?.let {
                            try {
                                Integer.toHexString(it).substring(2)
                                    .let { "#$it" }
                            } catch (e: StringIndexOutOfBoundsException) {
                                null
                            }
                        }.orEmpty(),
                        borderWidth = borderWidth,
                    ),
                    neutralized = true
                )
                // The layout result reports clipping when unclippedLineCount exceeds the number of
                // lines it kept.
                var lineBreaker =
                    textLayouter.layoutText(newItem)

                // shrink the text size step by step while the text does not fit
                if (isTextChanged) {
                    // This treats state.textSizes as ascending: first() is the floor, and the
                    // largest entry below the current size is the next smaller step.
                    val minTextSize = state.textSizes.first().textSizeDisplayToCanvas(
                        state.pageSizeF.height,
                        canvas.height
                    )
                    // For example, with sizes [8, 10, 12, 14] and a current display size of 12,
                    // the next try uses 10. The loop stops when the text fits, when the size
                    // reaches the floor, or when no smaller entry exists.
                    while (lineBreaker.unclippedLineCount > lineBreaker.lines.size) {
                        val fixedFontSize =
                            newItem.style.textSize * state.pageSizeF.height / canvas.height * 2.8346457f
                        if (newItem.style.textSize > minTextSize) {
                            val newTextSize =
                                (state.textSizes.filter { it < fixedFontSize.roundToInt() }.maxOrNull()
                                    ?: break).textSizeDisplayToCanvas(
                                    state.pageSizeF.height,
                                    canvas.height
                                )
                            newItem = newItem.copy(
                                style = newItem.style.copy(
                                    textSize = newTextSize,
                                )
                            )
                        } else {
                            break
                        }
                        lineBreaker = textLayouter.layoutText(newItem)
                    }
                }

                // Counts how many lines of the new size fit in the old box height minus half the
                // old size; a height of 100, size 10 and multiplier 1.2 give 95 / 12 = 7 lines.
                val effectiveVisibleLines =
                    ((oldTextItem.height - oldTextItem.style.textSize * 0.5) / (newItem.style.textSize * newItem.style.lineHeightMultiplier)).toInt()

                // If the text still overflows and the edit added exactly one character, the
                // previous text is kept, so that keystroke does not appear.
                val newText =
                    if (lineBreaker.unclippedLineCount > lineBreaker.lines.size && newTextFiltered.length == oldTextUnfiltered.length + 1)
                        oldTextItem.text
                    else
                        CanvasText.joinLines(
                            lineBreaker.lines.take(min(lineBreaker.lines.size, effectiveVisibleLines))
                        )
                val newTextUnfiltered = MathPreconditions.convertInternalToEditText(newText)
                // Adds the bullet-driven shift to the editor's cursor and clamps it to the length
                // of the resulting edit text.
                val newCursorPosition = (action.cursorPosition +
                        selectionShift[0])
                    .coerceIn(0, max(newTextUnfiltered.length, 0))

                state.copy(
                    canvas = canvas.copy(
                        texts = canvas.texts
                            .toMutableList()
                            .apply {
                                // Only the selected slot is replaced; the stored item keeps the
                                // full normalized textOriginal next to the trimmed visible text.
                                this[position] = newItem.copy(text = newText)
                            }
                    ),
                    fonts = state.fonts.ifEmpty { fontFamiliesWhileTyping },
                    textSizes = action.textSizes,
                    cursorPosition = newCursorPosition,
                    userSelectedBulletPointCharacter = newTextState.bulletPointCharacter,
                    forceRebind = System.currentTimeMillis()
                )
            }
            // Kotlin's mod keeps the index non-negative, so moving back from position 0 with three
            // texts selects index 2.
            Action.PreviousButtonClicked -> {
                val size = canvas.texts.size
                val newPosition = (position - 1).mod(size)
                state.copy(
                    selectedPosition = newPosition,
                    cursorPosition = MathPreconditions.convertInternalToEditText(canvas.texts[newPosition].text).length
                )
            }
            // Wraps forward the same way, so moving on from the last text returns to index 0.
            Action.NextButtonClicked -> {
                val size = canvas.texts.size
                val newPosition = (position + 1).mod(size)
                state.copy(
                    selectedPosition = newPosition,
                    cursorPosition = MathPreconditions.convertInternalToEditText(canvas.texts[newPosition].text).length
                )
            }
        }
    }

    /**
     * StateChanged carries the editor's full state, the sizes it currently offers and its cursor,
     * and reduce stores those sizes as the new textSizes.
     */
    sealed class Action : Store.Action {
        class StateChanged(
            val state: TextEditorState,
            val textSizes: List<Int>,
            val cursorPosition: Int
        ) : Action()

        object PreviousButtonClicked : Action()
        object NextButtonClicked : Action()
    }
}
