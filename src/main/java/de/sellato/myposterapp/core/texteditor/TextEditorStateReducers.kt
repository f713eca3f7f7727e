/*
 * Pure reducer functions that each take the current TextEditorState, plus an action when it
 * carries data, and return an updated copy made with copy(). setDataReducer loads the option lists
 * and current values from incoming data. Tab and back-press reducers switch the mode. Button
 * reducers choose the active feature panel or toggle and cycle a style, and selection reducers
 * write the chosen value. Position-based actions index into the fonts and textSizes lists, which
 * only setDataReducer fills here, so a position outside them throws. Slider values arrive as
 * integer percents and are turned into stored doubles by the helpers at the end.
 */
package de.sellato.myposterapp.core.texteditor

import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.BackgroundColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.BorderColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.BorderWidthChanged
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.CharacterSpacingSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.CustomBackgroundColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.CustomBorderColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.CustomTextColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.FontSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.LineSpacingSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.SetData
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.TextChanged
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.TextColorSelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.TextOpacitySelected
import de.sellato.myposterapp.core.texteditor.TextEditorStore.Action.TextSizeSelected
import de.sellato.myposterapp.core.type.domain.FontStyle
import de.sellato.myposterapp.core.type.domain.TextAlignment
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasText
import de.sellato.myposterapp.core.util.extension.modulo
import kotlin.math.roundToInt

/**
 * A color counts as custom only when it is missing from its preset list. For example, a text color
 * absent from textColors is copied to customTextColor; one present in the list leaves
 * customTextColor null. Paragraphs are split with lines(), so "a\nb" gives ["a", "b"].
 */
fun setDataReducer(state: TextEditorState, action: SetData): TextEditorState = with(action.data) {
  state.copy(
    id = id,
    fonts = fonts,
    textSizes = textSizes,
    textColors = textColors,
    borderColors = borderColors,
    backgroundColors = backgroundColors,
    text = text,
    paragraphs = text.lines(),
    fontFamily = fontFamily,
    textAlignment = textAlignment,
    bulletPointCharacter = bulletPointCharacter,
    fontStyle = fontStyle,
    textSize = textSize,
    textColor = textColor,
    textOpacity = textOpacity,
    customTextColor = if (action.data.textColors.contains(action.data.textColor)) null else action.data.textColor,
    borderWidth = borderWidth,
    borderColor = borderColor,
    customBorderColor = if (action.data.borderColors.contains(action.data.borderColor)) null else action.data.borderColor,
    backgroundColor = backgroundColor,
    customBackgroundColor = if (action.data.backgroundColors.contains(action.data.backgroundColor)) null else action.data.backgroundColor,
    characterSpacing = characterSpacing,
    lineSpacing = lineSpacing,
  )
}

fun keyboardTabClickedReducer(state: TextEditorState): TextEditorState = state.copy(
  mode = TextEditorMode.KEYBOARD
)

fun textStylingTabClickedReducer(state: TextEditorState): TextEditorState = state.copy(
  mode = TextEditorMode.TEXT_STYLING
)

fun fontSelectedReducer(
  state: TextEditorState,
  action: FontSelected
): TextEditorState = with(state.fonts[action.position]) {
  // The current style survives a font change only if the new font supports it: BOLD needs hasBold
  // and ITALIC needs hasItalic. Any other case falls back to REGULAR.
  state.copy(
    fontFamily = this,
    fontStyle = if ((state.fontStyle == FontStyle.BOLD && hasBold ||
        state.fontStyle == FontStyle.ITALIC && hasItalic)
    ) state.fontStyle else FontStyle.REGULAR
  )
}

fun textChangedReducer(
  state: TextEditorState,
  action: TextChanged
): TextEditorState = state.copy(text = action.text, paragraphs = action.lines)

fun inputBackPressedReducer(state: TextEditorState): TextEditorState = state.copy(
  mode = TextEditorMode.TEXT_STYLING
)

fun textAlignmentButtonClickedReducer(state: TextEditorState): TextEditorState = with(TextAlignment.values()) {
  // Steps to the next TextAlignment value in declaration order, with the index reduced by modulo
  // over the number of values.
  state.copy(textAlignment = this[modulo(indexOf(state.textAlignment) + 1, size)])
}

/**
 * Cycles through BULLET_POINTS and then back to none. With three characters the sequence is null,
 * then index 0, 1 and 2, then null again.
 */
fun bulletPointsButtonClickedReducer(state: TextEditorState): TextEditorState = state.copy(
  bulletPointCharacter = when (state.bulletPointCharacter) {
    null -> PhotobookCanvasText.BULLET_POINTS.first()
    else -> {
      // A character not in the list gives index -1, which is below lastIndex, so the cycle
      // restarts at the first entry.
      PhotobookCanvasText.BULLET_POINTS.indexOf(state.bulletPointCharacter).let { currentCharacterIndex ->
        if (currentCharacterIndex < PhotobookCanvasText.BULLET_POINTS.lastIndex) {
          PhotobookCanvasText.BULLET_POINTS[currentCharacterIndex + 1]
        } else null
      }
    }
  }
)

/**
 * Pressing bold again returns to REGULAR. Pressing it while ITALIC replaces italic, because the
 * style holds only one value.
 */
