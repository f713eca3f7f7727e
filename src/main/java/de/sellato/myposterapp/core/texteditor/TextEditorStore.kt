/*
 * Holds the text editor's screen state as an immutable TextEditorState and builds each next state
 * in reduce from the previous state and one dispatched Action. The initial state opens in keyboard
 * mode with empty option lists, and a SetData action then fills in the fonts, sizes, color
 * palettes and current styling of the text being edited. The other actions switch the mode or the
 * selected styling feature, cycle alignment or bullet characters, toggle bold or italic, or store
 * a value picked in the UI. A color that is not in its palette is kept in a separate custom field
 * next to the chosen color.
 */
package de.sellato.myposterapp.core.texteditor

import android.graphics.Color
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

/**
 * Fonts and text sizes start as empty lists, so FontSelected and TextSizeSelected only work after
 * SetData has filled them; before that, the list lookup throws IndexOutOfBoundsException.
 */
class TextEditorStore(handle: SavedStateHandle) : Store(handle) {
    /**
     * Read from the saved state under the args class name; when nothing is stored it is null, and
     * the initial feature falls back to TEXT_SIZE.
     */
    @JvmField
    val args = handle.get<TextEditorFragmentArgs>(TextEditorFragmentArgs::class.java.name)

    /**
     * As a getter, this builds a new state on each access. The first feature whose isMode is true
     * becomes the selected one. A text size of 0 and empty text stay in place until SetData
     * replaces them.
     */
    override val initialState
        get() = TextEditorState(
            TextEditorMode.KEYBOARD,
            args?.features?.firstOrNull {
                it.isMode
            } ?: TextEditorFeature.TEXT_SIZE,
            "",
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            "",
            emptyList(),
            fontFamily = null,
            textAlignment = TextAlignment.LEFT,
            bulletPointCharacter = null,
            fontStyle = FontStyle.REGULAR,
            textSize = 0,
            textColor = Color.BLACK,
            textOpacity = 1.0,
            customTextColor = null,
            borderWidth = null,
            borderColor = null,
            customBorderColor = null,
            backgroundColor = null,
            customBackgroundColor = null,
            characterSpacing = 0.0,
            lineSpacing = 0.0
        )

    sealed class Action : de.sellato.myposterapp.core.screen.uiarchitecture.Store.Action {
        class SetData(val data: TextEditorFragment.Data) : Action()

        object KeyboardTabClicked : Action()

        object TextStylingTabClicked : Action()
        class FontSelected(val position: Int) : Action()

        // The ArrayList passed in is exposed only through the read-only List type.
        class TextChanged(val text: String, lines: ArrayList<String>) : Action() {
            val lines: List<String> = lines
        }

        object InputBackPressed : Action()

        object TextAlignmentButtonClicked : Action()

        object BulletPointsButtonClicked : Action()

        object BoldTextButtonClicked : Action()

        object ItalicTextButtonClicked : Action()

        object TextSizeButtonClicked : Action()

        object TextColorButtonClicked : Action()

        object TextOpacityButtonClicked : Action()

        object BorderWidthButtonClicked : Action()

        object BorderColorButtonClicked : Action()

        object BackgroundColorButtonClicked : Action()

        object CharacterSpacingButtonClicked : Action()

        object LineSpacingButtonClicked : Action()

        class BorderWidthChanged(val width: Int) : Action()

        class TextSizeSelected(val position: Int) : Action()

        class TextColorSelected(val color: Int) : Action()

        class CustomTextColorSelected(val color: Int) : Action()

        class TextOpacitySelected(val percent: Int) : Action()

        class CharacterSpacingSelected(val percent: Int) : Action()

        class LineSpacingSelected(val percent: Int) : Action()

        class BorderColorSelected(val color: Int) : Action()

        class CustomBorderColorSelected(val color: Int) : Action()

        class BackgroundColorSelected(val color: Int?) : Action()

        class CustomBackgroundColorSelected(val color: Int) : Action()
    }

