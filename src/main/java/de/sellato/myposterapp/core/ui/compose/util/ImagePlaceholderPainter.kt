/*
 * Top-level solid-colour placeholder painters, each a single instance shared by all callers; the
 * dark variant fills with GrayLight.
 */
package de.sellato.myposterapp.core.ui.compose.util

import androidx.compose.ui.graphics.painter.ColorPainter
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

val imagePlaceholderPainter = ColorPainter(SellatoColors.WhiteDirty)
val imagePlaceholderPainterDark = ColorPainter(SellatoColors.GrayLight)
