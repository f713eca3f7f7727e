/*
 * Content density for the grid: Small adds a column, and Large widens compact spacing.
 */
package de.sellato.myposterapp.core.ui.compose.util.grid

enum class GridContentSize {
    Small, Medium, Large
}