    @Suppress("NAME_SHADOWING")
    override fun reduce(state: Parcelable, action: Store.Action): TextEditorState {
        // The casts throw ClassCastException if another Store's state or action reaches this
        // reducer. Picker percentages become fractions further down: opacity 50 gives 0.5,
        // character spacing 150 gives 0.5 (divided by 300), and line spacing 50 gives a factor of
        // 1.5.
        val state = state as TextEditorState
        val action = action as Action

        val newState = when (action) {
            is Action.SetData -> {
                // Lines are recomputed here with String.lines(), which splits on \n, \r\n and \r,
                // so "a\nb" gives ["a", "b"] and empty text gives [""].
                state.copy(
                    id = action.data.id,
                    fonts = action.data.fonts,
                    textSizes = action.data.textSizes,
                    textColors = action.data.textColors,
                    borderColors = action.data.borderColors,
                    backgroundColors = action.data.backgroundColors,
                    text = action.data.text,
                    lines = action.data.text.lines(),
                    fontFamily = action.data.fontFamily,
                    textAlignment = action.data.textAlignment,
                    bulletPointCharacter = action.data.bulletPointCharacter,
                    fontStyle = action.data.fontStyle,
                    textSize = action.data.textSize,
                    textColor = action.data.textColor,
                    textOpacity = action.data.textOpacity,
                    customTextColor = action.data.textColor.takeIf {
                        // The custom slot is filled only when the color is missing from the
                        // palette. With palette [BLACK, WHITE], a red text color is stored as
                        // custom red, and BLACK leaves the slot null.
                        action.data.textColors.contains(it).not()
                    },
                    borderWidth = action.data.borderWidth,
                    borderColor = action.data.borderColor,
                    customBorderColor = action.data.borderColor.takeIf {
                        action.data.borderColors.contains(it).not()
                    },
                    backgroundColor = action.data.backgroundColor,
                    customBackgroundColor = action.data.backgroundColor.takeIf {
                        // A null background color yields null here either way, since takeIf
                        // returns its receiver or null.
                        action.data.backgroundColors.contains(it).not()
                    },
                    characterSpacing = action.data.characterSpacing,
                    lineSpacing = action.data.lineSpacing
                )
            }

            is Action.KeyboardTabClicked -> state.copy(mode = TextEditorMode.KEYBOARD)

            is Action.TextStylingTabClicked -> state.copy(mode = TextEditorMode.TEXT_STYLING)

            is Action.InputBackPressed -> state.copy(mode = TextEditorMode.TEXT_STYLING)

            is Action.TextChanged -> {
                state.copy(
                    text = action.text,
                    lines = action.lines
                )
            }

            is Action.FontSelected -> {
                // The position must be a valid index into the fonts list filled by SetData.
                val font = state.fonts[action.position]
                state.copy(
                    fontFamily = font,
                    // keep the style only if the new font supports it
                    fontStyle = when {
                        state.fontStyle == FontStyle.BOLD && font.hasBold -> state.fontStyle
                        state.fontStyle == FontStyle.ITALIC && font.hasItalic -> state.fontStyle
                        else -> FontStyle.REGULAR
                    }
                )
            }

            is Action.TextAlignmentButtonClicked -> {
                // Moves to the next enum value, and mod wraps past the end. With three values,
                // index 2 becomes 3 mod 3 = 0, the first value.
                val index = TextAlignment.values().indexOf(state.textAlignment) + 1
                state.copy(
                    textAlignment = TextAlignment.values()[index.mod(TextAlignment.values().size)]
                )
            }

            is Action.BulletPointsButtonClicked -> {
                // Cycles through the bullet characters: no bullets, then the first character, then
                // each following one, and after the last one back to null.
                val bulletPointCharacter = if (state.bulletPointCharacter == null) {
                    CanvasText.BULLET_POINTS.first()
                } else {
                    // A character that is not in the list gives -1, which is below lastIndex, so
                    // the cycle restarts at the first character.
                    val currentIndex = CanvasText.BULLET_POINTS.indexOf(state.bulletPointCharacter)
                    if (currentIndex < CanvasText.BULLET_POINTS.lastIndex) {
                        CanvasText.BULLET_POINTS[currentIndex + 1]
                    } else {
                        null
                    }
                }

                state.copy(bulletPointCharacter = bulletPointCharacter)
            }

            is Action.BoldTextButtonClicked -> state.copy(
                fontStyle = if (state.fontStyle == FontStyle.BOLD) {
                    FontStyle.REGULAR
                } else {
                    FontStyle.BOLD
                }
            )

            is Action.ItalicTextButtonClicked -> state.copy(
                fontStyle = if (state.fontStyle == FontStyle.ITALIC) {
                    FontStyle.REGULAR
                } else {
                    FontStyle.ITALIC
                }
            )

            is Action.TextSizeButtonClicked -> state.copy(
                feature = TextEditorFeature.TEXT_SIZE
            )

            is Action.TextColorButtonClicked -> state.copy(
                feature = TextEditorFeature.TEXT_COLOR
            )

            is Action.TextOpacityButtonClicked -> state.copy(
                feature = TextEditorFeature.TEXT_OPACITY
            )

            is Action.BorderWidthButtonClicked -> state.copy(
                feature = TextEditorFeature.BORDER_WIDTH
            )

            is Action.BorderColorButtonClicked -> state.copy(
                feature = TextEditorFeature.BORDER_COLOR
            )

            is Action.BackgroundColorButtonClicked -> state.copy(
                feature = TextEditorFeature.BACKGROUND_COLOR
            )

            is Action.CharacterSpacingButtonClicked -> state.copy(
                feature = TextEditorFeature.CHARACTER_SPACING
            )

            is Action.LineSpacingButtonClicked -> state.copy(
                feature = TextEditorFeature.LINE_SPACING
            )

            is Action.BorderWidthChanged -> state.copy(
                borderWidth = action.width
            )

            is Action.TextSizeSelected -> state.copy(
                textSize = state.textSizes[action.position]
            )

            is Action.TextColorSelected -> state.copy(
                textColor = action.color,
                customTextColor = when (action.color) {
                    // Picking the palette color that equals the current custom color clears the
                    // custom slot. Any other pick keeps it. With custom red, picking red gives
                    // custom null, while picking black keeps custom red and sets the text color to
                    // black.
                    state.customTextColor -> null
                    else -> state.customTextColor
                }
            )

            is Action.CustomTextColorSelected -> state.copy(
                textColor = action.color,
                customTextColor = action.color
            )

            is Action.TextOpacitySelected -> state.copy(
                textOpacity = action.percent / 100.0
            )

            is Action.CharacterSpacingSelected -> state.copy(
                characterSpacing = action.percent / 300.0
            )

            is Action.LineSpacingSelected -> state.copy(
                lineSpacing = action.percent / 100.0 + 1
            )

            is Action.BorderColorSelected -> {
                // Follows the same rule as the text color: selecting the color equal to the custom
                // one clears the custom slot.
                val customBorderColor = when (action.color) {
                    state.customBorderColor -> null
                    else -> state.customBorderColor
                }
                state.copy(borderColor = action.color, customBorderColor = customBorderColor)
            }

            is Action.CustomBorderColorSelected -> {
                // A custom pick becomes both the active border color and the remembered custom
                // one.
                state.copy(borderColor = action.color, customBorderColor = action.color)
            }

            is Action.BackgroundColorSelected -> {
                // The color may be null, meaning no background. Unlike the text and border cases,
                // customBackgroundColor is left as it was.
                state.copy(backgroundColor = action.color)
            }

            is Action.CustomBackgroundColorSelected -> {
                // Sets the custom color as both the active background and the remembered custom
                // background.
                state.copy(backgroundColor = action.color, customBackgroundColor = action.color)
            }
        }

        return newState
    }
}
