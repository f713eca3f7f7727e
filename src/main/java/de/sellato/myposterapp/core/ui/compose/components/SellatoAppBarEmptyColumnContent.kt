/*
 * A ColumnScope extension with an empty body, so it adds nothing to the enclosing Column.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.SellatoAppBarEmptyColumnContent() {
}
