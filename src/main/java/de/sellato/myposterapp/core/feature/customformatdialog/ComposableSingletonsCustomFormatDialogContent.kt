/*
 * Holds the cancel and finish button labels as fixed composable lambdas. Each reads its text from
 * LocalTranslations when composed.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal object ComposableSingletonsCustomFormatDialogContent {
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(LocalTranslations.current.get("common.cancel")) }

    val finishLabel: @Composable RowScope.() -> Unit = { Text(LocalTranslations.current.get("common.finish")) }
}
