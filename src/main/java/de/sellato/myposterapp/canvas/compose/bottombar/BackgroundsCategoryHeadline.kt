/*
 * Shows a category headline whose text is looked up by key in the current LocalTranslations
 * composition local.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun BackgroundsCategoryHeadline() {
    Text(LocalTranslations.current["photobook.cliparts.categoryHeadline"])
}
