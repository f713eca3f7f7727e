/*
 * Gives a RowScope composable lambda that shows the translated error-button text, read from
 * LocalTranslations wherever it is composed.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal val ProductsOverviewColorBreakerLabel: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current.get("productsScreen.errorButton"))
}
