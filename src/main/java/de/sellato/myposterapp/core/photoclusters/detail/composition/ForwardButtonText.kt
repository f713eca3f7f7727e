/*
 * A RowScope lambda that fits a Button's content slot and shows the text that LocalTranslations
 * holds under the common.forward key.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

internal val ForwardButtonText: @Composable RowScope.() -> Unit = {
    Text(text = LocalTranslations.current["common.forward"])
}
