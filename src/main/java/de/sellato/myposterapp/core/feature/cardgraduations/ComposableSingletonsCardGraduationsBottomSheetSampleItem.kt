package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

// Title of the sample cards item
internal val sampleCardsTitleLambda: @Composable () -> Unit = {
    Text(text = LocalTranslations.current.get("cards.samplecards"))
}
