/*
 * Gives a RowScope composable lambda that shows the translated voucher label, for slots that
 * expect row content.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal val ProductTileVoucherLabel: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("productsScreen.voucherLabel"))
}
