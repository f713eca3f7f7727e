/*
 * Shared placeholder images for pictures that are still loading: a Compose painter filled with
 * SellatoColors.WhiteDirty, and a ColorDrawable for View-based code.
 */
package de.sellato.myposterapp.core.ui.compose

import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.graphics.painter.ColorPainter
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

val imagePlaceholderPainter = ColorPainter(SellatoColors.WhiteDirty)
val imagePlaceholderDrawable = ColorDrawable(ColorHelpers.hexToInt("#FFF8FAFA"))
