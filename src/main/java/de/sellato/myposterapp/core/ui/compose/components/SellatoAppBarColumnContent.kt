/*
 * A ColumnScope extension that emits nothing, so calling it adds no children to the Column.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.SellatoAppBarColumnContent() {
}
