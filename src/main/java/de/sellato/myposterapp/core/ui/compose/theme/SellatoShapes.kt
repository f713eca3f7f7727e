/*
 * Puts the small, medium and large corner tokens into one Material Shapes set.
 */
package de.sellato.myposterapp.core.ui.compose.theme

import androidx.compose.material.Shapes

internal val SellatoShapes = Shapes(
    small = SellatoShapeTokens.SmallCorner,
    medium = SellatoShapeTokens.MediumCorner,
    large = SellatoShapeTokens.LargeCorner,
)
