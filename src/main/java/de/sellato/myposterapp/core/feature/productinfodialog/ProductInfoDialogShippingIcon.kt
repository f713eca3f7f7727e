/*
 * Provides the product info dialog's shipping icon, loaded from a vector drawable resource. It has
 * no content description, so accessibility services treat it as decorative.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R

internal val ProductInfoDialogShippingIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_shipping_black_24dp),
        contentDescription = null
    )
}
