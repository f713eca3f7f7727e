/*
 * Holds the two editor modes; the tab and back-press reducers switch between them.
 */
package de.sellato.myposterapp.core.texteditor

enum class TextEditorMode {
    KEYBOARD,
    TEXT_STYLING
}
