/*
 * Lists three text styling options for selections; the enum itself carries no behaviour.
 */
package de.sellato.myposterapp.core.ui.view.util

enum class SelectedTextStyle {
    DEFAULT, ALWAYS_BOLD, REDUCED
}