fun boldTextButtonClickedReducer(
  state: TextEditorState
): TextEditorState = state.copy(
  fontStyle = if (state.fontStyle == FontStyle.BOLD) FontStyle.REGULAR else FontStyle.BOLD
)

fun italicTextButtonClickedReducer(
  state: TextEditorState
): TextEditorState = state.copy(
  fontStyle = if (state.fontStyle == FontStyle.ITALIC) FontStyle.REGULAR else FontStyle.ITALIC
)

/**
 * These button reducers only choose which feature panel is active and leave every styling value
 * unchanged.
 */
fun textSizeButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.TEXT_SIZE)

fun textColorButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.TEXT_COLOR)

fun textOpacityButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.TEXT_OPACITY)

fun borderWidthButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.BORDER_WIDTH)

fun borderColorButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.BORDER_COLOR)

fun backgroundColorButtonClickedReducer(state: TextEditorState) =
  state.copy(feature = TextEditorFeature.BACKGROUND_COLOR)

fun characterSpacingButtonClickedReducer(
  state: TextEditorState
): TextEditorState = state.copy(feature = TextEditorFeature.CHARACTER_SPACING)

fun lineSpacingButtonClickedReducer(
  state: TextEditorState
): TextEditorState = state.copy(feature = TextEditorFeature.LINE_SPACING)

fun borderWidthChangedReducer(
  state: TextEditorState,
  action: BorderWidthChanged
): TextEditorState = state.copy(borderWidth = action.width)

fun textSizeSelectedReducer(
  state: TextEditorState,
  action: TextSizeSelected
): TextEditorState = state.copy(textSize = state.textSizes[action.position])

/**
 * Clears customTextColor only when a preset is picked that equals it. For example, with custom
 * red, picking red gives null, while picking blue keeps red.
 */
fun textColorSelectedReducer(
  state: TextEditorState,
  action: TextColorSelected
): TextEditorState = state.copy(
  textColor = action.color,
  customTextColor = if (state.customTextColor == null || action.color != state.customTextColor) {
    state.customTextColor
  } else null
)

fun customTextColorSelectedReducer(
  state: TextEditorState,
  action: CustomTextColorSelected
): TextEditorState = state.copy(textColor = action.color, customTextColor = action.color)

fun textOpacitySelectedReducer(
  state: TextEditorState,
  action: TextOpacitySelected
): TextEditorState = state.copy(textOpacity = textOpacityFromPercent(action.percent))

/**
 * Follows the same rule as text color: the custom border color is dropped only when the chosen
 * preset equals it.
 */
fun borderColorSelectedReducer(
  state: TextEditorState,
  action: BorderColorSelected
): TextEditorState = state.copy(
  borderColor = action.color,
  customBorderColor = if (state.customBorderColor == null || action.color != state.customBorderColor) {
    state.customBorderColor
  } else null
)

fun customBorderColorSelectedReducer(
  state: TextEditorState,
  action: CustomBorderColorSelected
): TextEditorState = state.copy(
  borderColor = action.color,
  customBorderColor = action.color
)

/**
 * Only backgroundColor changes here, and customBackgroundColor keeps its previous value.
 */
fun backgroundColorSelectedReducer(
  state: TextEditorState,
  action: BackgroundColorSelected
): TextEditorState = state.copy(
  backgroundColor = action.color
)

fun customBackgroundColorSelectedReducer(
  state: TextEditorState,
  action: CustomBackgroundColorSelected
): TextEditorState = state.copy(
  backgroundColor = action.color,
  customBackgroundColor = action.color
)

fun characterSpacingSelectedReducer(
  state: TextEditorState,
  action: CharacterSpacingSelected
): TextEditorState = state.copy(characterSpacing = characterSpacingFromPercent(action.percent))

fun lineSpacingSelectedReducer(
  state: TextEditorState,
  action: LineSpacingSelected
): TextEditorState = state.copy(lineSpacing = lineSpacingFromPercent(action.percent))

/**
 * Opacity is stored as a 0..1 fraction, so 0.35 gives 35. roundToInt rounds ties upward.
 */
fun textOpacityToPercent(opacity: Double): Int = (opacity * 100).roundToInt()
/**
 * Character spacing is stored as a third of the percent, so 0.1 gives 30.
 */
fun characterSpacingToPercent(characterSpacing: Double): Int = (characterSpacing * 300).roundToInt()
/**
 * Line spacing is stored as 1 plus percent/100, so 1.5 gives 50 and 1.0 gives 0.
 */
fun lineSpacingToPercent(lineSpacing: Double): Int = ((lineSpacing - 1) * 100).roundToInt()
/**
 * Inverse of characterSpacingToPercent: 30 gives 0.1, and 1 gives about 0.00333, which converts
 * back to 1.
 */
fun characterSpacingFromPercent(percent: Int): Double = percent / 300.0
/**
 * Inverse of lineSpacingToPercent: 50 gives 1.5, and a negative percent gives spacing below 1.
 */
fun lineSpacingFromPercent(percent: Int): Double = percent / 100.0 + 1
fun textOpacityFromPercent(percent: Int): Double = percent / 100.0
