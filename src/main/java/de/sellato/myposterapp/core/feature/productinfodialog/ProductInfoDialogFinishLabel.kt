/*
 * Provides the finish label for the product info dialog as a RowScope composable, using the
 * common.finish text from the current translations.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal val ProductInfoDialogFinishLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalTranslations.current.get("common.finish")
    )
}
