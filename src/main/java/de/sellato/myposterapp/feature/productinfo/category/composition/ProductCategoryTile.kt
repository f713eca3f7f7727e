package de.sellato.myposterapp.feature.productinfo.category.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

/**
 * Row content showing the calendar label text, read from the current translations at composition.
 */
val productCategoryTileLabel: @Composable RowScope.() -> Unit = {
  val translations = LocalTranslations.current
  Text(translations["productsScreen.calendarLabel"])
}
