/*
 * Material shape set: square small components, with 4 dp corners for medium and 8 dp for large.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val SellatoShapes = Shapes(
    small = RoundedCornerShape(0),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp),
)
