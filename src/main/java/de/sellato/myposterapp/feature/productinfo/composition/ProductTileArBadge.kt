/*
 * Shows the ic_product_info_augment icon in a ProductBadge that uses the default color and padding
 * and has no click handler. With a null content description, screen readers skip the icon.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.sellato.myposterapp.R

@Composable
fun ProductTileArBadge(modifier: Modifier) {
    ProductBadge(
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_product_info_augment),
            contentDescription = null
        )
    }
}
