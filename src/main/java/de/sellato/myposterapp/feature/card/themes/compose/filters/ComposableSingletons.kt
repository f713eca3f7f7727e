/*
 * Holds a composable lambda for a RowScope that shows the translated reset-filter label taken from
 * LocalTranslations.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

val resetFilterText: @Composable (RowScope.() -> Unit) =
    { Text(LocalTranslations.current.get("photowall.filter.resetFilter")) }
