/*
 * Where a list's scroll sits: at either end, or between them.
 */
package de.sellato.myposterapp.core.ui.compose.util

enum class ListScrollPosition {
    Start, End, Inbetween
}
