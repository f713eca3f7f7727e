/*
 * Two shared elevation steps, with Medium double the Small value.
 */
package de.sellato.myposterapp.core.ui.compose.theme.tokens

import androidx.compose.ui.unit.dp

object SellatoElevationTokens {
    val Small = 2.dp
    val Medium = 4.dp
}
