/*
 * Defines corner radii, small and medium in du and large as 16 dp, plus one rounded shape built
 * from each.
 */
package de.sellato.myposterapp.core.ui.compose.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du

internal object SellatoShapeTokens {
    // Corner Radius

    val SmallCornerRadius = 0.75.du
    val MediumCornerRadius = 1.5.du
    val LargeCornerRadius = 16.dp

    // Corner Shapes
    val SmallCorner = RoundedCornerShape(SmallCornerRadius)
    val MediumCorner = RoundedCornerShape(MediumCornerRadius)

    val LargeCorner = RoundedCornerShape(LargeCornerRadius)

    // Bottom Sheets
    val BottomSheet = LargeCorner.copy(bottomEnd = CornerSize(0), bottomStart = CornerSize(0))
}
