/*
 * Shows the translated label stored under "photobookTypes.startWithoutImagesButton" as plain Text.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

/**
 * Being a RowScope extension, it can only be called inside row content, such as a Row or a
 * Button's content lambda.
 */
@Composable
fun RowScope.PhotobookTypeSelectionStartWithoutImagesLabel() {
    val translations = LocalTranslations.current
    val startWithoutImagesText = translations["photobookTypes.startWithoutImagesButton"]
    Text(startWithoutImagesText)
}
