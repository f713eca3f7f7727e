/*
 * Selects which designs to show: all, only with text, or only without.
 */
package de.sellato.myposterapp.core.model.domain.canvas

enum class CanvasDesignFilterMode {
    ALL,
    WITH_TEXT,
    WITHOUT_TEXT
}
