/*
 * Holds a shared width constant, 360, stored as a Float.
 */
package de.sellato.myposterapp.core.ui.compose.components

object SellatoButtonDefaults {
    const val LargeScreenWidth = 360f
}
