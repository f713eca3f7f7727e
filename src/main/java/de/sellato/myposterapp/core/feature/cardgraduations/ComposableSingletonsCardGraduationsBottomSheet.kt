package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

// Title of the card graduations bottom sheet
internal val cardGraduationsBottomSheetTitle: @Composable () -> Unit = {
    CapitalizedText(text = LocalTranslations.current.get("configurator.photoboxQuantity.title"))
}
