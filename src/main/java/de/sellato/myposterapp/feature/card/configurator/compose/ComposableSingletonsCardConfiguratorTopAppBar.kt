/*
 * Holds one shared composable lambda, cardTitle, that shows the translated designer.type.card text
 * through CapitalizedText. @JvmField exposes it as a plain static field.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

internal object ComposableSingletonsCardConfiguratorTopAppBar {
    @JvmField
    val cardTitle: @Composable () -> Unit = {
        CapitalizedText(LocalTranslations.current.get("designer.type.card"))
    }
}
