/*
 * Two editor modes: typing with the keyboard or styling the text.
 */
package de.sellato.myposterapp.core.model.domain.text

enum class TextEditorMode {
    KEYBOARD,
    TEXT_STYLING
}
