/*
 * Holds the text editor's state and turns each user action into a new state through a pure
 * reducer. The navigation args read from the SavedStateHandle decide which styling selector opens
 * first. SetData then loads the option lists and the current text's style. After that, tab, button
 * and selection actions each replace one or a few fields. A custom color field holds a chosen
 * color only while that color is not in the matching preset list, so it can be shown apart from
 * the presets.
 */
package de.sellato.myposterapp.texteditor

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.texteditor.TextEditorStore.Action.*

class TextEditorStore(savedStateHandle: SavedStateHandle) :
    Store<TextEditorState, TextEditorStore.Action, Store.Event>(savedStateHandle) {
    // Looked up under the args class's fully qualified name; when nothing is stored under that key
    // this is null and the first selector falls back to TEXT_SIZE.
    val args = savedStateHandle.get<TextEditorFragmentArgs>(TextEditorFragmentArgs::class.java.name)

    // A getter, so each read builds a fresh state: empty lists, an empty id and text size 0 act as
    // placeholders until SetData arrives; the opening selector is the first arg feature that
    // satisfies isMode.
    override val initialState get() = TextEditorState(
        mode = TextEditorMode.KEYBOARD,
        selectorMode = args?.features?.find(TextEditorFeature::isMode) ?: TextEditorFeature.TEXT_SIZE,
        id = "",
        fonts = emptyList(),
        textSizes = emptyList(),
        textColors = emptyList(),
        borderColors = emptyList(),
        backgroundColors = emptyList(),
        text = "",
        lines = emptyList(),
        font = null,
        textAlignment = TextAlignment.Left,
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
        lineSpacing = 0.0,
    )

    // SetData splits the text into lines itself and marks a color as custom only when it is
    // missing from its preset list (a text color not in textColors becomes customTextColor,
    // otherwise null). FontSelected keeps bold or italic only if the new font offers that style,
    // and otherwise drops to REGULAR.
    override fun reduce(state: TextEditorState, action: TextEditorStore.Action): TextEditorState = when (action) {
        is SetData -> state.copy(
            id = action.data.id,
            fonts = action.data.fonts,
            textSizes = action.data.textSizes,
            textColors = action.data.textColors,
            borderColors = action.data.borderColors,
            backgroundColors = action.data.backgroundColors,
            text = action.data.text,
            lines = action.data.text.lines(),
            font = action.data.fontFamily,
            textAlignment = action.data.textAlignment,
            bulletPointCharacter = action.data.bulletPointCharacter,
            fontStyle = action.data.fontStyle,
            textSize = action.data.textSize,
            textColor = action.data.textColor,
            textOpacity = action.data.textOpacity,
            customTextColor = action.data.textColor.takeIf { it !in action.data.textColors },
            borderWidth = action.data.borderWidth,
            borderColor = action.data.borderColor,
            customBorderColor = action.data.borderColor.takeIf { it !in action.data.borderColors },
            backgroundColor = action.data.backgroundColor,
            customBackgroundColor = action.data.backgroundColor.takeIf { it !in action.data.backgroundColors },
            characterSpacing = action.data.characterSpacing,
            lineSpacing = action.data.lineSpacing,
        )
        KeyboardTabClicked -> state.copy(mode = TextEditorMode.KEYBOARD)
        TextStylingTabClicked -> state.copy(mode = TextEditorMode.TEXT_STYLING)
        is FontSelected -> state.copy(
            fontStyle = if (state.fontStyle == FontStyle.BOLD && action.font.hasBold ||
                state.fontStyle == FontStyle.ITALIC && action.font.hasItalic
            ) state.fontStyle else FontStyle.REGULAR,
            font = action.font
        )
        is TextChanged -> state.copy(
            lines = action.lines,
            text = action.text
        )
        // Back from the input returns to the styling tab, the same as tapping that tab.
        InputBackPressed -> state.copy(mode = TextEditorMode.TEXT_STYLING)
        // Steps to the next alignment entry; from the last entry, index + 1 equals size, and
        // modulo wraps it to index 0.
        TextAlignmentButtonClicked -> state.copy(
            textAlignment = TextAlignment.entries.let { it[(it.indexOf(state.textAlignment) + 1).modulo(it.size)] }
        )
        // Cycles off → first bullet → each later bullet → off again.
        BulletPointsButtonClicked -> state.copy(
            bulletPointCharacter = if (state.bulletPointCharacter == null) {
                CanvasText.BULLET_POINTS.first()
            } else {
                // If the stored character is not in the list, indexOf gives -1, so the next value
                // is element 0.
                val currentIndex = CanvasText.BULLET_POINTS.indexOf(state.bulletPointCharacter)
                if (currentIndex < CanvasText.BULLET_POINTS.lastIndex) CanvasText.BULLET_POINTS[currentIndex + 1]
                else null
            }
        )
        // Only one style is held, so choosing bold while italic is set replaces italic, and
        // choosing it again returns to REGULAR.
        BoldTextButtonClicked -> state.copy(
            fontStyle = if (state.fontStyle == FontStyle.BOLD) FontStyle.REGULAR else FontStyle.BOLD
        )
        ItalicTextButtonClicked -> state.copy(
            fontStyle = if (state.fontStyle == FontStyle.ITALIC) FontStyle.REGULAR else FontStyle.ITALIC
        )
        // These buttons only switch which selector is visible; no style value changes until a
        // matching Selected action arrives.
        TextSizeButtonClicked -> state.copy(selectorMode = TextEditorFeature.TEXT_SIZE)
        TextColorButtonClicked -> state.copy(selectorMode = TextEditorFeature.TEXT_COLOR)
        TextOpacityButtonClicked -> state.copy(selectorMode = TextEditorFeature.TEXT_OPACITY)
        BorderWidthButtonClicked -> state.copy(selectorMode = TextEditorFeature.BORDER_WIDTH)
        BorderColorButtonClicked -> state.copy(selectorMode = TextEditorFeature.BORDER_COLOR)
        BackgroundColorButtonClicked -> state.copy(selectorMode = TextEditorFeature.BACKGROUND_COLOR)
        CharacterSpacingButtonClicked -> state.copy(selectorMode = TextEditorFeature.CHARACTER_SPACING)
        LineSpacingButtonClicked -> state.copy(selectorMode = TextEditorFeature.LINE_SPACING)
        is BorderWidthChanged -> state.copy(borderWidth = action.width)
        is TextSizeSelected -> state.copy(textSize = state.textSizes[action.position].toInt())
        is TextColorSelected -> state.copy(
            textColor = action.color,
            customTextColor = state.customTextColor.takeIf { customTextColor ->
                customTextColor != action.color
            }
        )
        is CustomTextColorSelected -> state.copy(
            textColor = action.color,
            customTextColor = action.color
        )
        is TextOpacitySelected -> state.copy(
            textOpacity = action.percent / 100.0
        )
        is CharacterSpacingSelected -> state.copy(
            characterSpacing = action.percent / 300.0
        )
        is LineSpacingSelected -> state.copy(
            lineSpacing = 1 + action.percent / 100.0
        )
        is BorderColorSelected -> state.copy(
            borderColor = action.color,
            customBorderColor = state.customBorderColor.takeIf { action.color != it }
        )
        is CustomBorderColorSelected -> state.copy(
                borderColor = action.color,
                customBorderColor = action.color
        )
        is BackgroundColorSelected -> state.copy(
            backgroundColor = action.color
        )
        is CustomBackgroundColorSelected -> state.copy(
            backgroundColor = action.color,
            customBackgroundColor = action.color
        )
    }

    // Selected actions are mapped in reduce. Percentages become factors: opacity 50 → 0.5,
    // character spacing 30 → 0.1, line spacing 50 → 1.5. A preset color keeps the custom color
    // unless the preset equals it. A custom pick sets both fields. BackgroundColorSelected leaves
    // customBackgroundColor untouched.
    sealed class Action : Store.Action {
        /**
         * Fills every data field at once; send it before the value-changing actions, because
         * TextSizeSelected reads textSizes from the state.
         */
        class SetData(val data: TextEditorFragment.Data) : Action()
        object KeyboardTabClicked : Action()
        object TextStylingTabClicked : Action()
        class FontSelected(val font: Font) : Action()
        /**
         * The reducer stores both values as given and does not split text again, so the caller
         * keeps lines consistent with text.
         */
        class TextChanged(val text: String, val lines: List<String>) : Action()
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
        /**
         * Index into the state's textSizes, converted with toInt; an index outside the list makes
         * the lookup throw.
         */
        class TextSizeSelected(val position: Int) : Action()
        class TextColorSelected(val color: Int) : Action()
        class CustomTextColorSelected(val color: Int) : Action()
        /**
         * Divided by 100, so 100 gives full opacity 1.0.
         */
        class TextOpacitySelected(val percent: Int) : Action()
        class BorderColorSelected(val color: Int) : Action()
        class CustomBorderColorSelected(val color: Int) : Action()
        class CustomBackgroundColorSelected(val color: Int) : Action()
        /**
         * Nullable, so null clears the background color.
         */
        class BackgroundColorSelected(val color: Int?) : Action()
        /**
         * Divided by 300, so 300 gives a spacing of 1.0.
         */
        class CharacterSpacingSelected(val percent: Int) : Action()
        /**
         * Added to a base of 1, so 0 gives a line spacing of 1.0.
         */
        class LineSpacingSelected(val percent: Int) : Action()
        /**
         * Stored as given, with no scaling.
         */
        class BorderWidthChanged(val width: Int) : Action()
    }
}
