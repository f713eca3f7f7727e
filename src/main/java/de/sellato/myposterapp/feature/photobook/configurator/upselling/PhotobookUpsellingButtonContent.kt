package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

// Content of the upselling "add" button
internal val addButtonContent: @Composable RowScope.() -> Unit = {
    Text(LocalTranslations.current.get("common.add"))
}

// Content of the upselling "decline" button
internal val declineButtonContent: @Composable RowScope.() -> Unit = {
    Text(LocalTranslations.current.get("photobook.upselling.declineButton"))
}
